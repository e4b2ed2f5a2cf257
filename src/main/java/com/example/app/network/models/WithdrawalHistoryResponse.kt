package com.example.app.network.models

/**
 * Withdrawal history response
 */
data class WithdrawalHistoryResponse(
    val success: Boolean,
    val withdrawals: List<WithdrawalItem>
)
