package com.example.app

internal class ShowErrorTask(
    private val activity: CourseGeneratorActivity,
    private val e: Exception
) {
    fun execute() {
        // A null exception message is rendered as the text "null".
        activity.showError("Failed to calculate matches. Please try again. Error: ${e.message}")
    }

}
