/*
 * Request body carrying one integer progress value, with no range check.
 */
package com.example.app.network.models

data class ProgressUpdateRequest(
    val progress: Int
)
