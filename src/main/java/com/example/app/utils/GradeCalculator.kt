package com.example.app.utils

import com.example.app.Grade
import com.example.app.MatchResult
import com.example.app.SubjectGrade
import com.example.app.data.Program

/**
 * Grading helpers where each grade's points run from 12 for an A down to 0, so sums of grades can
 * be turned into overall grades and eligibility results.
 */
object GradeCalculator {

    /**
     * Four subjects at 12 points each.
     */
    private const val MAX_RAW_CLUSTER_POINTS = 48.0
    private const val MAX_AGGREGATE_POINTS = 84.0 // 7 subjects * 12 points (A)

    /**
     * Calculate Total Aggregate from the best 7 subjects
     * @param subjects List of SubjectGrade objects representing all subjects taken.
     * @return Total aggregate points.
     */
    fun calculateTotalAggregate(subjects: List<SubjectGrade>): Double {
        // With fewer than 7 subjects all are summed, and an empty list gives 0.0.
        val best7Subjects = subjects
            .sortedByDescending { it.grade.points }
            .take(7)
        return best7Subjects.sumOf { it.grade.points }
    }

    /**
     * Calculate the maximum possible cluster score
     * Best 4 subjects regardless of program requirements
     * @param subjects List of SubjectGrade objects
     * @return Maximum possible cluster points (sum of top 4 grades)
     */
    fun calculateMaxClusterScore(subjects: List<SubjectGrade>): Double {
        // Example: A, A, B+, B, C gives 12 + 12 + 10 + 9 = 43; the C is dropped.
        return subjects
            .sortedByDescending { it.grade.points }
            .take(4)
            .sumOf { it.grade.points }
            .coerceIn(0.0, MAX_RAW_CLUSTER_POINTS)
    }

    /**
     * Calculate RAW cluster points (sum of up to 4 subjects relevant to the program,
     * topped up with the user's best remaining subjects).
     * @param program The program being applied for.
     * @param subjects List of SubjectGrade objects.
     * @return Raw cluster points (0.0 to MAX_RAW_CLUSTER_POINTS).
     */
    private fun calculateRawClusterPoints(program: Program, subjects: List<SubjectGrade>): Double {
        // If a subject code appears twice, the later entry wins here.
        val subjectsMap = subjects.associateBy { it.subjectCode }
        val pointsByRelevantSubject = mutableMapOf<String, Double>()

        // Collect all subject codes mentioned in all requirement groups for this program
        val allRelevantSubjectCodes = mutableListOf<String>()
        program.subjectRequirementGroups.forEach {
            allRelevantSubjectCodes.addAll(it.subjectRequirement.subjectCodes)
        }
        // distinct keeps first occurrences, so subjects from earlier requirement groups take the
        // four slots first.
        val distinctRelevantSubjects = allRelevantSubjectCodes.distinct()

        // Take up to 4 relevant subjects, in requirement order, that the user has points in
        distinctRelevantSubjects.forEach { subjectCode ->
            val subjectGrade = subjectsMap[subjectCode]
            val points = subjectGrade?.grade?.points ?: 0.0
            // These are the first four relevant subjects in requirement order, not the four
            // highest. Zero-point grades are skipped, so they do not use up a slot.
            if (pointsByRelevantSubject.size < 4 && points > 0) { // Only add if user took it and has points
                pointsByRelevantSubject[subjectCode] = points
            }
        }

        var rawClusterSum = pointsByRelevantSubject.values.sum()

        // If we still have less than 4 subjects, fill up with the highest points from user's remaining subjects
        if (pointsByRelevantSubject.size < 4) {
            // Subjects already counted are excluded so none is counted twice. Example: relevant
            // subjects give 12 + 10, and the best two others give 11 + 9, for a total of 42.
            val remainingUserSubjects = subjects.filter { !pointsByRelevantSubject.containsKey(it.subjectCode) }
            val userSubjectsNotUsed = remainingUserSubjects
                .sortedByDescending { it.grade.points }
                .take(4 - pointsByRelevantSubject.size)

            rawClusterSum += userSubjectsNotUsed.sumOf { it.grade.points }
        }
        return rawClusterSum.coerceIn(0.0, MAX_RAW_CLUSTER_POINTS)
    }

    /**
     * Calculate cluster points together with the total aggregate of the best 7 subjects.
     * The normalized cluster points are the raw cluster points on the 48-point scale.
     * @param program The program being applied for.
     * @param subjects List of SubjectGrade objects.
     * @return ClusterCalculationResult with raw cluster points (0-48), normalized cluster points
     * and Total Aggregate of 7 subjects (0-84)
     */
    fun calculateWeightedClusterPoints(program: Program, subjects: List<SubjectGrade>): ClusterCalculationResult {
        val totalAggregate7Points = calculateTotalAggregate(subjects)

        val rawClusterPoints = calculateRawClusterPoints(program, subjects)

        // The raw value is passed twice because normalized points use the same 48-point scale.
        return ClusterCalculationResult(
            rawClusterPoints,
            rawClusterPoints,
            totalAggregate7Points
        )
    }

