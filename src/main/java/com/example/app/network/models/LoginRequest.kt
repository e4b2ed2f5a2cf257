package com.example.app.network.models

// --- AUTHENTICATION MODELS ---

/**
 * Request for POST /api/auth/login
 * Carries the UID from Firebase to the backend.
 */
data class LoginRequest(
    val firebaseUid: String
)
