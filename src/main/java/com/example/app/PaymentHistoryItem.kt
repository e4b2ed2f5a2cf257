/*
 * Holds one payment record; PaymentHistoryAdapter shows each field except id and customerName.
 */
package com.example.app

data class PaymentHistoryItem(
    val id: String,
    val customerName: String,
    val serviceName: String,
    val amount: Int,
    val paymentMethod: String,
    val timestamp: Long,
    val status: String
)
