package com.example.app.network.models

// User profile model
data class User(
    val id: Int,
    val email: String,
    val phone: String,
    val fullName: String,
    val isVerified: Boolean
)
