package com.example.app.network.models

/**
 * Individual withdrawal record
 */
data class WithdrawalItem(
    val id: Int,
    val amount: Double,
    val paymentMethod: String,
    val status: String,
    val requestDate: String,
    val processedDate: String?
)
