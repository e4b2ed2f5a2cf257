/*
 * Loads earnings data through the network, logging any Exception as a warning instead of
 * rethrowing it.
 */
package com.example.app

import android.util.Log

internal suspend fun initialEarningsLoad(network: BTECHEarningNetwork) {
    try {
        network.loadEarningsDataInternal()
    } catch (e: Exception) {
        Log.w("EarningNetwork", "Failed to load earnings: ${e.message}")
    }
}
