/*
 * Persists app settings in one private SharedPreferences file: favourite service names, a usage
 * count per service, a first-launch flag, the theme choice, a notifications toggle and the time of
 * the last update check. Every setter opens an editor and writes with apply(), so reads through
 * the same prefs object see the new value at once. Getters supply defaults for absent keys, so a
 * fresh install reports first launch, notifications on, SYSTEM theme and zero counts.
 */
package com.example.app.utils

import android.content.Context
import android.content.SharedPreferences

class PreferenceManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS_NAME = "cyber_services_prefs"
        private const val KEY_FAVORITES = "favorites"
        // Prefix only; the service name is appended to it, giving each service its own integer
        // key.
        private const val KEY_SERVICE_USAGE = "service_usage_"
        private const val KEY_FIRST_LAUNCH = "first_launch"
        private const val KEY_THEME_MODE = "theme_mode"
        private const val KEY_NOTIFICATIONS_ENABLED = "notifications_enabled"
        private const val KEY_LAST_UPDATE_CHECK = "last_update_check"
    }

    // Favorite Services Management
    fun saveFavorites(favorites: Set<String>) {
        prefs.edit().putStringSet(KEY_FAVORITES, favorites).apply()
    }

    fun getFavorites(): Set<String> {
        // The platform signature allows a null result, so the elvis ensures callers always receive
        // a non-null set.
        return prefs.getStringSet(KEY_FAVORITES, emptySet()) ?: emptySet()
    }

    // Service Usage Tracking
    fun incrementServiceUsage(serviceName: String) {
        val currentCount = getServiceUsage(serviceName)
        // Reads the stored count (0 if never saved) and writes that count plus one.
        prefs.edit().putInt(KEY_SERVICE_USAGE + serviceName, currentCount + 1).apply()
    }

    fun getServiceUsage(serviceName: String): Int {
        return prefs.getInt(KEY_SERVICE_USAGE + serviceName, 0)
    }

    fun getMostUsedServices(serviceNames: List<String>, limit: Int = 5): List<String> {
        // Each comparison reads the count from prefs, and the stable sort keeps input order on
        // ties, e.g. counts a=3, b=5, c=3 with limit 2 give [b, a].
        return serviceNames.sortedByDescending { getServiceUsage(it) }.take(limit)
    }

    // First Launch Management
    fun isFirstLaunch(): Boolean {
        return prefs.getBoolean(KEY_FIRST_LAUNCH, true)
    }

    fun setFirstLaunchComplete() {
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply()
    }

    // Theme Management
    fun setThemeMode(mode: ThemeMode) {
        prefs.edit().putString(KEY_THEME_MODE, mode.name).apply()
    }

    fun getThemeMode(): ThemeMode {
        // The enum's name is stored; a value matching no constant makes valueOf throw, and the
        // catch falls back to SYSTEM.
        val savedMode = prefs.getString(KEY_THEME_MODE, ThemeMode.SYSTEM.name) ?: ThemeMode.SYSTEM.name
        return try {
            ThemeMode.valueOf(savedMode)
        } catch (e: IllegalArgumentException) {
            ThemeMode.SYSTEM
        }
    }

    // Notifications
    fun setNotificationsEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_NOTIFICATIONS_ENABLED, enabled).apply()
    }

    fun areNotificationsEnabled(): Boolean {
        return prefs.getBoolean(KEY_NOTIFICATIONS_ENABLED, true)
    }

    // Update Check Management
    fun saveLastUpdateCheck() {
        // Stores wall-clock milliseconds since the epoch; getLastUpdateCheck returns 0 when
        // nothing was saved.
        prefs.edit().putLong(KEY_LAST_UPDATE_CHECK, System.currentTimeMillis()).apply()
    }

    fun getLastUpdateCheck(): Long {
        return prefs.getLong(KEY_LAST_UPDATE_CHECK, 0L)
    }

    // Clear all preferences
    fun clearAll() {
        // Removes every key in this file, so isFirstLaunch reports true again and all counts
        // reset.
        prefs.edit().clear().apply()
    }
}
