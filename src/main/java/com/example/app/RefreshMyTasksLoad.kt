/*
 * Reloads my tasks through the network with no catch, so any failure reaches the caller.
 */
package com.example.app

internal suspend fun refreshMyTasksLoad(network: BTECHEarningNetwork) {
    network.loadMyTasksInternal()
}
