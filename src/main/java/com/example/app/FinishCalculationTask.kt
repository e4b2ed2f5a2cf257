package com.example.app

internal class FinishCalculationTask(private val activity: CourseGeneratorActivity) {
    fun execute() {
        // The flag is cleared before the loading UI is hidden.
        activity.isCalculating = false
        activity.showLoading(false) // Hide loading UI
    }

}
