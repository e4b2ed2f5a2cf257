/*
 * Holds a success flag, MyTaskItem entries and optional error text.
 */
package com.example.app.network.models

data class MyTasksResponse(
    val success: Boolean,
    val tasks: List<MyTaskItem>,
    val error: String? = null
)
