package com.example.app.model

/**
 * Only title, shortDesc and iconResId are required; every other field has a default.
 */
data class Course(
    val title: String,
    val shortDesc: String,
    val longDescription: String = "",
    val iconResId: Int,
    val duration: String = "8 weeks",
    val level: String = "Beginner",
    val price: String = "KES 10,000",
    val rating: Float = 4.5f,
    val enrollmentCount: Int = 0,
    val instructor: String = "BTECH Expert",
    val tags: List<String> = emptyList()
)
