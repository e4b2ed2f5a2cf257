/*
 * Shows a scrolling list of courses built from a fixed in-memory list and leads the user from it
 * either to a detail screen or to an enrollment form. onCreate sets things up in a set order: it
 * inflates the layout, binds the views, registers the result launcher, builds the adapter,
 * attaches click listeners and schedules the entrance animations. Tapping a card turns its Course
 * into JSON and opens the detail screen. The per-card enroll button, the quick-enroll FAB dialog
 * and the confirmation dialog all lead to launchEnrollment, which starts the enrollment screen
 * through the launcher; the launcher's callback shows a welcome dialog when a name and a course
 * come back. Animations run as delayed callbacks on a main-thread Handler, and onDestroy removes
 * any that are still pending.
 */
package com.example.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.app.adapter.CourseAdapter
import com.example.app.model.Course
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

/**
 * The screen holds no state beyond its views, the adapter, the launcher and the Handler. The
 * course data is a constant list and is never changed here, so recreating the activity rebuilds
 * the same list in the same order.
 */
class BTECHLearningHubActivity : AppCompatActivity() {

    /**
     * These lateinit view fields are set only in initializeViews. Any method that touches them
     * before that call throws UninitializedPropertyAccessException, which is why initializeViews
     * runs before the RecyclerView, listener and animation setup in onCreate.
     */
    private lateinit var rvCourses: RecyclerView
    private lateinit var statsCard: MaterialCardView
    private lateinit var fabQuickEnroll: ExtendedFloatingActionButton
    private lateinit var btnFilterCourses: MaterialButton
    private lateinit var courseAdapter: CourseAdapter
    /**
     * The Handler is bound to the main looper, so every runnable posted to it runs on the UI
     * thread where views may be changed. It is the same handler whose queue onDestroy clears.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The launcher is assigned in setupEnrollmentLauncher during onCreate. launchEnrollment uses
     * it, so no enrollment path can run before onCreate has finished.
     */
    private lateinit var enrollmentLauncher: ActivityResultLauncher<Intent>

    // Animation duration constant
    private val animationDuration = 400L

