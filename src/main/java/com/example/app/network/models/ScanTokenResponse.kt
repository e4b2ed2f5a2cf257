/*
 * Gson-mapped reply with a success flag plus nullable tempToken, expiresAt and error strings;
 * expiresAt stays unparsed text.
 */
package com.example.app.network.models

import com.google.gson.annotations.SerializedName

data class ScanTokenResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("tempToken") val tempToken: String?,
    @SerializedName("expiresAt") val expiresAt: String?,
    @SerializedName("error") val error: String?
)
