package com.example.app

import kotlinx.coroutines.flow.FlowCollector

// Flow collectors for reactive state updates
internal class ClusterPointsCollector(
    private val activity: CourseGeneratorActivity
) : FlowCollector<Double> {
    override suspend fun emit(value: Double) {
        activity.tvClusterPoints?.let {
            // Default-locale two-decimal format, e.g. 41.5 shows as "C: 41.50 / 48.0".
            it.text = "C: ${String.format("%.2f", value)} / 48.0"
        }
    }

}
