package com.example.app

import java.util.Comparator

// Custom comparator for descending Cutoff
class CutoffDescending : Comparator<MatchResult> {
    /**
     * With non-negative cutoffs, unknown ones still land last, matching CutoffAscending's
     * placement.
     */
    override fun compare(a: MatchResult, b: MatchResult): Int {
        // Compare b.cutoff to a.cutoff for descending sort. Handle nulls by treating as 0.0.
        return compareValues(b.program.cutoff2024 ?: 0.0, a.program.cutoff2024 ?: 0.0)
    }
}
