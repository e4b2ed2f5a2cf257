/*
 * Sorts services into six groups, each pairing a display name with a color resource. Parcels store
 * the constant name, not these two values.
 */
package com.example.app.model

import com.example.app.R

enum class ServiceCategory(val displayName: String, val colorResId: Int) {
    GOVERNMENT("Government Services", R.color.category_government),
    EDUCATION("Education", R.color.category_education),
    HEALTH("Health Services", R.color.category_health),
    TRANSPORT("Transport", R.color.category_transport),
    BUSINESS("Business", R.color.category_business),
    LEGAL("Legal Services", R.color.category_legal)
}
