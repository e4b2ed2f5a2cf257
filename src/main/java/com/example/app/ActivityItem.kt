/*
 * Data class holding one activity entry's text, time value, category and icon.
 */
package com.example.app

data class ActivityItem(
    val title: String,
    val description: String,
    val timestamp: Long,
    val type: ActivityType,
    val iconRes: Int
)
