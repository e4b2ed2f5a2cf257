/*
 * Reply for the earnings summary endpoint, nesting one EarningsData object.
 */
package com.example.app.network.models

data class EarningsResponse(
    val success: Boolean,
    val earnings: EarningsData,
    val error: String? = null
)
