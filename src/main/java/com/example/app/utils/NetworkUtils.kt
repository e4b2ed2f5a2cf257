/*
 * Reports whether the device has a usable connection, reading ConnectivityManager in the way the
 * running Android version supports.
 */
package com.example.app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {

    /**
     * True when the active network goes over Wi-Fi, cellular or Ethernet.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        // A null service, or one of another type, counts as offline rather than throwing.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false

        // From API 23 on, the active network's transports decide the answer, so a network over any
        // other transport, such as Bluetooth, returns false. Older versions use the deprecated
        // NetworkInfo.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } else {
            @Suppress("DEPRECATION")
            connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }
}
