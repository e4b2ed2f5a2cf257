/*
 * Gson-mapped reply holding a success flag, an optional message and an UrgentNotice.
 */
package com.example.app.network.models

import com.google.gson.annotations.SerializedName

data class PublicNoticeResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String? = null,
    @SerializedName("notice") val notice: UrgentNotice
)
