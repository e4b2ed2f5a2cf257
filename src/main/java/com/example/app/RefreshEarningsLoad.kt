/*
 * Refreshes earnings data through the network; any Exception is logged as a warning and not
 * rethrown.
 */
package com.example.app

import android.util.Log

internal suspend fun refreshEarningsLoad(network: BTECHEarningNetwork) {
    try {
        network.loadEarningsDataInternal()
    } catch (e: Exception) {
        Log.w("EarningNetwork", "Refresh earnings failed: ${e.message}")
    }
}
