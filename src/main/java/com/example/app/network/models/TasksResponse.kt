package com.example.app.network.models

/**
 * Tasks list response
 */
data class TasksResponse(
    val success: Boolean,
    val tasks: List<TaskItem>,
    val error: String? = null
)
