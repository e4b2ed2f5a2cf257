package com.example.app

/**
 * KCSE Grading System constants
 */
object KcseGrading {
    /**
     * A to E score 12 down to 1. X and W score 0, the same as a grade missing from this map gets
     * in getPoints.
     */
    val GRADE_POINTS = mapOf(
        "A" to 12, "A-" to 11, "B+" to 10, "B" to 9,
        "B-" to 8, "C+" to 7, "C" to 6, "C-" to 5,
        "D+" to 4, "D" to 3, "D-" to 2, "E" to 1, "X" to 0, "W" to 0
    )

    // Core subjects
    val CORE_SUBJECTS = listOf("English", "Kiswahili", "Mathematics")

    // Science subjects
    val SCIENCE_SUBJECTS = listOf("Mathematics Alt A", "Biology", "Chemistry", "Physics")

    // Humanity subjects
    val HUMANITY_SUBJECTS = listOf("History", "Geography", "Religious Studies")

    // Technical subjects
    val TECHNICAL_SUBJECTS = listOf("Computer Studies", "Business Studies", "Agriculture", "Home Science")

    // All available subjects for input
    val ALL_INPUT_SUBJECTS = (
        CORE_SUBJECTS +
        SCIENCE_SUBJECTS +
        HUMANITY_SUBJECTS +
        TECHNICAL_SUBJECTS +
        listOf("Mathematics Alt B")
    ).distinct()

    /**
     * Get grade points for a letter grade
     */
    fun getPoints(grade: String): Int = GRADE_POINTS[grade.uppercase()] ?: 0

    /**
     * Normalize various subject name formats to standard names
     * Handles codes like CHE(233); unknown input is returned unchanged
     */
    fun normalizeSubjectName(input: String): String {
        // Upper-casing is only for matching, so "che" and "Che" both resolve to Chemistry. No
        // trimming happens, so " CHE" falls through.
        val clean = input.uppercase()
        // Full names other than MATHEMATICS are not listed, so an unmatched name comes back
        // exactly as given, not upper-cased.
        return when (clean) {
            "CHE(233)", "CHE" -> "Chemistry"
            "GEO", "GEO(312)" -> "Geography"
            "MATHEMATICS", "MATH" -> "Mathematics"
            "KIS", "KIS(102)" -> "Kiswahili"
            "ENG", "ENG(101)" -> "English"
            "MAT A", "MAT A(121)", "MATH A" -> "Mathematics Alt A"
            "MAT B", "MAT B(122)", "MATH B" -> "Mathematics Alt B"
            "BIO", "BIO(231)" -> "Biology"
            "PHY", "PHY(232)" -> "Physics"
            "HIS", "HIS(311)" -> "History"
            "CMP", "CMP(451)", "COMPUTER" -> "Computer Studies"
            "AGR", "AGR(443)" -> "Agriculture"
            "HSC", "HSC(441)" -> "Home Science"
            "BST", "BST(565)" -> "Business Studies"
            "CRE", "IRE", "HRE" -> "Religious Studies"
            else -> input
        }
    }
}
