package com.example.app

import kotlinx.coroutines.flow.FlowCollector

internal class MatchListCollector(
    private val activity: CourseGeneratorActivity
) : FlowCollector<List<MatchResult>> {
    /**
     * Emissions arriving before the results step is shown are dropped, including the snackbar.
     */
    override suspend fun emit(matches: List<MatchResult>) {
        // Only update if we're already showing results
        val shouldShowResults = activity.programMatchAdapter != null &&
                activity.stepContainer.childCount > 0 &&
                activity.stepContainer.getChildAt(0).id == R.id.stepResults

        if (shouldShowResults) {
            activity.displayResults(matches)
            // An empty list still reports, as "Found 0 matching programs".
            activity.showSnackbar("Found ${matches.size} matching programs")
        }
    }

}
