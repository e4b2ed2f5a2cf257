/*
 * Shows a checkout screen that totals the saved cart, collects delivery details and a payment
 * choice, and submits them as an order. onCreate must find the views before loadCartSummary and
 * setupPlaceOrderButton use them, because they are lateinit. A click runs processOrder, which
 * validates input, disables the button, builds an OrderSubmission and passes it to CartManager.
 * Its callback then either clears the cart and shows a non-cancelable success dialog that closes
 * the screen, or re-enables the button so the user can retry.
 */
package com.example.app

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.example.app.utils.CartManager
import com.example.app.utils.OrderSubmission
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

class CheckoutActivity : AppCompatActivity() {

    /**
     * Created in onCreate with this activity as its argument; it reads, sends and clears the cart.
     */
    private lateinit var cartManager: CartManager
    
    // UI Elements
    private lateinit var etName: TextInputEditText
    private lateinit var etAddress: TextInputEditText
    private lateinit var etPhone: TextInputEditText
    private lateinit var btnPlaceOrder: MaterialButton
    private lateinit var tvTotal: TextView
    private lateinit var radioGroupPayment: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)

        cartManager = CartManager(this)
        
        setupToolbar()
        initializeViews()
        loadCartSummary()
        setupPlaceOrderButton()
    }

    private fun setupToolbar() {
        supportActionBar?.apply {
            title = "Secure Checkout"
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar Up arrow goes through the back dispatcher, so it acts like a back press;
        // returning true marks it handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun initializeViews() {
        etName = findViewById(R.id.etCustomerName)
        etAddress = findViewById(R.id.etDeliveryAddress)
        etPhone = findViewById(R.id.etPhoneNumber)
        btnPlaceOrder = findViewById(R.id.btnPlaceOrder)
        tvTotal = findViewById(R.id.tvOrderTotal)
        radioGroupPayment = findViewById(R.id.radioGroupPayment)
    }

    private fun loadCartSummary() {
        val cart = cartManager.getCart()
        // When the cart is empty, no total is written and the button stays disabled, so no order
        // can be placed. The snackbar is anchored to tvTotal.
        if (cart.isEmpty()) {
            Snackbar.make(tvTotal, "Your cart is empty!", Snackbar.LENGTH_LONG).show()
            btnPlaceOrder.isEnabled = false
            return
        }

        val totalAmount = cart.sumOf { it.price }
        // Example: prices 1200.5 and 300 sum to 1500.5, shown as "Total Payable: 1,500.50 KES";
        // %,.2f adds digit grouping and two decimals using the default locale.
        tvTotal.text = String.format("Total Payable: %,.2f KES", totalAmount)
    }

    private fun setupPlaceOrderButton() {
        btnPlaceOrder.setOnClickListener {
            processOrder()
        }
    }

    private fun processOrder() {
        val name = etName.text.toString().trim()
        val address = etAddress.text.toString().trim()
        val phone = etPhone.text.toString().trim()
        val cartItems = cartManager.getCart()
        // The cart is read again at click time, so the submitted total matches the current cart,
        // not the one shown when the screen loaded.
        val total = cartItems.sumOf { it.price }

        // 1. Validation
        if (name.isEmpty() || address.isEmpty() || phone.isEmpty()) {
            Toast.makeText(this, "Please fill in all delivery details.", Toast.LENGTH_SHORT).show()
            return
        }

        val selectedPaymentId = radioGroupPayment.checkedRadioButtonId
        // RadioGroup returns -1 when no button is checked.
        if (selectedPaymentId == -1) {
            Toast.makeText(this, "Please select a payment method.", Toast.LENGTH_SHORT).show()
            return
        }
        // The payment method is sent as the checked button's visible label.
        val selectedPayment = findViewById<RadioButton>(selectedPaymentId).text.toString()

        // 2. Loading State
        btnPlaceOrder.isEnabled = false
        btnPlaceOrder.text = "Placing Order..."

        // 3. Send Order
        val orderData = OrderSubmission(
            customerName = name,
            deliveryAddress = address,
            phoneNumber = phone,
            paymentMethod = selectedPayment,
            cartItems = cartItems,
            totalAmount = total
        )

        cartManager.sendOrderNotification(orderData) { success ->
            runOnUiThread {
                if (success) {
                    // Success path
                    cartManager.clearCart()
                    showOrderSuccess()
                } else {
                    // Failure path
                    Toast.makeText(this, "Order failed. Please check your internet and try again.", Toast.LENGTH_LONG).show()
                    btnPlaceOrder.isEnabled = true
                    btnPlaceOrder.text = "TRY AGAIN"
                }
            }
        }
    }

    private fun showOrderSuccess() {
        AlertDialog.Builder(this)
            .setTitle("Order Placed Successfully! 🎉")
            .setMessage("Your order has been received. Our team will contact you within 24 hours via the provided phone number to confirm your details and arrange shipment. Thank you for shopping with us!")
            .setPositiveButton("Continue Shopping") { dialog, _ ->
                dialog.dismiss()
                // Because the dialog can't be cancelled, this button is the only way out, and it
                // closes the checkout screen.
                finish() 
            }
            .setCancelable(false)
            .show()
    }
}
