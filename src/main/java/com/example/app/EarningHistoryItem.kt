/*
 * Holds one history row; a negative amount means money out.
 */
package com.example.app

data class EarningHistoryItem(
    val id: String,
    val taskTitle: String,
    val amount: Double,
    val date: String,
    val status: String,
    val type: String
)
