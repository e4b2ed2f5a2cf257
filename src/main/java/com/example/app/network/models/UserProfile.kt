package com.example.app.network.models

/**
 * Complete user profile
 */
data class UserProfile(
    val id: Int,
    val email: String,
    val phone: String,
    val fullName: String,
    val isVerified: Boolean,
    val rating: Double,
    val totalEarnings: Double,
    val availableBalance: Double,
    val completedTasks: Int,
    val memberSince: String,
    val referralCode: String?,
    val totalReferrals: Int?
)
