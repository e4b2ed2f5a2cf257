package com.example.app.model

/**
 * Only title, description and imageResId are required; every other field has a default.
 */
data class Course(
    val title: String,
    val description: String,
    val overview: String = "",
    val imageResId: Int,
    val duration: String = "8 weeks",
    val level: String = "Beginner",
    val price: String = "KES 10,000",
    val rating: Float = 4.5f,
    val enrolledStudents: Int = 0,
    val instructor: String = "BTECH Expert",
    val categories: List<String> = emptyList()
)