    /**
     * Holds ten fixed Course entries. Their order is the order the RecyclerView shows them in, and
     * it is the order the adapter receives. Level is one of "Beginner", "Intermediate" or
     * "Advanced", and price is display text such as "KES 8,000" rather than a number. Ratings
     * range from 4.4 to 4.9.
     */
    private val courseList = listOf(
        // --- 1. Professional Computer Packages (BEGINNER LEVEL) ---
        Course(
            title = "Professional Computer Packages",
            shortDesc = "The foundational program to master MS Office (Word, Excel, PowerPoint) and essential productivity tools for any modern office environment.",
            longDescription = "In the professional world, digital literacy is a core competence, not a bonus. This intensive, project-based course ensures you are fully competent in the key applications that drive daily business operations. We move beyond simple familiarity to advanced proficiency, focusing on automation, data analysis, and professional presentation standards. This course is ideal for administrative assistants, job seekers, and entrepreneurs who need to manage their own business documentation and data.\n\n" +
                    "**Key Skills Developed:**\n\n" +
                    "1. **Data Driven Decisions (Excel):** You will master complex formulas (VLOOKUP, INDEX/MATCH), create dynamic Pivot Tables, and use advanced charting to visually represent complex data sets and inform strategic decisions.\n" +
                    "2. **Professional Documentation (Word):** Learn to automate document creation using templates, styles, and fields. Master large document management, collaboration features (tracking changes), and efficient desktop publishing.\n" +
                    "3. **Impactful Presentations (PowerPoint):** Develop slides that persuade, not just inform. Focus on design principles, utilizing motion graphics, video integration, and delivering presentations confidently.\n" +
                    "4. **Digital Workflow & Security:** Understand cloud integration, effective email management (Outlook/Gmail), shared document protocols, and basic cybersecurity hygiene to protect corporate data.\n\n" +
                    "This is a certification-level course designed to translate directly into immediate workplace efficiency.",
            iconResId = R.drawable.computer_packages,
            duration = "6 weeks",
            level = "Beginner",
            price = "KES 8,000",
            rating = 4.8f,
            enrollmentCount = 952,
            instructor = "Nora Whitfield",
            tags = listOf("Office Skills", "Productivity", "IT Basics")
        ),

        // --- 2. Modern Programming Fundamentals (BEGINNER LEVEL) ---
        Course(
            title = "Modern Programming Fundamentals",
            shortDesc = "An intensive, hands-on introduction to algorithmic thinking and core programming concepts using the versatile Python language.",
            longDescription = "Programming isn't just about writing code; it's about solving problems logically and efficiently. This course builds your foundational knowledge from the ground up, requiring zero prior coding experience. We use Python due to its readability and broad application in web development, data science, and scripting. By focusing on fundamental concepts, you develop skills transferable to any language (Java, C++, Kotlin, etc.).\n\n" +
                    "**The Core Philosophy:**\n\n" +
                    "1. **Problem Decomposition:** Learn to break down complex tasks into manageable, logical steps that a computer can follow.\n" +
                    "2. **Code Efficiency:** Understand the importance of writing fast, clean, and maintainable code by analyzing Big O Notation (time and space complexity).\n" +
                    "3. **Structured Thinking:** Master control flow, functions, recursion, and object-oriented principles to build robust applications.\n" +
                    "4. **Practical Application:** All theoretical concepts are immediately applied through weekly coding challenges and a final mini-project, such as building a basic command-line game or a file processor.\n\n" +
                    "This course concludes with a strong, conceptual understanding necessary for advancing into specialized developer roles.",
            iconResId = R.drawable.ic_programming,
            duration = "12 weeks",
            level = "Beginner",
            price = "KES 15,000",
            rating = 4.7f,
            enrollmentCount = 711,
            instructor = "Tobias Reyes",
            tags = listOf("Coding", "Python", "Algorithms")
        ),

        // ===========================================
        // --- 3. Full-Stack Web Development (INTERMEDIATE LEVEL) ---
        // ===========================================
        Course(
            title = "Full-Stack Web Development",
            shortDesc = "The definitive journey to becoming a professional Full-Stack Developer. Master the MERN stack (MongoDB, Express, React, Node) to engineer scalable, high-performance web applications.",
            longDescription = "The modern Full-Stack Developer is the most in-demand professional in the tech industry, capable of owning a product from inception to deployment. This course immerses you in the MERN stack, the most popular technology suite for building modern, single-page applications (SPAs). You will gain proficiency in both the client-side user experience (React) and the server-side infrastructure (Node/Express/MongoDB).\n\n" +
                    "**What Makes This Course Unique?**\n\n" +
                    "1. **Industry Stack Focus:** We focus exclusively on MERN, the technologies used by startups and major tech companies worldwide, ensuring your skills are immediately marketable.\n" +
                    "2. **Project-Based Learning:** The curriculum is structured around building three major, real-world applications: a dynamic e-commerce site, a social media clone, and a task management dashboard.\n" +
                    "3. **Security and Performance:** We don't just teach functionality; we emphasize secure API design (using JWTs) and performance optimization techniques (caching, lazy loading) that distinguish a junior developer from a professional.\n" +
                    "4. **DevOps Essentials:** Integration of Git for version control and learning cloud deployment pipelines (Vercel/Heroku) are mandatory parts of the course.\n\n" +
                    "Graduate with a professional portfolio containing three complex, live applications and the confidence to interview for Full-Stack roles.",
            iconResId = R.drawable.web,
            duration = "16 weeks",
            level = "Intermediate",
            price = "KES 25,000",
            rating = 4.9f,
            enrollmentCount = 589,
            instructor = "Ingrid Calloway",
            tags = listOf("Web Dev", "React", "Node.js", "Database")
        ),

        // ===========================================
        // --- 4. Mobile App Development (INTERMEDIATE LEVEL) ---
        // ===========================================
        Course(
            title = "Mobile App Development",
            shortDesc = "Build native Android applications with Kotlin, focusing on modern Jetpack Architecture Components and robust UI design principles.",
            longDescription = "The mobile world is dominated by Android. This course provides an authoritative guide to building high-quality, production-ready apps using Google’s recommended best practices. We utilize **Kotlin** as the primary language and heavily focus on the **Jetpack** library ecosystem, preparing you for roles that demand adherence to the MVVM (Model-View-ViewModel) architectural pattern.\n\n" +
                    "**Core Areas of Expertise:**\n\n" +
                    "1. **Asynchronous Mastery:** Deep dive into Kotlin Coroutines and Flow to manage network requests, database operations, and other I/O tasks efficiently without freezing the UI.\n" +
                    "2. **Architecture:** Implement a clean, modular structure using ViewModel (handling UI state), LiveData/Flow (data observation), and the Hilt dependency injection framework.\n" +
                    "3. **Data Persistence:** Use the Room persistence library to manage SQLite databases, ensuring your app can function offline and handle complex local data requirements.\n" +
                    "4. **User Experience (UX):** Master Material Design principles. Build responsive layouts in XML and get a strong introduction to the future of Android UI with Jetpack Compose.\n\n" +
                    "The final module includes submitting an app to the Google Play Store, giving you firsthand experience with the full mobile development lifecycle.",
            iconResId = R.drawable.app,
            duration = "14 weeks",
            level = "Intermediate",
            price = "KES 28,000",
            rating = 4.6f,
            enrollmentCount = 420,
            instructor = "Marcus Delaney",
            tags = listOf("Mobile Dev", "Kotlin", "Android", "UI/UX")
        ),

        // ===========================================
        // --- 5. Ethical Hacking & Penetration Testing (ADVANCED LEVEL) ---
        // ===========================================
        Course(
            title = "Ethical Hacking & Penetration Testing",
            shortDesc = "An immersive, hands-on security course focused on mastering the offensive tools and methodologies used to ethically exploit systems and networks.",
            longDescription = "To defend against cyber threats, you must first learn to attack like a hacker. This course is a highly practical training ground designed to transition you into a role as a certified ethical hacker or penetration tester. We strictly adhere to legal and ethical standards, operating within contained virtual lab environments. The curriculum maps closely to international industry certifications (e.g., CEH, OSCP-style fundamentals).\n\n" +
                    "**Methodology and Tools:**\n\n" +
                    "1. **The Kill Chain:** Structured learning following the cybersecurity kill chain: Reconnaissance, Scanning, Gaining Access, Maintaining Access, and Covering Tracks.\n" +
                    "2. **Kali Linux Mastery:** Become fluent in the essential tools provided by Kali Linux, including Nmap, Wireshark, Burp Suite, and the Metasploit Framework.\n" +
                    "3. **Target Assessment:** Learn the difference between network, system, and web application penetration testing, with significant focus on the OWASP Top 10 vulnerabilities.\n" +
                    "4. **Reporting:** The course emphasizes the crucial step of documenting findings into actionable, professional reports that articulate risk to stakeholders.\n\n" +
                    "This training equips you with the technical depth and professional methodology required to secure digital assets effectively.",
            iconResId = R.drawable.ethical_hacking,
            duration = "10 weeks",
            level = "Advanced",
            price = "KES 30,000",
            rating = 4.9f,
            enrollmentCount = 350,
            instructor = "Dr. Helena Brandt",
            tags = listOf("Cybersecurity", "Hacking", "Pen Testing", "Kali Linux")
        ),

        // ===========================================
        // --- 6. Professional Graphic Design (BEGINNER LEVEL) ---
        // ===========================================
        Course(
            title = "Professional Graphic Design",
            shortDesc = "A comprehensive program to master visual storytelling, creative principles, and the Adobe Creative Suite for commercial-grade design output.",
            longDescription = "This course transforms artistic talent into marketable professional skill. It is structured around developing a deep understanding of design theory (typography, color, layout) and the technical mastery of industry-standard tools (Photoshop, Illustrator, InDesign). You will graduate with a strong, client-ready portfolio demonstrating competence across branding, print, and digital media.\n\n" +
                    "**Creative & Technical Pillars:**\n\n" +
                    "1. **Design Theory:** Go beyond aesthetics. Learn the psychology of color, visual hierarchy to guide the viewer, and the effective use of negative space.\n" +
                    "2. **Vector Mastery (Illustrator):** Essential for logos and branding. Learn to create scalable, resolution-independent graphics that can be used everywhere from business cards to billboards.\n" +
                    "3. **Image Manipulation (Photoshop):** High-level photo retouching, compositing multiple images, advanced masking, and non-destructive editing workflows used in professional photography.\n" +
                    "4. **Print & Digital Production:** Learn the critical differences between CMYK (print) and RGB (screen). Master file preparation, ensuring designs come out correctly from a commercial printer.\n\n" +
                    "By the end, you'll possess the professional workflow needed to work as a freelance designer or join an in-house creative team.",
            iconResId = R.drawable.graphic,
            duration = "12 weeks",
            level = "Beginner",
            price = "KES 18,000",
            rating = 4.5f,
            enrollmentCount = 630,
            instructor = "Olivia Thornton",
            tags = listOf("Design", "Creative Suite", "Branding")
        ),

        // ===========================================
        // --- 7. Digital Marketing Strategy (BEGINNER LEVEL) ---
        // ===========================================
        Course(
            title = "Digital Marketing Strategy",
            shortDesc = "Develop, execute, and meticulously analyze end-to-end digital marketing campaigns across major search and social platforms for maximum ROI.",
            longDescription = "Digital marketing is no longer guesswork; it's a data-driven science. This course focuses on building measurable growth strategies across the entire digital ecosystem. You will gain expertise in both organic reach (SEO, Content) and paid advertising (PPC, Social Ads), with a heavy emphasis on Google Analytics 4 (GA4) for performance measurement.\n\n" +
                    "**Campaign Management Expertise:**\n\n" +
                    "1. **SEO Optimization:** Master technical SEO (site health, schema), on-page content strategy, and a powerful link-building methodology to consistently rank on page one of Google.\n" +
                    "2. **PPC/SEM Mastery:** Become proficient in Google Ads, from keyword research and ad copy creation to optimizing bidding strategies and audience targeting for high-conversion campaigns.\n" +
                    "3. **Content and Email Funnels:** Learn to build strategic content calendars and create automated email drip campaigns that nurture leads through the sales funnel.\n" +
                    "4. **Conversion Rate Optimization (CRO):** Identify friction points on landing pages and implement A/B testing protocols to maximize the percentage of visitors who become paying customers.\n\n" +
                    "This course empowers you to be a strategic marketing leader who can demonstrate clear, trackable returns on marketing investment.",
            iconResId = R.drawable.marketing,
            duration = "8 weeks",
            level = "Beginner",
            price = "KES 12,000",
            rating = 4.7f,
            enrollmentCount = 850,
            instructor = "Lucas Harlow",
            tags = listOf("Marketing", "SEO", "Social Media", "Analytics")
        ),

        // ===========================================
        // --- 8. Advanced Cyber Security (ADVANCED LEVEL) ---
        // ===========================================
        Course(
            title = "Advanced Cyber Security",
            shortDesc = "A deep dive into Security Operations Center (SOC) management, advanced incident response, and enterprise-level cloud security architecture.",
            longDescription = "Designed for experienced IT professionals, this program focuses on the defense and resilience of large-scale corporate networks and cloud infrastructures. It moves beyond penetration testing basics to focus on strategic defense, threat hunting, and governance, risk, and compliance (GRC). This course prepares you for high-level security roles like Security Architect, SOC Analyst Level 2/3, or Chief Information Security Officer (CISO).\n\n" +
                    "**Enterprise Security Focus:**\n\n" +
                    "1. **Threat Hunting:** Proactive methods to search for malicious activities that have bypassed existing security controls using advanced SIEM (Security Information and Event Management) query languages.\n" +
                    "2. **Incident Response Leadership:** Mastering the six phases of incident response, leading a response team during a breach, and performing digital forensics to determine the root cause.\n" +
                    "3. **Cloud Security:** Implementing security best practices across AWS, Azure, and GCP, focusing on Identity and Access Management (IAM), network segregation, and securing microservices.\n" +
                    "4. **Compliance & Policy:** Practical application of major security frameworks like ISO 27001 and NIST to establish and audit a robust organizational security posture.\n\n" +
                    "This is a challenging course that culminates in a capstone project simulating a real-world enterprise incident response scenario.",
            iconResId = R.drawable.cybersecurity,
            duration = "14 weeks",
            level = "Advanced",
            price = "KES 35,000",
            rating = 4.8f,
            enrollmentCount = 280,
            instructor = "Dr. Helena Brandt",
            tags = listOf("Cybersecurity", "SOC", "Enterprise", "Cloud")
        ),

        // ===========================================
        // --- 9. Network Engineering (INTERMEDIATE LEVEL) ---
        // ===========================================
        Course(
            title = "Network Engineering",
            shortDesc = "The authoritative training for installing, configuring, and maintaining enterprise networks, closely aligned with Cisco CCNA certification objectives.",
            longDescription = "Every modern business runs on a network. This course provides the comprehensive, practical knowledge required to manage the connectivity, security, and performance of small to medium-sized networks. The curriculum is specifically designed to prepare you for the Cisco Certified Network Associate (CCNA) exam, which is the global benchmark for foundational networking skills.\n\n" +
                    "**Practical Infrastructure Skills:**\n\n" +
                    "1. **TCP/IP & Subnetting Mastery:** Deep dive into the OSI model, IP addressing schemes, and advanced Variable Length Subnet Masking (VLSM) for efficient IP address space management.\n" +
                    "2. **Routing and Switching:** Hands-on configuration of Cisco routers and switches. Master dynamic routing protocols (OSPF, EIGRP) and L2 protocols like VLANs and Spanning Tree Protocol (STP).\n" +
                    "3. **Network Security:** Implement essential security measures including Access Control Lists (ACLs) to filter traffic, Port Security on switches, and configuration of Network Address Translation (NAT).\n" +
                    "4. **Troubleshooting:** Develop systematic methodologies for diagnosing and resolving common network issues, utilizing essential tools like ping, traceroute, and logging.\n\n" +
                    "This course provides essential, resume-boosting skills for any IT infrastructure or support role.",
            iconResId = R.drawable.networking,
            duration = "12 weeks",
            level = "Intermediate",
            price = "KES 22,000",
            rating = 4.6f,
            enrollmentCount = 510,
            instructor = "Victor Lindqvist",
            tags = listOf("Networking", "Cisco", "Infrastructure")
        ),

        // ===========================================
        // --- 10. Business Applications (BEGINNER LEVEL) ---
        // ===========================================
        Course(
            title = "Business Applications",
            shortDesc = "Practical training in essential business software: financial accounting (QuickBooks), ERP systems (SAP), and Customer Relationship Management (CRM).",
            longDescription = "Bridging the gap between business theory and practical operations, this course equips you with the software skills demanded by modern companies. It’s perfect for administrative staff, aspiring accountants, and anyone moving into a business analysis or operational role. You’ll learn how to use these platforms to generate insights, automate tasks, and ensure compliance.\n\n" +
                    "**Applications Covered:**\n\n" +
                    "1. **Financial Management (QuickBooks):** Master the full accounting cycle: recording transactions, managing accounts payable/receivable, generating payroll, and producing end-of-period financial reports.\n" +
                    "2. **Enterprise Resource Planning (SAP/ERP):** Gain a conceptual understanding of how integrated systems manage inventory, logistics, and finance across a corporation, with a practical focus on common SAP interface navigation.\n" +
                    "3. **Customer Relations (CRM):** Learn to use a modern CRM platform (e.g., Salesforce basics) to manage the entire sales pipeline, track customer service interactions, and analyze customer lifecycle data.\n" +
                    "4. **Business Intelligence (BI):** Introduction to visualizing operational data using tools like Power BI or Tableau to identify trends and support evidence-based decision-making.\n\n" +
                    "This is a competency-based course that results in verifiable skills in high-value business software.",
            iconResId = R.drawable.business,
            duration = "8 weeks",
            level = "Beginner",
            price = "KES 14,000",
            rating = 4.4f,
            enrollmentCount = 390,
            instructor = "Maya Ellison",
            tags = listOf("Business", "Finance", "QuickBooks")
        )
    )

