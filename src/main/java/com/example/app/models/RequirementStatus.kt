package com.example.app.models

/**
 * One subject requirement of a programme as shown on the detail screen; userGrade is null when
 * no grade is shown.
 */
data class RequirementStatus(
    val description: String,
    val isMet: Boolean,
    val userGrade: String?
)
