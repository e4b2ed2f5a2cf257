/*
 * Shows the detail page for one course, rebuilt from a JSON string that the launching intent
 * carries under EXTRA_COURSE and parsed with Gson into a Course. onCreate is the single entry
 * point. It inflates the layout and closes with a toast when the extra is absent. Otherwise it
 * stores the parsed course in currentCourse, then runs the toolbar, detail and enroll-button setup
 * in that order, since all three depend on that property. The detail setup fills the views from
 * the course fields and picks the module notes by exact title, the enroll button passes only the
 * title on to EnrollmentActivity, and the toolbar's up arrow is routed through the back
 * dispatcher.
 */
package com.example.app

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.app.model.Course
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

/**
 * Holds one parsed course and uses it for the toolbar, the detail views and the enroll action; no
 * other state is kept between calls.
 */
class CourseDetailActivity : AppCompatActivity() {

    /**
     * Intent extra key for the course, which callers must put as a JSON string whose keys match
     * the field names of Course, because Gson maps fields by name.
     */
    companion object {
        /**
         * A compile-time constant, so code that launches this screen can build the intent with the
         * same key instead of retyping the string.
         */
        const val EXTRA_COURSE = "extra_course_json"
    }

    /**
     * Set once in onCreate after parsing, and read later by the toolbar setup and by the enroll
     * click listener; reading it before that assignment throws
     * UninitializedPropertyAccessException. On the missing-extra path it is never assigned, but
     * none of its readers run then either.
     */
    private lateinit var currentCourse: Course

    /**
     * Builds the screen from the intent each time the activity is created; savedInstanceState is
     * only passed to the superclass, so after a recreation the course is parsed again from the
     * same intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before any findViewById call in the helpers below; without
        // it those lookups find no views and the calls made on their results fail.
        setContentView(R.layout.activity_course_detail)

        // getStringExtra returns null both when the key is absent and when the stored value is not
        // a String, so both cases end in the error branch below.
        val courseJson = intent.getStringExtra(EXTRA_COURSE)
        if (courseJson == null) {
            // The short toast is the only feedback for missing data; the screen closes without
            // filling any views.
            Toast.makeText(this, "Error: Course data missing.", Toast.LENGTH_SHORT).show()
            // finish only schedules the activity to close and does not end this method, so the
            // return below is what stops the parse and the setup calls from running without data.
            finish()
            return
        }

        // A fresh Gson instance with default settings is used here, so no custom field naming or
        // type adapters apply when the JSON is mapped onto Course.
        currentCourse = Gson().fromJson(courseJson, Course::class.java)

        // setupToolbar and the enroll listener read currentCourse directly, while
        // populateCourseDetails receives it as an argument; all three rely on the assignment above
        // having happened first.
        setupToolbar()
        populateCourseDetails(currentCourse)
        setupEnrollButton()
    }

    /**
     * Installs the layout's toolbar as the action bar, titles it with the course title and turns
     * on the up arrow.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbarDetail)
        // supportActionBar is obtained only after this toolbar is installed, so the title and
        // up-arrow settings have to come after this call; the safe call skips them if no action
        // bar is available.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = currentCourse.title
            // A tap on the up arrow enabled here is delivered to onSupportNavigateUp at the end of
            // this class.
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Copies the course into the detail views, one field per view. Some fields are shown as
     * stored, others get fixed text around them, and the tags are joined with " | ": tags
     * ["Cisco", "Routing"] read "Cisco | Routing", and an empty tag list leaves that view blank.
     * Every lookup expects its id to exist in activity_course_detail.
     */
    private fun populateCourseDetails(course: Course) {
        // iconResId is passed straight to setImageResource, so it has to be a drawable resource
        // ID from this app's build.
        findViewById<ImageView>(R.id.ivDetailImage).setImageResource(course.iconResId)
        // Price, duration and level are shown exactly as stored in the course, with no formatting
        // or units added here.
        findViewById<TextView>(R.id.tvDetailPrice).text = course.price
        findViewById<TextView>(R.id.tvDetailDuration).text = course.duration
        findViewById<TextView>(R.id.tvDetailLevel).text = course.level
        // The rating's string form follows the star, so a rating of 4.8 shows as "⭐ 4.8".
        findViewById<TextView>(R.id.tvDetailRating).text = "⭐ ${course.rating}"
        // The plus sign is always appended: a count of 1200 reads "1200+ Enrolled" and a count of
        // 0 reads "0+ Enrolled".
        findViewById<TextView>(R.id.tvDetailEnrolled).text = "${course.enrollmentCount}+ Enrolled"
        findViewById<TextView>(R.id.tvDetailInstructor).text = "Taught by: ${course.instructor}"
        // The short description goes to the description view, while the long description is shown
        // separately in the overview section below.
        findViewById<TextView>(R.id.tvDetailDescription).text = course.shortDesc

        // Display categories
        findViewById<TextView>(R.id.tvDetailCategories).text =
            course.tags.joinToString(" | ")

        // --- Overview Logic ---
        findViewById<TextView>(R.id.tvDetailOverviewTitle).text = "${course.title} Overview"
        // The overview heading is the title plus " Overview", so a course titled Network
        // Engineering gets "Network Engineering Overview"; its body is the long description as
        // stored.
        findViewById<TextView>(R.id.tvDetailOverviewContent).text = course.longDescription

        // --- Course Notes Logic ---
        findViewById<TextView>(R.id.tvDetailNotesTitle).text = "Key Modules / Course Notes" // Title is explicit here
        // The notes come from an exact, case-sensitive match on the title, so a title that differs
        // from a known one only by spacing or letter case gets the placeholder text instead of its
        // modules.
        findViewById<TextView>(R.id.tvDetailNotesContent).text =
            generateCourseNotes(course) // Dynamic notes based on title
    }

