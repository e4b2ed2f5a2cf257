package com.example.app

import java.util.Comparator

// Custom comparator for ascending institution name
class InstitutionNameAscending : Comparator<MatchResult> {
    /**
     * Alphabetical by institution name; compareValues puts a null name before any name.
     */
    override fun compare(a: MatchResult, b: MatchResult): Int {
        return compareValues(a.program.institutionName, b.program.institutionName)
    }
}
