package com.example.app.model

import com.google.gson.annotations.SerializedName

/**
 * expiresIn is kept as a String, so callers must parse it before doing arithmetic.
 */
data class AccessTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiresIn: String
)
