/*
 * Loads my tasks through the network, logging any Exception as a warning instead of rethrowing it.
 */
package com.example.app

import android.util.Log

internal suspend fun initialMyTasksLoad(network: BTECHEarningNetwork) {
    try {
        network.loadMyTasksInternal()
    } catch (e: Exception) {
        Log.w("EarningNetwork", "Failed to load my tasks: ${e.message}")
    }
}
