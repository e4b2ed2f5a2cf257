/*
 * Parcelable wrapper adding a flag that joins this requirement to the next group.
 */
package com.example.app.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubjectRequirementGroup(
    val subjectRequirement: SubjectRequirement,
    val isAndConditionToNext: Boolean
) : Parcelable