    /**
     * The call order matters. The toolbar and views need the inflated layout, the adapter and
     * listeners need the bound views, and the launcher must be registered while the activity is
     * being created, before it reaches the started state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every findViewById call below looks up ids in this layout. Calling any setup method
        // before setContentView would return null views and fail.
        setContentView(R.layout.activity_btech_learning_hub)

        // setupToolbar makes the toolbar the action bar so that the up arrow it enables is
        // delivered to onSupportNavigateUp.
        setupToolbar()
        initializeViews()
        // AndroidX requires registerForActivityResult to be called before the activity is started.
        // Doing it here, in onCreate, meets that rule and makes the launcher usable from any click
        // handler later on.
        setupEnrollmentLauncher()
        // The adapter must exist before setupClickListeners runs, because the quick-enroll dialog
        // reads its course list through courseAdapter.
        setupRecyclerView()
        setupClickListeners()
        // The animations are only scheduled here. They start about 100 ms later, by which time the
        // first layout pass has usually placed some card views into the RecyclerView.
        setupEnhancedAnimations()
    }

    /**
     * Uses the layout's MaterialToolbar as the support action bar, then sets its title and turns
     * on the up arrow through the safe-call apply block.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = "Learning Hub"
            // With this set, tapping the arrow calls onSupportNavigateUp, which treats it as a
            // back press.
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Binds the four lateinit view fields that the other setup and animation methods read. Each id
     * must exist in activity_btech_learning_hub, or the later use of that field fails.
     */
    private fun initializeViews() {
        rvCourses = findViewById(R.id.rvCourses)
        statsCard = findViewById(R.id.statsCard)
        fabQuickEnroll = findViewById(R.id.fabQuickEnroll)
        btnFilterCourses = findViewById(R.id.btnFilterCourses)
    }

