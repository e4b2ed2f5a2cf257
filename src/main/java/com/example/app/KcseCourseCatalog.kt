/*
 * Holds a fixed in-memory list of six courses and their KCSE entry requirements, built once when
 * the object is first used. Each entry pairs requiredCluster with minGradeInCluster by position,
 * so the two lists stay the same length and the i-th grade belongs to the i-th subject; for
 * BSC_CS, Physics needs C+ while English needs only C.
 */
package com.example.app

/**
 * As an object, the catalog has one instance, and COURSES is the same list for every caller.
 */
object KcseCourseCatalog {
    /**
     * Grades are written as display labels, such as "A-" or "C+", which match the keys of
     * Grade.fromString; a label outside that set would map to null there. The list keeps the order
     * written and is read-only; courses sharing a career path share an icon, as both Medical
     * entries use ic_heart.
     */
    val COURSES = listOf(
        KcseCourse(
            id = "MBCHB",
            title = "Bachelor of Medicine & Surgery (M.B.Ch.B.)",
            institutionType = "Degree",
            institution = "Top Tier Universities",
            minMeanGrade = "A-",
            requiredCluster = listOf("Biology", "Chemistry", "Mathematics Alt A", "English"),
            minGradeInCluster = listOf("B", "B", "B", "B"),
            careerPath = "Medical",
            iconResId = R.drawable.ic_heart
        ),
        KcseCourse(
            id = "BSC_CIVIL_ENG",
            title = "BSc. Civil Engineering",
            institutionType = "Degree",
            institution = "Technical Universities",
            minMeanGrade = "C+",
            requiredCluster = listOf("Mathematics Alt A", "Physics", "Chemistry", "English"),
            minGradeInCluster = listOf("C+", "C+", "C+", "C+"),
            careerPath = "Engineering",
            iconResId = R.drawable.ic_tools
        ),
        KcseCourse(
            id = "BSC_ACTUARIAL",
            title = "BSc. Actuarial Science",
            institutionType = "Degree",
            institution = "Tier 1/2 Public Universities",
            minMeanGrade = "C+",
            requiredCluster = listOf("Mathematics Alt A"),
            minGradeInCluster = listOf("C+"),
            careerPath = "Finance/Statistics",
            iconResId = R.drawable.ic_finance
        ),
        KcseCourse(
            id = "BSC_CS",
            title = "BSc. Computer Science",
            institutionType = "Degree",
            institution = "Technical Universities",
            minMeanGrade = "C+",
            requiredCluster = listOf("Mathematics Alt A", "Physics", "English"),
            minGradeInCluster = listOf("C+", "C+", "C"),
            careerPath = "ICT",
            iconResId = R.drawable.ic_computer
        ),
        KcseCourse(
            id = "LLB",
            title = "Bachelor of Laws (LL.B.)",
            institutionType = "Degree",
            institution = "Top Tier Universities",
            minMeanGrade = "C+",
            requiredCluster = listOf("English"),
            minGradeInCluster = listOf("B"),
            careerPath = "Law/Justice",
            iconResId = R.drawable.ic_law
        ),
        KcseCourse(
            id = "DIP_MEDLAB",
            title = "Diploma in Medical Laboratory Science",
            institutionType = "Diploma",
            institution = "KMTC/TVET",
            minMeanGrade = "C",
            requiredCluster = listOf("English", "Mathematics Alt A", "Biology", "Chemistry"),
            minGradeInCluster = listOf("C", "C", "C", "C"),
            careerPath = "Medical",
            iconResId = R.drawable.ic_heart
        )
    )
}
