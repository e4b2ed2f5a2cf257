/*
 * Immutable value grouping one order's customer details, payment method, cart products and total
 * amount.
 */
package com.example.app.utils

import com.example.app.model.Product

data class OrderSubmission(
    val customerName: String,
    val deliveryAddress: String,
    val phoneNumber: String,
    val paymentMethod: String,
    val cartItems: List<Product>,
    val totalAmount: Double
)
