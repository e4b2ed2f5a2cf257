/*
 * Fixed set of five categories that an activity entry's type can take.
 */
package com.example.app

enum class ActivityType {
    PAYMENT, SERVICE_ACCESS, PROFILE_UPDATE, LOGIN, LOGOUT
}
