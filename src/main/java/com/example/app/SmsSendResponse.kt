/*
 * Wraps one SMSMessageData value as a single-field response holder.
 */
package com.example.app

data class SmsSendResponse(
    val SMSMessageData: SMSMessageData
)
