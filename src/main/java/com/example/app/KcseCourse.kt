package com.example.app

/**
 * A course with its KCSE entry requirements.
 */
data class KcseCourse(
    val id: String,
    val title: String,
    val institutionType: String, // e.g., "Degree" or "Diploma"
    val institution: String,     // Target institution group
    val minMeanGrade: String,    // e.g., "B-" or "C+"
    val requiredCluster: List<String>, // Specific subjects needed e.g. ["Mathematics", "Physics", "Chemistry"]
    val minGradeInCluster: List<String>, // Corresponding min grades for the required cluster
    val careerPath: String,      // Corresponding career cluster type
    val iconResId: Int = R.drawable.ic_guide
)
