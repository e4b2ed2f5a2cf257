package com.example.app.network.models

import com.google.gson.annotations.SerializedName

/**
 * Urgent notice model
 */
data class UrgentNotice(
    @SerializedName("message") val message: String,
    @SerializedName("type") val type: String,
    @SerializedName("actionUrl") val actionUrl: String?,
    @SerializedName("isActive") val isActive: Boolean? = false,
    @SerializedName("buttonText") val buttonText: String? = null
)
