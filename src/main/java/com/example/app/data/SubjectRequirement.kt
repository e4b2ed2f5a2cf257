/*
 * Parcelable pairing of subject codes with one minimum grade string.
 */
package com.example.app.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubjectRequirement(
    val subjectCodes: List<String>,
    val minimumGrade: String
) : Parcelable
