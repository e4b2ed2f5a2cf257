/*
 * Pairs a message text with the list of Recipient entries it names.
 */
package com.example.app

data class SMSMessageData(
    val Message: String,
    val Recipients: List<Recipient>
)
