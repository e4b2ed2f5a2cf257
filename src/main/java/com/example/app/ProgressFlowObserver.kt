/*
 * Mirrors progress values from the activity's view model on its progress bar and loading message,
 * updating them on the main thread and skipping any value while either view is null.
 */
package com.example.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Observes the progress flow and updates the loading UI
internal class ProgressFlowObserver(private val activity: CourseGeneratorActivity) {
    suspend fun observe() {
        // observe returns only once the flow completes, so it needs a coroutine that lives as long
        // as the calculation.
        activity.programViewModel.progressFlow.collect { progress ->
            // This ensures UI updates always happen on the main thread
            withContext(Dispatchers.Main) {
                activity.linearProgressBar?.let { progressBar ->
                    activity.tvLoadingMessage?.let { message ->
                        when {
                            progress == 0 -> {
                                // Start with indeterminate = false right away
                                progressBar.isIndeterminate = false
                                progressBar.setProgress(0, true)
                                message.text = "Analysing Your Results (0%)..."
                            }
                            // Values below 0 or above 100 match no branch and change nothing.
                            progress > 0 && progress < 100 -> {
                                progressBar.isIndeterminate = false
                                progressBar.setProgress(progress, true)
                                message.text = "Calculating Your Matches ($progress%)..."
                            }
                            // At 100 only the text changes; the bar keeps its last value, e.g. 99.
                            progress == 100 -> {
                                message.text = "Calculation Complete (100%)"
                            }
                        }
                    }
                }
            }
        }
    }

}
