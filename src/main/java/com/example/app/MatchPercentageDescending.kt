package com.example.app

import java.util.Comparator

// Sorts by higher MatchPercentage first.
class MatchPercentageDescending : Comparator<MatchResult> {
    /**
     * Swapped arguments reverse the natural order, giving highest percentage first.
     */
    override fun compare(a: MatchResult, b: MatchResult): Int {
        // Compare b.matchPercentage to a.matchPercentage for descending sort.
        return compareValues(b.matchPercentage, a.matchPercentage)
    }
}
