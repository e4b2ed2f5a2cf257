/*
 * Gson-mapped reply with a success flag and nullable firebaseUid, message and error strings, any
 * of which may be absent.
 */
package com.example.app.network.models

import com.google.gson.annotations.SerializedName

data class RedeemScanTokenResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("firebaseUid") val firebaseUid: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("error") val error: String?
)
