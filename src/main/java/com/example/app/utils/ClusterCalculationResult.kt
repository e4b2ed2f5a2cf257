package com.example.app.utils

/**
 * Result object for cluster point calculations.
 */
data class ClusterCalculationResult(
    val rawClusterPoints: Double,
    val weightedClusterPoints: Double,
    val totalAggregatePoints: Double
)
