/*
 * Supplies a fixed catalog of twelve services written in code, plus two filtered views of it.
 * getEnhancedServices builds a new list on each call, and getPopularServices and
 * getServicesByCategory each call it and then filter the result. Every call therefore creates new
 * objects, and nothing is cached or shared between callers. Both filters keep the catalog order.
 * The object holds no state, so its methods can be called in any order.
 */
package com.example.app.model

import com.example.app.R

/**
 * Declared as a Kotlin object, so callers reach these methods through ServiceDataProvider without
 * creating an instance. It has no fields.
 */
object ServiceDataProvider {

    /**
     * Returns the catalog as a read-only listOf result. No entry sets overview, so it stays null,
     * and isOnlineAvailable keeps its default of true. Ratings, times and fees are free-text
     * literals, so a fee such as "KSh 15,000+" or "Free" must be parsed before any math. Each call
     * returns new instances, so comparing results from two calls depends on data class equals, not
     * identity.
     */
    fun getEnhancedServices(): List<OnlineCyberService> {
        // The entry order here is the order both filters return. Five entries are flagged popular:
        // KUCCPS, KRA, HELB, eCitizen and Passport Services.
        return listOf(
            OnlineCyberService(
                name = "KUCCPS",
                iconResId = R.drawable.kuccps,
                description = "University & College Admissions",
                isPopular = true,
                rating = 4.8f,
                category = ServiceCategory.EDUCATION,
                estimatedTime = "2-3 days",
                requirements = listOf("KCSE Certificate", "Birth Certificate", "ID Copy"),
                fees = "Free"
            ),
            OnlineCyberService(
                name = "KRA",
                iconResId = R.drawable.kra,
                description = "Tax Services & iTax Portal",
                isPopular = true,
                rating = 4.5f,
                category = ServiceCategory.GOVERNMENT,
                estimatedTime = "1-2 hours",
                requirements = listOf("National ID", "KRA PIN"),
                fees = "Free registration"
            ),
            OnlineCyberService(
                name = "HELB",
                iconResId = R.drawable.helb,
                description = "Higher Education Loans Board",
                isPopular = true,
                rating = 4.3f,
                category = ServiceCategory.EDUCATION,
                estimatedTime = "5-7 days",
                requirements = listOf("Admission Letter", "KCSE Certificate", "Parents ID"),
                fees = "Free application"
            ),
            OnlineCyberService(
                name = "NTSA",
                iconResId = R.drawable.ntsa,
                description = "Driving License & Vehicle Registration",
                isPopular = false,
                rating = 4.2f,
                category = ServiceCategory.TRANSPORT,
                estimatedTime = "3-5 days",
                requirements = listOf("National ID", "Passport Photo", "Medical Certificate"),
                fees = "KSh 3,050"
            ),
            OnlineCyberService(
                name = "SHA",
                iconResId = R.drawable.sha,
                description = "Social Health Authority Registration",
                isPopular = false,
                rating = 4.0f,
                category = ServiceCategory.HEALTH,
                estimatedTime = "1-2 days",
                requirements = listOf("National ID", "Passport Photo"),
                fees = "Free registration"
            ),
            OnlineCyberService(
                name = "eCitizen",
                iconResId = R.drawable.ecitizen,
                description = "Government Digital Services Platform",
                isPopular = true,
                rating = 4.6f,
                category = ServiceCategory.GOVERNMENT,
                estimatedTime = "Instant",
                requirements = listOf("Mobile Number", "Email Address"),
                fees = "Varies by service"
            ),
            OnlineCyberService(
                name = "Business Permit",
                iconResId = R.drawable.business_permits,
                description = "Business Registration & Permits",
                isPopular = false,
                rating = 4.1f,
                category = ServiceCategory.BUSINESS,
                estimatedTime = "7-14 days",
                requirements = listOf("ID Copy", "Business Plan", "Location Map"),
                fees = "KSh 15,000+"
            ),
            OnlineCyberService(
                name = "Good Conduct",
                iconResId = R.drawable.good_conduct,
                description = "Certificate of Good Conduct",
                isPopular = false,
                rating = 4.4f,
                category = ServiceCategory.LEGAL,
                estimatedTime = "7-10 days",
                requirements = listOf("National ID", "Passport Photos", "Fingerprints"),
                fees = "KSh 1,050"
            ),
            OnlineCyberService(
                name = "NSSF",
                iconResId = R.drawable.nssf,
                description = "Social Security Fund Services",
                isPopular = false,
                rating = 4.0f,
                category = ServiceCategory.GOVERNMENT,
                estimatedTime = "3-5 days",
                requirements = listOf("National ID", "Employment Letter"),
                fees = "Free registration"
            ),
            OnlineCyberService(
                name = "Birth & Death Certificates",
                iconResId = R.drawable.birth_death,
                description = "Civil Registration Services",
                isPopular = false,
                rating = 4.3f,
                category = ServiceCategory.GOVERNMENT,
                estimatedTime = "5-7 days",
                requirements = listOf("Hospital Records", "Parents ID", "Witnesses"),
                fees = "KSh 50"
            ),
            OnlineCyberService(
                name = "Passport Services",
                iconResId = R.drawable.passport,
                description = "Kenya Passport Applications",
                isPopular = true,
                rating = 4.5f,
                category = ServiceCategory.GOVERNMENT,
                estimatedTime = "10-14 days",
                requirements = listOf("National ID", "Birth Certificate", "Passport Photos"),
                fees = "KSh 4,550"
            ),
            OnlineCyberService(
                name = "Police Clearance",
                iconResId = R.drawable.police,
                description = "Police Clearance Certificate",
                isPopular = false,
                rating = 4.2f,
                category = ServiceCategory.LEGAL,
                estimatedTime = "7-14 days",
                requirements = listOf("National ID", "Good Conduct Certificate"),
                fees = "KSh 1,000"
            )
        )
    }


    /**
     * Keeps only entries with isPopular set to true, in catalog order. With the current data this
     * yields five services, starting with KUCCPS and ending with Passport Services. The full list
     * is rebuilt on every call before filtering.
     */
    fun getPopularServices(): List<OnlineCyberService> {
        return getEnhancedServices().filter { it.isPopular }
    }


    /**
     * Matches by enum equality and never throws. A category with no entries would give an empty
     * list, but at present every category has at least one. For example, HEALTH returns only SHA,
     * and GOVERNMENT returns five: KRA, eCitizen, NSSF, Birth & Death Certificates and Passport
     * Services.
     */
    fun getServicesByCategory(category: ServiceCategory): List<OnlineCyberService> {
        return getEnhancedServices().filter { it.category == category }
    }
}
