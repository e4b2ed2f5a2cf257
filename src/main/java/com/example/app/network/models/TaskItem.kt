/*
 * Task record with required id, title and category plus nullable details; getActualPayment picks
 * its amount from two fields.
 */
package com.example.app.network.models

import com.google.gson.annotations.SerializedName

data class TaskItem(
    val id: Int,
    val title: String,
    val description: String?,
    val category: String,

    @SerializedName("payment")
    val payment: Double?,

    @SerializedName("payout")
    val payout: Double?,

    val estimatedTime: String?,
    val difficulty: String?,
    val requiresVerification: Boolean?,
    val deadline: String?,
    val tasksAvailable: Int?,
    val completionRate: Int?,
    val clientName: String?,
    val isCompleted: Boolean?
) {
    /**
     * Prefers payment, falls back to payout, else 0.0; payment null and payout 5.0 yields 5.0.
     */
    fun getActualPayment(): Double {
        return payment ?: payout ?: 0.0
    }
}
