/*
 * Generic reply; if the JSON omits message, Gson leaves it null rather than empty.
 */
package com.example.app.network.models

data class BaseResponse(
    val success: Boolean,
    val message: String = "",
    val error: String? = null
)
