/*
 * Holds one service's name, image, optional target activity, description and color string.
 */
package com.example.app

data class ServiceItem(
    val name: String,
    val imageResId: Int,
    val activityClass: Class<*>?,
    val description: String = "",
    val colorCode: String = "#2196F3"
)
