package com.example.app

import kotlinx.coroutines.flow.FlowCollector

internal class OverallGradeCollector(
    private val activity: CourseGeneratorActivity
) : FlowCollector<String> {
    /**
     * Skips the update silently when the grade view is not available.
     */
    override suspend fun emit(value: String) {
        activity.tvOverallGrade?.let {
            it.text = "OAG: $value"
        }
    }

}
