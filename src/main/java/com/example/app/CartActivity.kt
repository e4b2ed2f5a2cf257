/*
 * Shows the stored cart as a list with a subtotal, and offers a checkout button that opens the
 * checkout screen. onCreate must create CartManager and find the views before setupRecyclerView
 * and loadCartData run, since both use those lateinit fields. Each load reads the cart from
 * CartManager, passes it to the adapter and recomputes the subtotal and button state. Deleting an
 * item saves the shorter list and then reloads, so the screen always reflects what was stored.
 */
package com.example.app

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.app.adapter.CartAdapter
import com.example.app.utils.CartManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar

class CartActivity : AppCompatActivity() {

    private lateinit var cartManager: CartManager
    private lateinit var cartAdapter: CartAdapter
    private lateinit var rvCart: RecyclerView
    private lateinit var tvSubtotal: TextView
    private lateinit var btnCheckout: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        cartManager = CartManager(this)
        setupToolbar()
        initializeViews()
        setupRecyclerView()
        loadCartData()
        setupCheckoutButton()
    }

    override fun onResume() {
        super.onResume()
        loadCartData() // Reload the cart when returning to the screen
    }

    private fun setupToolbar() {
        supportActionBar?.apply { title = "My Shopping Cart"; setDisplayHomeAsUpEnabled(true) }
    }
    
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun initializeViews() {
        rvCart = findViewById(R.id.rvCartItems)
        tvSubtotal = findViewById(R.id.tvSubtotal)
        btnCheckout = findViewById(R.id.btnProceedToCheckout)
    }

    private fun setupRecyclerView() {
        rvCart.layoutManager = LinearLayoutManager(this)
        // The delete callback re-reads the stored cart instead of using the adapter's list. remove
        // drops only the first item equal to the product, so duplicates disappear one at a time,
        // and nothing happens if no match is found.
        cartAdapter = CartAdapter(emptyList()) { productToDelete ->
            val currentList = cartManager.getCart().toMutableList()
            if (currentList.remove(productToDelete)) {
                cartManager.saveCart(currentList) // Persist the updated cart
                loadCartData()
                Snackbar.make(rvCart, "${productToDelete.name} removed.", Snackbar.LENGTH_SHORT).show()
            }
        }
        rvCart.adapter = cartAdapter
    }

    private fun loadCartData() {
        val products = cartManager.getCart()
        cartAdapter.updateCart(products)
        val totalPrice = products.sumOf { it.price }
        // Example: prices 1200.0 and 850.5 give "Subtotal (2 items): 2,050.50 KES"; %,.2f adds
        // grouping separators and two decimals.
        tvSubtotal.text = String.format("Subtotal (%d items): %,.2f KES", products.size, totalPrice)
        // An empty cart disables checkout, so the checkout screen cannot be opened with nothing to
        // buy.
        btnCheckout.isEnabled = products.isNotEmpty()
        btnCheckout.text = if (products.isNotEmpty()) "PROCEED TO CHECKOUT" else "CART IS EMPTY"
    }

    private fun setupCheckoutButton() {
        btnCheckout.setOnClickListener {
            startActivity(Intent(this, CheckoutActivity::class.java))
        }
    }
}
