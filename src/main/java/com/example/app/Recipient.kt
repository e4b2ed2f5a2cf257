/*
 * Holds one recipient's number together with a status, cost and message id, all kept as strings.
 */
package com.example.app

data class Recipient(
    val number: String,
    val status: String,
    val cost: String,
    val messageId: String
)
