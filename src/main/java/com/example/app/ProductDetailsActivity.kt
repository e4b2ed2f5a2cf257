package com.example.app

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.app.model.Product
import com.example.app.utils.CartManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

/**
 * Activity to display full details of a selected product.
 * Receives the product data via an Intent extra.
 */
class ProductDetailsActivity : AppCompatActivity() {

    private lateinit var cartManager: CartManager

    private lateinit var currentProduct: Product

    companion object {
        /**
         * Callers must put a Product serialized as Gson JSON under this key.
         */
        const val EXTRA_PRODUCT_JSON = "extra_product_json"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)

        cartManager = CartManager(this)

        // 1. Retrieve Product Data from Intent
        val productJson = intent.getStringExtra(EXTRA_PRODUCT_JSON)

        if (productJson == null) {
            Toast.makeText(this, "Error: Product data missing.", Toast.LENGTH_SHORT).show()
            // The return is required because finish() does not stop onCreate. Without it the later
            // steps would read the unset currentProduct.
            finish() // Close the activity if data is missing
            return
        }

        // 2. Deserialize the JSON back into a Product object
        val gson = Gson()
        // Malformed JSON makes Gson throw here, before any view is populated.
        currentProduct = gson.fromJson(productJson, Product::class.java)

        // 3. Setup Toolbar and Back Button
        setupToolbar()

        // 4. Populate Views with Product Data
        populateDetails(currentProduct)

        // 5. Setup Click Listener for the Add to Cart button
        setupAddToCartButton()
    }

    /**
     * This must run after currentProduct is assigned. With no action bar in the theme, the title
     * and up arrow are skipped.
     */
    private fun setupToolbar() {
        val toolbar = supportActionBar
        if (toolbar != null) {
            // Set the title to the product name
            toolbar.title = currentProduct.name
            toolbar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow acts like back, returning to the previous screen rather than a declared
        // parent.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun populateDetails(product: Product) {
        // Image
        findViewById<ImageView>(R.id.ivProductImage).setImageResource(product.imageResId)

        // Text Fields
        findViewById<TextView>(R.id.tvProductName).text = product.name
        findViewById<TextView>(R.id.tvProductCategory).text = "Category: ${product.category}"
        // The "," flag adds grouping, so 12500.0 shows as "Price: 12,500.00 KES" in an English
        // locale.
        findViewById<TextView>(R.id.tvProductPrice).text = "Price: ${String.format("%,.2f KES", product.price)}"
        findViewById<TextView>(R.id.tvProductDescription).text = product.description
    }

    private fun setupAddToCartButton() {
        // The cart size is read after addToCart, so it includes the product just added. Each tap
        // adds again.
        findViewById<Button>(R.id.btnAddToCart).setOnClickListener {
            // Add product to cart
            cartManager.addToCart(currentProduct)

            // Show success Snackbar
            Snackbar.make(
                findViewById(android.R.id.content),
                "${currentProduct.name} added to cart! (${cartManager.getCart().size} items)",
                Snackbar.LENGTH_LONG
            ).setAction("CHECKOUT") {
                // Navigate to CartActivity
                startActivity(Intent(this, CartActivity::class.java))
            }.show()
        }
    }
}
