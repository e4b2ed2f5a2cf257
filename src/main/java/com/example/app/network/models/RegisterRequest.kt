/*
 * Request body carrying email, phone, full name and firebaseUid as non-null strings.
 */
package com.example.app.network.models

data class RegisterRequest(
    val email: String,
    val phone: String,
    val fullName: String,
    val firebaseUid: String
)