    /**
     * Calculate overall grade from aggregate points
     * @param subjects List of SubjectGrade objects
     * @return Grade enum representing overall performance
     */
    fun calculateOverallAggregateGrade(subjects: List<SubjectGrade>): Grade {
        val totalAggregate7Points = calculateTotalAggregate(subjects)
        // Aggregate boundaries for the total of the best 7 subjects
        return when {
            // Example: seven B grades give 7 * 9 = 63, which is at least 58 but below 66, so the
            // result is B+.
            totalAggregate7Points >= 74 -> Grade.A
            totalAggregate7Points >= 66 -> Grade.A_MINUS
            totalAggregate7Points >= 58 -> Grade.B_PLUS
            totalAggregate7Points >= 50 -> Grade.B
            totalAggregate7Points >= 42 -> Grade.B_MINUS
            totalAggregate7Points >= 34 -> Grade.C_PLUS
            totalAggregate7Points >= 26 -> Grade.C
            totalAggregate7Points >= 18 -> Grade.C_MINUS
            totalAggregate7Points >= 10 -> Grade.D_PLUS
            totalAggregate7Points >= 7  -> Grade.D
            else -> Grade.E
        }
    }

    /**
     * Check if user's grade meets minimum requirement for a subject
     * @param userGrade User's grade in the subject
     * @param requiredGrade Minimum required grade (as string, e.g., "C+")
     * @return Boolean indicating if requirement is met; false if the required grade is unknown
     */
    fun meetsMinimumGrade(userGrade: Grade, requiredGrade: String): Boolean {
        // An unrecognised required grade string fails the check rather than throwing.
        return Grade.fromString(requiredGrade)?.let { userGrade.points >= it.points } ?: false
    }

    /**
     * Check if user qualifies for a program.
     * Returns MatchResult with detailed information, or null if the user has an X, Y or W grade in any subject.
     */
    fun checkProgramEligibility(
        program: Program,
        userSubjects: List<SubjectGrade>,
        userRawClusterPoints: Double, // RAW cluster points (0-48 based)
        userWeightedClusterPoints: Double // Weighted cluster points (for comparison with cutoffs)
    ): MatchResult? {

        // Any X, Y or W grade excludes the user entirely
        if (userSubjects.any { it.grade == Grade.X || it.grade == Grade.Y || it.grade == Grade.W }) {
            // Returning null instead of an ineligible result lets callers drop the program
            // altogether.
            return null
        }

        val overallAggGradeKCSE = calculateOverallAggregateGrade(userSubjects)
        // This fallback also uses the 2022 cutoff, unlike cutoffScore below. A program with only a
        // 2022 cutoff therefore counts as a degree program but is given no cluster cutoff.
        val degreeCutoff = program.cutoff2024 ?: program.cutoff2023 ?: program.cutoff2022 ?: 0.0

        // Programs with a cutoff are treated as degree programs, which need an overall grade of C+ or higher
        val isDegreeProgram = degreeCutoff > 0
        val meetsOverallGrade = overallAggGradeKCSE.points >= Grade.C_PLUS.points
        if (isDegreeProgram && !meetsOverallGrade) {
            // Returns before the subject checks, so this is the only reason listed and the
            // probability is 0.
            return MatchResult(
                program,
                0,
                false,
                userWeightedClusterPoints,
                userSubjects,
                listOf("Overall KCSE Grade must be C+ or higher for Degree programs")
            )
        }

        // Subject requirements (min grades in specific groups of subjects)
        val missingMinGradeSubjects = mutableListOf<String>()
        var allRequirementsMet = true

        program.subjectRequirementGroups.forEach { group ->
            val requiredSubject = group.subjectRequirement
            // Check if user has at least one of the subjects in this group at the required minimum grade
            val userHasRequirementInGroup = requiredSubject.subjectCodes.any { code ->
                val userGrade = userSubjects.find { it.subjectCode == code }?.grade
                // A group is met when any one of its codes meets the minimum. For a repeated code,
                // find uses the first entry.
                userGrade != null && meetsMinimumGrade(userGrade, requiredSubject.minimumGrade)
            }

            if (!userHasRequirementInGroup) {
                // One message is added per failing group, listing every code in that group.
                missingMinGradeSubjects.add(
                    "Missing ${requiredSubject.minimumGrade} in: ${requiredSubject.subjectCodes.joinToString("/")}"
                )
                allRequirementsMet = false
            }
        }

        // Clustering - check the cluster cutoff
        val cutoffScore = program.cutoff2024 ?: program.cutoff2023 ?: 0.0
        val meetsClusterCutoff = userWeightedClusterPoints >= cutoffScore

        // Example: 36 / 45 * 100 = 80. toInt truncates, and scores above the cutoff are capped at
        // 100.
        val probabilityPercentage = if (cutoffScore > 0) {
            ((userWeightedClusterPoints / cutoffScore) * 100).toInt().coerceIn(0, 100)
        } else {
            100 // If no cutoff, user is always eligible based on cluster
        }

        return MatchResult(
            program,
            probabilityPercentage,
            meetsClusterCutoff && allRequirementsMet, // Eligible if cluster AND all subject grades met
            userWeightedClusterPoints,
            userSubjects,
            missingMinGradeSubjects
        )
    }

    /**
     * Convert points to a grade string (helper function)
     */
    fun getGradeFromPoints(points: Double): String {
        return when {
            // Fractional points round down, so 10.5 gives "B+". Anything below 1, including
            // negatives, gives "X".
            points >= 12 -> "A"
            points >= 11 -> "A-"
            points >= 10 -> "B+"
            points >= 9 -> "B"
            points >= 8 -> "B-"
            points >= 7 -> "C+"
            points >= 6 -> "C"
            points >= 5 -> "C-"
            points >= 4 -> "D+"
            points >= 3 -> "D"
            points >= 2 -> "D-"
            points >= 1 -> "E"
            else -> "X"
        }
    }
}
