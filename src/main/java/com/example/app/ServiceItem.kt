package com.example.app

/**
 * activityClass is nullable, so an item may have no target screen.
 */
data class ServiceItem(
    val name: String,
    val iconResId: Int,
    val activityClass: Class<*>?,
    val description: String = "",
    val colorHex: String = "#2196F3"
)
