package com.example.app

import java.util.Comparator

// Custom comparator for ascending match percentage
class MatchPercentageAscending : Comparator<MatchResult> {
    /**
     * Orders results by lowest match percentage first, using compareValues.
     */
    override fun compare(a: MatchResult, b: MatchResult): Int {
        return compareValues(a.matchPercentage, b.matchPercentage)
    }
}