    /**
     * Registers the callback that runs when EnrollmentActivity returns. The callback only acts on
     * RESULT_OK and silently ignores any other result code, including a cancel.
     */
    private fun setupEnrollmentLauncher() {
        enrollmentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // result.data can be null even when the result is OK, so both extras are read with
                // safe calls and may come back as null.
                val data = result.data
                // The keys "STUDENT_NAME" and "SELECTED_COURSE" must match the ones the launched
                // screen puts into its result intent, or these reads return null and no dialog
                // appears.
                val studentName = data?.getStringExtra("STUDENT_NAME")
                val selectedCourse = data?.getStringExtra("SELECTED_COURSE")

                // The success dialog is shown only when both values are present. A missing name or
                // course means nothing is shown at all.
                if (studentName != null && selectedCourse != null) {
                    showEnrollmentSuccessDialog(studentName, selectedCourse)
                }
            }
        }
    }

    /**
     * A vertical LinearLayoutManager lays the cards out as a single column. The adapter receives
     * the fixed list together with two callbacks, one that opens the detail screen and one that
     * asks for enrollment confirmation.
     */
    private fun setupRecyclerView() {
        rvCourses.layoutManager = LinearLayoutManager(this)
        // The adapter decides when to call each callback. Both callbacks receive the tapped
        // Course, and the enroll callback passes on only its title.
        courseAdapter = CourseAdapter(
            courses = courseList,
            onCourseClick = { course -> launchCourseDetailActivity(course) },
            onEnrollClick = { course -> showCourseEnrollmentDialog(course.title) }
        )
        // Once the adapter is attached, the RecyclerView lays out child views on the next layout
        // pass. animateCourseCards later counts those children.
        rvCourses.adapter = courseAdapter
    }

    /**
     * Asks the user to confirm before the form opens. Cancel has a null listener, so it only
     * dismisses the dialog and leaves the course untouched.
     */
    private fun showCourseEnrollmentDialog(courseTitle: String) {
        AlertDialog.Builder(this)
            .setTitle("Enrollment Confirmation")
            .setMessage("Are you sure you want to proceed with enrollment for $courseTitle? Click 'Continue' to fill out the application form.")
            .setPositiveButton("Continue") { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed first, so it is not left on screen when the enrollment
                // activity comes to the front. The same title text is then passed on as the
                // COURSE_TITLE extra.
                launchEnrollment(courseTitle)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Both buttons play the same short press animation and open their dialog at once. The dialog
     * does not wait for the 200 ms press animation to finish.
     */
    private fun setupClickListeners() {
        // The FAB opens a picker of every course title, so the user can enroll without scrolling
        // to a specific card.
        fabQuickEnroll.setOnClickListener { view ->
            animateButtonPress(view)
            // The dialog reads the adapter's course list when the button is tapped, so the titles
            // shown match whatever getCourses returns at that moment.
            showQuickEnrollDialog()
        }

        btnFilterCourses.setOnClickListener { view ->
            animateButtonPress(view)
            showFilterDialog()
        }
    }

    /**
     * Schedules three entrance animations relative to one outer delay of 100 ms. Traced out, the
     * stats card starts at 100 ms, the FAB at 100 + 100 = 200 ms, and the course cards at 100 +
     * 400 / 2 = 300 ms.
     */
    private fun setupEnhancedAnimations() {
        // The outer post delays the first animation until after the first layout pass has had a
        // chance to run. The inner posts are queued only when this runnable itself runs.
        handler.postDelayed({
            animateStatsCard()

            // animationDuration / 2 is 400 / 2 = 200 ms. The cards therefore begin while the stats
            // card is still halfway through its 400 ms animation.
            handler.postDelayed({
                animateCourseCards()
            }, animationDuration / 2)

            // This delay is shorter than the card delay, so the FAB appears before the cards even
            // though its call is written later in the code.
            handler.postDelayed({
                animateFAB()
            }, 100)
        }, 100)
    }

    /**
     * Snaps the card to a hidden, raised and slightly shrunken state, then animates it back to its
     * normal values. Setting the start state right before animate() avoids the card flashing at
     * full size.
     */
    private fun animateStatsCard() {
        // The card starts 50 px above its final place and at 90% scale. translationY(0f) and scale
        // 1f below bring it back to its laid-out position.
        statsCard.apply {
            alpha = 0f
            translationY = -50f
            scaleX = 0.9f
            scaleY = 0.9f
        }

        // OvershootInterpolator(1.2f) briefly carries the values past their targets before
        // settling, so the card dips below its place and grows slightly past full size for a
        // moment.
        statsCard.animate()
            .alpha(1f)
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(animationDuration)
            .setInterpolator(OvershootInterpolator(1.2f))
            .start()
    }

    /**
     * Animates at most the first four child views the RecyclerView has attached. childCount counts
     * only views that currently exist, so if layout has not produced any children yet, nothing
     * animates.
     */
    private fun animateCourseCards() {
        // coerceAtMost(4) caps the loop. With ten courses but only three cards on screen,
        // itemCount is 3; with six on screen, it is 4.
        val itemCount = rvCourses.childCount.coerceAtMost(4)
        for (i in 0 until itemCount) {
            // The safe call skips an index if the child has gone away between counting and this
            // access.
            rvCourses.getChildAt(i)?.apply {
                alpha = 0f
                translationX = -100f
                scaleX = 0.8f
                scaleY = 0.8f

                // setStartDelay(i * 80L) staggers the cards at 0, 80, 160 and 240 ms, so each one
                // slides in from 100 px to the left after the previous one. The smaller 0.8f
                // overshoot gives a softer settle than the stats card uses.
                animate()
                    .alpha(1f)
                    .translationX(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(animationDuration)
                    .setStartDelay(i * 80L)
                    .setInterpolator(OvershootInterpolator(0.8f))
                    .start()
            }
        }
    }

    /**
     * Grows the FAB from nothing to full size with a stronger 1.5f overshoot. Making it visible
     * first is needed, because an animation on a hidden view would not be seen.
     */
    private fun animateFAB() {
        // If the layout starts the FAB as invisible or gone, this line is what reveals it. The
        // alpha and scale then start from 0, so the FAB does not flash at full size.
        fabQuickEnroll.visibility = View.VISIBLE
        fabQuickEnroll.apply {
            alpha = 0f
            scaleX = 0f
            scaleY = 0f
        }

        // Alpha and scale move from 0 to 1 over 400 ms together. Because the interpolator
        // overshoots, the button briefly grows past full size before it settles.
        fabQuickEnroll.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(animationDuration)
            .setInterpolator(OvershootInterpolator(1.5f))
            .start()
    }

    /**
     * Plays a two-step press effect: 100 ms down to 95% scale, then, only when that finishes, 100
     * ms back to 100%. The whole effect takes about 200 ms.
     */
    private fun animateButtonPress(view: View) {
        // Starting a new animate() on a view replaces its running property animation. Rapid
        // repeated taps therefore restart the shrink from the current scale rather than stacking.
        view.animate()
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(100)
            .withEndAction {
                // withEndAction runs this restore step after the shrink completes, which is why
                // the two steps play in sequence instead of cancelling each other.
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(100)
                    .start()
            }
            .start()
    }

    /**
     * Passes the whole course to the detail screen as a single JSON string extra, so the receiver
     * does not need the list index or a parcelable type.
     */
    private fun launchCourseDetailActivity(course: Course) {
        // Serialize the Course object to JSON string
        val jsonCourse = Gson().toJson(course)

        // An explicit intent starts CourseDetailActivity with startActivity, because no result is
        // expected back from the detail screen.
        val intent = Intent(this, CourseDetailActivity::class.java)
        // The receiving screen must parse this string back into a Course under the same
        // EXTRA_COURSE key. Gson builds the JSON from the object's fields.
        intent.putExtra(CourseDetailActivity.EXTRA_COURSE, jsonCourse)
        startActivity(intent)
    }

    /**
     * Builds a one-tap list dialog from the adapter's courses. Picking an item goes straight to
     * the enrollment form, without the confirmation step a card's enroll button shows.
     */
    private fun showQuickEnrollDialog() {
        // The list comes from the adapter rather than from courseList, so the dialog follows
        // whatever list getCourses returns.
        val courses = courseAdapter.getCourses()
        // The titles keep the same order as the courses, so the index `which` below points into
        // this array. For example, picking row 0 sends the first course's title.
        val courseTitles = courses.map { it.title }.toTypedArray()

        AlertDialog.Builder(this)
            .setTitle("Quick Enrollment")
            .setItems(courseTitles) { _, which ->
                launchEnrollment(courseTitles[which])
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Offers six fixed options in a list dialog and passes the chosen label text to applyFilter.
     * Cancel only dismisses the dialog.
     */
    private fun showFilterDialog() {
        val filterOptions = arrayOf(
            "All Courses",
            "Beginner Level",
            "Intermediate Level",
            "Advanced Level",
            "Most Popular",
            "Price: Low to High"
        )

        // setItems closes the dialog on a tap and reports the row index. filterOptions[which]
        // turns that index back into its label, so row 4 yields "Most Popular".
        AlertDialog.Builder(this)
            .setTitle("Filter Courses")
            .setItems(filterOptions) { _, which ->
                applyFilter(filterOptions[which])
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Receives the label of the chosen option, not its index. Any code that branches on it must
     * compare against the exact strings in filterOptions.
     */
    private fun applyFilter(filterType: String) {
        // android.R.id.content is the activity's root content view, which gives the Snackbar a
        // parent to attach to. The label appears in a short-length message.
        Snackbar.make(findViewById(android.R.id.content), "Filter applied: $filterType", Snackbar.LENGTH_SHORT).show()
    }

    /**
     * All three enrollment paths end here: card confirmation, quick enroll and any future caller.
     * They all go through the launcher so the result callback can react when the form returns.
     */
    private fun launchEnrollment(courseTitle: String) {
        val intent = Intent(this, EnrollmentActivity::class.java).apply {
            putExtra("COURSE_TITLE", courseTitle)
        }
        // Using the launcher instead of startActivity is what delivers the returned result to the
        // callback registered in setupEnrollmentLauncher.
        enrollmentLauncher.launch(intent)
    }

    /**
     * Shows a fixed welcome message that fills in the returned student name and course. The dialog
     * cannot be dismissed by back or by an outside tap, so one of its buttons must be pressed to
     * close it.
     */
    private fun showEnrollmentSuccessDialog(studentName: String, courseName: String) {
        // trimIndent removes the indentation shared by the lines and drops the blank first and
        // last lines. The message therefore starts at its first emoji line with no leading spaces.
        val message = """
            🎉 Enrollment Successful!
            
            Welcome aboard, $studentName!
            
            📚 Course: $courseName
            
            📧 You'll receive a confirmation email with all details.
            
            💬 Our team will contact you within 24 hours.
            
            📱 Support: +000 555 010 199
        """.trimIndent()

        // "Great!" closes the dialog and then shows a long Snackbar. "View My Courses" has a null
        // listener, so it only closes the dialog. setCancelable(false) blocks back and outside
        // taps.
        AlertDialog.Builder(this)
            .setTitle("Welcome to Lakeside Tech!")
            .setMessage(message)
            .setPositiveButton("Great!") { _, _ ->
                Snackbar.make(
                    findViewById(android.R.id.content),
                    "Check your email for confirmation",
                    Snackbar.LENGTH_LONG
                ).show()
            }
            .setNeutralButton("View My Courses", null)
            .setCancelable(false)
            .show()
    }

    /**
     * Sends the toolbar's up arrow through the back dispatcher, so up behaves exactly like back,
     * including any registered back callbacks. Returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        // With no back callback registered, the dispatcher falls back to the default behaviour and
        // finishes this activity.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Clears the main-looper Handler so the delayed animation runnables do not run against views
     * of an activity that has been destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every callback and message this handler posted, including the inner
        // posts queued by setupEnhancedAnimations if they have not run yet.
        handler.removeCallbacksAndMessages(null)
    }
}
