package com.example.app.network.models

// Request models
data class WithdrawalRequest(
    val amount: Double,
    val paymentMethod: String,
    val paymentDetails: Map<String, String>
)
