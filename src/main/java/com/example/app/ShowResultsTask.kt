package com.example.app

internal class ShowResultsTask(private val activity: CourseGeneratorActivity) {
    /**
     * Delegates to showResultsStep on the activity and keeps no state.
     */
    fun execute() {
        activity.showResultsStep()
    }

}
