package com.example.app

import java.util.Comparator

// Custom comparator for ascending Cutoff
class CutoffAscending : Comparator<MatchResult> {
    /**
     * Unknown cutoffs become Double.MAX_VALUE, so they always sort after every known cutoff.
     */
    override fun compare(a: MatchResult, b: MatchResult): Int {
        // Handle null cutoffs by treating them as highest values
        return compareValues(a.program.cutoff2024 ?: Double.MAX_VALUE, b.program.cutoff2024 ?: Double.MAX_VALUE)
    }
}