    /**
     * Wires the enroll button to open EnrollmentActivity for the course shown on this screen.
     */
    private fun setupEnrollButton() {
        // The listener reads currentCourse when it fires, not when it is registered, so it uses
        // the course parsed in onCreate.
        findViewById<MaterialButton>(R.id.btnDetailEnroll).setOnClickListener {
            // Only the title travels to the next screen, under the literal key COURSE_TITLE, which
            // the receiving activity has to read with exactly that spelling; the full course JSON
            // is not passed on.
            val intent = Intent(this, EnrollmentActivity::class.java).apply {
                putExtra("COURSE_TITLE", currentCourse.title)
            }
            // This activity is not finished after starting the next one, so it stays on the back
            // stack and pressing back from the enrollment screen returns here.
            startActivity(intent)
        }
    }

    /**
     * Returns the module notes for the given course, chosen by its title.
     */
    private fun generateCourseNotes(course: Course): String {
        // Known titles get their own notes; any other title gets a placeholder text
        val notes = when (course.title) {
            "Network Engineering" -> """
                **Module 1: Cisco IOS and Device Management**
                • CLI Fluency: Mastering the Cisco Command Line Interface (CLI) for configuration, monitoring, and troubleshooting.
                • Configuration Backup: Saving configurations, managing startup/running config files, and password recovery procedures.
                • Operating Systems: Understanding Cisco IOS licensing, firmware upgrades, and maintenance modes.
                
                **Module 2: Routing Protocols Deep Dive**
                • OSPF (Open Shortest Path First): Configuring single-area and multi-area OSPF, LSA types, and route summarization.
                • EIGRP (Enhanced Interior Gateway Routing Protocol): Understanding the DUAL algorithm, metric calculation, and neighbor formation.
                • Path Control: Manipulating route selection using administrative distance and metrics.
                
                **Module 3: Switching Technologies and Security**
                • VLANs and Trunks: Creating VLANs, configuring 802.1Q trunking, and using VTP for centralized management.
                • Spanning Tree Protocol (STP): Understanding and troubleshooting STP, RSTP, and securing the network with BPDU Guard.
                • Port Security: Implementing Mac address filtering and violation modes on switch interfaces.
                
                **Module 4: WAN, NAT, and Security**
                • Network Address Translation (NAT): Configuring Static, Dynamic, and PAT (Port Address Translation) for internet access.
                • Access Control Lists (ACLs): Designing and implementing Standard and Extended ACLs to filter network traffic.
                • WAN and VPN Basics: Introduction to common Wide Area Network technologies and basic site-to-site VPN concepts.
            """.trimIndent()

            "Advanced Cyber Security" -> """
                **Module 1: Security Operations Center (SOC) Management**
                • SIEM Deployment: Integrating logs from various sources (endpoints, cloud, network) into a SIEM (e.g., Splunk).
                • Threat Triage: Analyzing and prioritizing high-severity alerts, reducing false positives, and developing standard operating procedures (SOPs).
                • Threat Intelligence: Utilizing platforms and feeds to identify and block current and emerging threats (IOCs).
                
                **Module 2: Incident Response & Forensics**
                • Response Lifecycle: Deep-dive into the six phases (Preparation, Identification, Containment, Eradication, Recovery).
                • Digital Forensics: Techniques for memory acquisition, disk imaging, and analyzing system artifacts for evidence.
                • Containment Strategies: Network segmentation, endpoint isolation, and managing communications during a major incident.
                
                **Module 3: Cloud Security Architecture**
                • IAM (Identity and Access Management): Best practices for role-based access control (RBAC) and least-privilege principles in AWS/Azure.
                • Network Security in Cloud: Configuring Virtual Private Clouds (VPCs), security groups, and cloud-native firewalls.
                • Serverless and Container Security: Securing Docker containers and Kubernetes clusters.
                
                **Module 4: Governance, Risk, and Compliance (GRC)**
                • Risk Assessment: Performing quantitative and qualitative risk analysis to inform security spending.
                • Frameworks: Mapping security controls to ISO 27001, NIST, and implementing continuous monitoring for audit readiness.
            """.trimIndent()

            "Professional Graphic Design" -> """
                **Module 1: Core Design Theory & Principles**
                • Typography Hierarchy: Font selection, pairing, leading, kerning, and creating professional type systems.
                • Color Theory: Understanding CMYK, RGB, HEX, color psychology, and building harmonic color palettes.
                • Layout and Grid Systems: Mastering the golden ratio, rule of thirds, and designing responsive grid layouts for print and web.
                
                **Module 2: Adobe Illustrator (Vector Graphics)**
                • Pen Tool Mastery: Creating complex, clean vector shapes, icons, and illustrations.
                • Logo Design Process: Conceptualization, sketching, vector creation, and developing a complete brand identity package.
                • Infographics: Designing data visualizations using charts, graphs, and custom vector elements.
                
                **Module 3: Adobe Photoshop (Image Editing & Compositing)**
                • Non-Destructive Editing: Using adjustment layers, Smart Objects, and layer masks for flexible retouching.
                • Advanced Retouching: Frequency separation, dodge and burn techniques, and professional skin/beauty retouching.
                • Compositing: Combining multiple images seamlessly using complex selections, masks, and blending modes.
                
                **Module 4: Print Production & Portfolio**
                • Adobe InDesign: Creating multi-page layouts (magazines, books), using Master Pages, and package preparation.
                • Finalizing Files: Setting correct bleed, trim, color modes, and DPI/PPI for commercial printing and digital display.
                • Portfolio Development: Curating and presenting work in professional mockups and online portfolios.
            """.trimIndent()

            "Business Applications" -> """
                **Module 1: QuickBooks Pro (Financial Accounting)**
                • Company Setup: Customizing the Chart of Accounts, setting up vendors and customers, and managing inventory.
                • Transactions: Recording sales, purchases, payroll, and reconciling bank statements efficiently.
                • Financial Reporting: Generating and interpreting the Balance Sheet, Profit & Loss statement, and custom reports for budgeting.
                
                **Module 2: Enterprise Resource Planning (ERP - SAP Focus)**
                • Core Concepts: Understanding integrated business processes (Procure-to-Pay, Order-to-Cash).
                • SAP Navigation: Mastering the SAP GUI, transaction codes (T-codes), and accessing master data records.
                • Module Overview: Introduction to the core functions of Financial Accounting (FI), Controlling (CO), and Materials Management (MM).
                
                **Module 3: Customer Relationship Management (CRM)**
                • CRM System Usage: Customizing the sales pipeline stages and managing lead qualification and conversion.
                • Customer Data: Implementing best practices for data entry, cleaning, and segmentation.
                • Reporting: Creating reports to track sales performance, customer lifetime value (CLV), and marketing campaign effectiveness.
                
                **Module 4: Business Intelligence & Automation**
                • BI Introduction: Connecting operational data to a visualization tool (e.g., creating a simple dashboard in Power BI).
                • Process Mapping: Documenting AS-IS and TO-BE processes using simple flowcharts to identify bottlenecks.
                • Automation Tools: Utilizing basic workflow automation concepts (e.g., IFTTT, Zapier principles) to connect business applications.
            """.trimIndent()

            "Digital Marketing Strategy" -> """
                **Module 1: Search Engine Optimization (SEO) Mastery**
                • Keyword Strategy: Deep-level keyword research (long-tail, intent) and competitive analysis.
                • Technical SEO: Site architecture, optimizing Core Web Vitals (speed, responsiveness), and implementing structured data (Schema).
                • Link Building: Ethical outreach, broken link building, and establishing domain authority.
                
                **Module 2: Paid Advertising (PPC/SEM)**
                • Google Ads Structure: Setting up Search, Display, and Video campaigns, managing Quality Score, and optimizing for CPA/ROAS.
                • Social Media Advertising: Mastering Facebook Ads Manager, creating custom/lookalike audiences, and setting up conversion tracking (Pixel).
                • A/B Testing: Designing and running scientific tests on ad copy, headlines, and landing pages for continuous improvement.
                
                **Module 3: Content Marketing & Strategy**
                • Content Mapping: Creating content for every stage of the sales funnel (awareness, consideration, decision).
                • Video Marketing: Optimizing content for YouTube and short-form platforms (TikTok/Reels).
                • Email Automation: Designing lead magnets and building sophisticated email nurturing sequences (drip campaigns).
                
                **Module 4: Data Analytics and CRO**
                • Google Analytics 4 (GA4): Setting up custom events, creating exploratory reports, and understanding the user journey.
                • Conversion Rate Optimization (CRO): Auditing landing pages for friction, heat mapping (introduction), and hypothesis testing.
                • Attribution Modeling: Understanding which channels deserve credit for conversions and optimizing budget allocation.
            """.trimIndent()

            "Ethical Hacking & Penetration Testing" -> """
                **Module 1: Reconnaissance and Footprinting**
                • OSINT (Open Source Intelligence): Using passive tools like Shodan and Maltego to gather initial data.
                • Active Scanning: Mastering Nmap for port scanning, service version detection, and vulnerability scripting (NSE).
                • Enumeration: Detailed collection of user accounts, shares, and service details.
                
                **Module 2: System Hacking and Exploitation**
                • Vulnerability Analysis: Using tools like Nessus or OpenVAS to scan and prioritize weaknesses based on CVE scores.
                • Metasploit Framework: Utilizing exploit modules, payloads, and handlers for various operating systems.
                • Post-Exploitation: Techniques for privilege escalation (Linux/Windows) and maintaining persistence (backdoors, rootkits).
                
                **Module 3: Web Application Pen Testing**
                • Proxy Tools: Mastering Burp Suite for traffic interception, modification, and vulnerability scanning.
                • OWASP Top 10: Hands-on attacks and mitigation for SQL Injection, Cross-Site Scripting (XSS), and Insecure Direct Object Reference (IDOR).
                • Authentication Flaws: Testing for weak credentials, session hijacking, and brute-force protection bypasses.
                
                **Module 4: Wireless and Reporting**
                • Wireless Attacks: WPA/WPA2 cracking using Aircrack-ng, denial of service attacks, and rogue access points.
                • Final Reporting: Structuring technical findings, calculating risk scores, and providing clear, actionable mitigation steps for system owners.
            """.trimIndent()

            "Mobile App Development" -> """
                **Module 1: Kotlin & Concurrency**
                • Coroutines Deep Dive: Structured concurrency, using Dispatchers, and managing long-running tasks safely.
                • Kotlin Flow: Implementing reactive programming patterns for data streams from databases and APIs.
                • Advanced Language Features: Extension functions, sealed classes, and domain-specific language (DSL) builders.
                
                **Module 2: Jetpack Architecture & MVVM**
                • ViewModel & LiveData/Flow: Implementing the MVVM pattern for separating UI logic from data concerns.
                • Hilt Dependency Injection: Using Hilt to manage app dependencies for cleaner, more testable code.
                • Unit Testing: Writing unit tests for ViewModels and business logic to ensure robustness.
                
                **Module 3: Data Persistence and Network**
                • Room Database: Defining entities, DAO interfaces, migrations, and running background database operations.
                • Retrofit & APIs: Handling authentication (OAuth), interceptors, and gracefully managing API errors and network states.
                • Efficient UI: Implementing Paging 3 library for infinite scrolling and lazy loading data in RecyclerViews.
                
                **Module 4: User Interface & Publishing**
                • Jetpack Compose Introduction: Building modern, declarative UIs and state management in Compose.
                • Location Services: Integrating Google Maps, handling location permissions, and using Geofencing.
                • App Distribution: Generating signed APKs/AABs, managing the Google Play Console, and setting up alpha/beta releases.
            """.trimIndent()

            "Professional Computer Packages" -> """
                **Module 1: Microsoft Word (Professional Documents)**
                • Advanced document structure: Sections, Headers/Footers, and using the Navigation Pane.
                • Automation tools: Mastering Styles, Themes, and generating automatic Tables of Contents and Indexes.
                • Collaboration: Track Changes, Comments, and document merging/protection.
                • Mail Merge: Creating personalized letters, emails, and labels from external data sources (Excel/Access).
                
                **Module 2: Microsoft Excel (Data Analysis & Reporting)**
                • Complex Formulas: VLOOKUP, HLOOKUP, XLOOKUP, Nested IF functions, and array formulas.
                • Data Management: Using Data Validation, Conditional Formatting, and creating efficient datasets.
                • Business Intelligence: Building and manipulating Pivot Tables, Pivot Charts, and using Slicers for dynamic data filtering.
                • Goal-Seeking & Forecasting: Using What-If Analysis tools (Goal Seek, Scenario Manager).
                
                **Module 3: Microsoft PowerPoint (High-Impact Presentations)**
                • Design Mastery: Utilizing Slide Master for consistent branding, working with custom animations and transitions.
                • Multimedia Integration: Embedding and editing video/audio, linking to external data, and preparing for virtual presentations.
                • Delivery Skills: Speaker notes, rehearsal tools, and presentation etiquette.
                
                **Module 4: Digital Workflow and Security**
                • Cloud Productivity: OneDrive/Google Drive sync, real-time co-authoring, and version history.
                • Email Management: Advanced filtering, rules, calendar sharing, and managing large inboxes.
            """.trimIndent()

            "Modern Programming Fundamentals" -> """
                **Module 1: Foundational Python and Control Flow**
                • Data Types: In-depth handling of strings, lists, tuples, and dictionaries, focusing on mutable vs. immutable concepts.
                • Control Structures: Advanced loops (nested loops, loop-else blocks) and comprehensive conditional logic.
                • Functions: Writing clean, reusable functions with appropriate scope, arguments (*args, **kwargs), and documentation (docstrings).
                
                **Module 2: Object-Oriented Programming (OOP)**
                • Classes and Objects: Defining classes, constructors, methods, and instance/class attributes.
                • Pillars of OOP: Practical application of Inheritance, Encapsulation, and Polymorphism.
                • Dunder Methods: Understanding and implementing special methods (e.g., `__init__`, `__str__`).
                
                **Module 3: Algorithms and Data Structures**
                • Time Complexity: Introduction to Big O notation and analyzing the efficiency of code (O(1), O(n), O(n^2)).
                • Essential Algorithms: Implementing common searching (binary search) and sorting (bubble, insertion) algorithms.
                • File I/O and Error Handling: Reading/writing to files and mastering robust exception handling with custom exceptions.
                
                **Module 4: Professional Tooling**
                • Git and GitHub: Core commands (commit, push, pull, branch, merge) and managing simple collaboration workflows.
                • Debugging: Efficient use of IDE breakpoints and the Python Debugger (pdb).
            """.trimIndent()

            "Full-Stack Web Development" -> """
                **Module 1: Frontend Mastery with React.js**
                • Component Architecture: Building functional components, props, state management with Hooks (`useState`, `useEffect`).
                • Advanced State Management: Using the Context API for global state and introduction to a state library (e.g., Redux Toolkit or Zustand).
                • Client-Side Routing: Implementing single-page application navigation with React Router DOM.
                • Styling: Modern CSS-in-JS (Styled Components) or utility frameworks (Tailwind CSS) integration.
                
                **Module 2: Backend & Server Setup (Node.js/Express.js)**
                • Express Routing: Designing RESTful APIs with organized and scalable routing structures.
                • Middleware: Implementing custom middleware for logging, request validation, and securing routes.
                • Authentication: Implementing secure user registration, login, and session management using JSON Web Tokens (JWT).
                • Error Handling: Centralized error handling and logging for production readiness.
                
                **Module 3: Database & Data Modeling (MongoDB)**
                • NoSQL Fundamentals: Understanding the schema-less nature of MongoDB and when to use it over SQL.
                • Mongoose ODM: Using Mongoose for structure validation, defining schemas, and relationship modeling.
                • CRUD Operations: Advanced querying, indexing for performance, and data aggregation pipelines.
                
                **Module 4: API Integration and Deployment**
                • Axios/Fetch: Connecting the React frontend to the Express backend and handling asynchronous operations.
                • Testing: Introduction to Jest/Supertest for unit and integration testing of both API routes and frontend components.
                • DevOps: Setting up environment variables, continuous deployment (CI/CD) with platforms like Netlify or Vercel, and configuring domain names.
            """.trimIndent()

            else -> "Detailed module notes coming soon. Check the overview section for key topics."
        }
        // Each known title's notes pass through trimIndent, which removes the shared leading
        // indentation and the blank first and last lines of the raw string. Every heading and
        // bullet therefore starts at the left edge, while the blank lines between modules stay.
        // Any title not listed in the when block reaches the else branch and gets the one-line
        // placeholder, which points the reader to the overview section.
        return notes
    }

    /**
     * Hands the up arrow to the back-press dispatcher, so up behaves like back: any registered
     * back callbacks run first, and otherwise the activity finishes and the previous screen shows
     * again. Returning true tells AppCompat that the up event was handled here.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
