/*
 * Holds app-wide constant values: support contact details, web page links, permission request
 * codes, notification channel ids and category labels.
 */
package com.example.app.utils

object Constants {
    const val SUPPORT_EMAIL = "support@helpdesk.example"
    const val SUPPORT_PHONE = "+10000000000"
    const val SUPPORT_WHATSAPP = "10000000000"

    const val TERMS_OF_SERVICE_URL = "https://example.com/terms"
    const val PRIVACY_POLICY_URL = "https://example.com/privacy"
    const val HELP_CENTER_URL = "https://example.com/help"

    /**
     * The two request codes differ, so a permission result can be matched to the request that
     * asked for it.
     */
    const val REQUEST_PHONE_PERMISSION = 1001
    const val REQUEST_NOTIFICATION_PERMISSION = 1002

    const val NOTIFICATION_CHANNEL_REMINDERS = "reminders"
    const val NOTIFICATION_CHANNEL_UPDATES = "updates"
    const val NOTIFICATION_CHANNEL_GENERAL = "general"

    /**
     * Category values are plain display strings, so changing one changes the text used wherever it
     * is read.
     */
    const val CATEGORY_ALL = "All"
    const val CATEGORY_FAVORITES = "Favorites"
    const val CATEGORY_RECENT = "Recent"
    const val CATEGORY_POPULAR = "Popular"
}
