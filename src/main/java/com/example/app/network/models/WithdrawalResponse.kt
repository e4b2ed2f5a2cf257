/*
 * Carries a withdrawal outcome: success flag, message, and optional identifiers.
 */
package com.example.app.network.models

/**
 * withdrawalId, transactionRef and error default to null when omitted.
 */
data class WithdrawalResponse(
    val success: Boolean,
    val message: String,
    val withdrawalId: Int? = null,
    val transactionRef: String? = null,
    val error: String? = null
)
