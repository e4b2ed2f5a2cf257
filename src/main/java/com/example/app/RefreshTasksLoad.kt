/*
 * Refreshes available tasks through the network, logging any Exception as a warning instead of
 * rethrowing it.
 */
package com.example.app

import android.util.Log

internal suspend fun refreshTasksLoad(network: BTECHEarningNetwork) {
    try {
        network.loadAvailableTasksInternal()
    } catch (e: Exception) {
        Log.w("EarningNetwork", "Refresh tasks failed: ${e.message}")
    }
}
