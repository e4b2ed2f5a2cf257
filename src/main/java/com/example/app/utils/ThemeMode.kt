/*
 * Three theme choices, stored by name and read back by PreferenceManager.
 */
package com.example.app.utils

enum class ThemeMode {
    LIGHT,
    DARK,
    SYSTEM
}
