/*
 * Daily task reply; task is null when none is returned.
 */
package com.example.app.network.models

data class DailyTaskResponse(
    val success: Boolean,
    val task: TaskItem?, // May be null
    val message: String = "",
    val error: String? = null
)
