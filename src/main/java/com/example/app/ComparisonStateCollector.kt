package com.example.app

import kotlinx.coroutines.flow.FlowCollector

internal class ComparisonStateCollector(
    private val activity: CourseGeneratorActivity
) : FlowCollector<List<String>> {
    override suspend fun emit(selectedIds: List<String>) {
        activity.btnViewComparison?.let { button ->
            button.text = "Compare (${selectedIds.size}/3)"
            // Comparing needs at least two selections; this collector does not enforce the limit
            // of 3.
            button.isEnabled = selectedIds.size >= 2
        }


        if (activity.programMatchAdapter != null) {
            // Redraws every row so selection marks follow the new list.
            activity.programMatchAdapter.notifyDataSetChanged()
        }
    }

}
