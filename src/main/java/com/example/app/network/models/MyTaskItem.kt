/*
 * Entry in the user's task list; dates are raw strings, and only completedDate is nullable.
 */
package com.example.app.network.models

data class MyTaskItem(
    val taskId: Int,
    val title: String,
    val status: String,
    val progress: Int,
    val payment: Double,
    val deadline: String,
    val startedDate: String,
    val completedDate: String?
)
