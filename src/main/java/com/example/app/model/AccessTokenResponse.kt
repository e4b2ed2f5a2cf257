package com.example.app.model

import com.google.gson.annotations.SerializedName

/**
 * expires_in is kept as a String, so callers must parse it before doing arithmetic.
 */
data class AccessTokenResponse(
    @SerializedName("access_token") val access_token: String,
    @SerializedName("expires_in") val expires_in: String
)
