/*
 * Earnings summary figures: amounts are Double, and the task count is Int.
 */
package com.example.app.network.models

data class EarningsData(
    val totalEarnings: Double,
    val availableBalance: Double,
    val pendingEarnings: Double,
    val completedTasks: Int,
    val userRating: Double
)
