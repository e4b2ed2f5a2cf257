/*
 * Loads available tasks through the network; any Exception is logged as a warning and not
 * rethrown.
 */
package com.example.app

import android.util.Log

internal suspend fun initialTasksLoad(network: BTECHEarningNetwork) {
    try {
        network.loadAvailableTasksInternal()
    } catch (e: Exception) {
        Log.w("EarningNetwork", "Failed to load available tasks: ${e.message}")
    }
}
