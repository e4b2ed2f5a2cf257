/*
 * Pairs a success flag and optional error text with one UserProfile.
 */
package com.example.app.network.models

data class UserProfileResponse(
    val success: Boolean,
    val user: UserProfile,
    val error: String? = null
)
