package com.example.app

import java.util.Comparator

// Custom comparator for ascending programme name
class ProgrammeNameAscending : Comparator<MatchResult> {
    /**
     * Alphabetical by programme name; compareValues puts a null name before any name.
     */
    override fun compare(a: MatchResult, b: MatchResult): Int {
        return compareValues(a.program.programmeName, b.program.programmeName)
    }
}
