package com.example.app.model

/**
 * A shop item. As a data class it compares by all fields, so a copy rebuilt from Gson JSON equals
 * the original (the cart removes items by equality).
 */
data class Product(
    val id: String,
    val name: String,
    val price: Double,
    val description: String,
    val imageResId: Int,
    val category: String
)
