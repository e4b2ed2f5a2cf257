/*
 * Collects a course enrollment form, checks it on the device, posts it as a URL-encoded form to
 * Formspree and hands a summary back to the calling screen. onCreate binds the views, fills the
 * two spinners, wires the submit button and may preselect a course named in the launching intent.
 * A tap runs validateForm. Only when every check passes does submitEnrollment read the fields on
 * the main thread, send them through submitToFormspree on an IO thread and switch back to the main
 * thread to update the UI. On a 200 reply the activity sets RESULT_OK with the details and closes
 * itself 1.5 seconds later.
 */
package com.example.app

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When the result is RESULT_OK, it carries the status, a text summary, the student name and the
 * chosen course as string extras.
 */
class EnrollmentActivity : AppCompatActivity() {

    /**
     * Every lateinit view field below is assigned in initializeViews; reading one before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var enrollmentCard: MaterialCardView
    private lateinit var tvCourseTitle: TextView
    private lateinit var etFirstName: TextInputEditText
    private lateinit var etLastName: TextInputEditText
    private lateinit var etEmail: TextInputEditText
    private lateinit var etPhone: TextInputEditText
    private lateinit var spinnerCourse: Spinner
    private lateinit var spinnerSchedule: Spinner
    private lateinit var etStartDate: TextInputEditText
    private lateinit var etMessage: TextInputEditText
    private lateinit var cbTerms: CheckBox
    private lateinit var cbMarketing: CheckBox
    private lateinit var btnSubmit: MaterialButton
    private lateinit var progressBar: View

    /**
     * Index 0 is a prompt, not a course, and validateForm rejects position 0. The intent's
     * COURSE_TITLE must match one of the later entries exactly for indexOf to preselect it.
     */
    private val courses = arrayOf(
        "Choose your course",
        "Professional Computer Packages",
        "Business Applications",
        "Modern Programming Fundamentals",
        "Full-Stack Web Development",
        "Mobile App Development",
        "Ethical Hacking & Penetration Testing",
        "Professional Graphic Design",
        "Digital Marketing Strategy",
        "Advanced Cyber Security",
        "Network Engineering"
    )

    /**
     * As with courses, position 0 is the prompt that validateForm refuses.
     */
    private val schedules = arrayOf(
        "Select schedule",
        "Weekday Mornings (8AM - 12PM)",
        "Weekday Evenings (5PM - 9PM)",
        "Weekend Classes (Sat & Sun)",
        "Flexible/Online Learning"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enrollment)

        // The call order matters: views are bound before the spinners get adapters and the button
        // gets its listener. The preselection below runs last because setSelection needs the
        // course adapter already in place.
        setupToolbar()
        initializeViews()
        setupSpinners()
        setupClickListeners()
        setupAnimations()

        // Pre-select the course passed in the intent, if any
        val courseTitle = intent.getStringExtra("COURSE_TITLE")
        // The title is shown even when it is not in courses. In that case indexOf returns -1 and
        // the spinner stays on the prompt, so the user must still pick a course.
        if (courseTitle != null) {
            tvCourseTitle.text = "Enrolling for:\n$courseTitle"
            val position = courses.indexOf(courseTitle)
            if (position != -1) {
                spinnerCourse.setSelection(position)
            }
        } else {
            tvCourseTitle.text = "Complete Your Enrollment"
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = "Course Enrollment"
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Routes the toolbar Up arrow through the back dispatcher so it behaves like the back button;
     * returning true marks the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun initializeViews() {
        enrollmentCard = findViewById(R.id.enrollmentCard)
        tvCourseTitle = findViewById(R.id.tvCourseTitle)
        etFirstName = findViewById(R.id.etFirstName)
        etLastName = findViewById(R.id.etLastName)
        etEmail = findViewById(R.id.etEmail)
        etPhone = findViewById(R.id.etPhone)
        spinnerCourse = findViewById(R.id.spinnerCourse)
        spinnerSchedule = findViewById(R.id.spinnerSchedule)
        etStartDate = findViewById(R.id.etStartDate)
        etMessage = findViewById(R.id.etMessage)
        cbTerms = findViewById(R.id.cbTerms)
        cbMarketing = findViewById(R.id.cbMarketing)
        btnSubmit = findViewById(R.id.btnSubmit)
        progressBar = findViewById(R.id.progressBar)
    }

    /**
     * Both spinners hold plain strings, so selectedItem.toString() later yields exactly the entry
     * text that is sent and returned.
     */
    private fun setupSpinners() {
        // Course Spinner
        ArrayAdapter(this, android.R.layout.simple_spinner_item, courses).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinnerCourse.adapter = adapter
        }

        // Schedule Spinner
        ArrayAdapter(this, android.R.layout.simple_spinner_item, schedules).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinnerSchedule.adapter = adapter
        }
    }

    private fun setupClickListeners() {
        // The press animation plays on every tap, even when validation then fails.
        btnSubmit.setOnClickListener { view ->
            animateButtonPress(view)
            if (validateForm()) {
                submitEnrollment()
            }
        }
    }

    /**
     * The card starts hidden, 50 pixels low and at 95% size. After 100 ms it animates over 400 ms
     * to its resting state, and the overshoot interpolator with tension 0.8 lets it slightly pass
     * the target before settling.
     */
    private fun setupAnimations() {
        // Animate card entrance
        enrollmentCard.alpha = 0f
        enrollmentCard.translationY = 50f
        enrollmentCard.scaleX = 0.95f
        enrollmentCard.scaleY = 0.95f

        enrollmentCard.postDelayed({
            enrollmentCard.animate()
                .alpha(1f)
                .translationY(0f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(400)
                .setInterpolator(OvershootInterpolator(0.8f))
                .start()
        }, 100)
    }

    /**
     * Shrinks the view to 95% in 100 ms, then its end action grows it back to full size in another
     * 100 ms, about 200 ms overall.
     */
    private fun animateButtonPress(view: View) {
        view.animate()
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(100)
            .withEndAction {
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(100)
                    .start()
            }
            .start()
    }

    /**
     * Runs every check instead of stopping at the first failure, so all field errors show at once.
     * Each passing field clears its earlier error, and several toasts may queue when the course,
     * schedule and terms checks all fail.
     */
    private fun validateForm(): Boolean {
        var isValid = true

        // First Name validation
        if (etFirstName.text.toString().trim().isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilFirstName).error = "First name is required"
            isValid = false
        } else {
            findViewById<TextInputLayout>(R.id.tilFirstName).error = null
        }

        // Last Name validation
        if (etLastName.text.toString().trim().isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilLastName).error = "Last name is required"
            isValid = false
        } else {
            findViewById<TextInputLayout>(R.id.tilLastName).error = null
        }

        // Email validation
        if (etEmail.text.toString().trim().isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilEmail).error = "Email is required"
            isValid = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.text.toString().trim()).matches()) {
            findViewById<TextInputLayout>(R.id.tilEmail).error = "Invalid email format"
            isValid = false
        } else {
            findViewById<TextInputLayout>(R.id.tilEmail).error = null
        }

        // Phone validation
        if (etPhone.text.toString().trim().isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilPhone).error = "Phone number is required"
            isValid = false
        } else if (etPhone.text.toString().trim().length < 10) {
            findViewById<TextInputLayout>(R.id.tilPhone).error = "Invalid phone number"
            isValid = false
        } else {
            findViewById<TextInputLayout>(R.id.tilPhone).error = null
        }

        // Course selection validation
        if (spinnerCourse.selectedItemPosition == 0) {
            Toast.makeText(this, "Please select a course", Toast.LENGTH_SHORT).show()
            isValid = false
        }

        // Schedule selection validation
        if (spinnerSchedule.selectedItemPosition == 0) {
            Toast.makeText(this, "Please select a schedule", Toast.LENGTH_SHORT).show()
            isValid = false
        }

        // Terms checkbox validation
        if (!cbTerms.isChecked) {
            Toast.makeText(this, "You must agree to Terms & Conditions", Toast.LENGTH_SHORT).show()
            isValid = false
        }

        return isValid
    }

    /**
     * Disables the button first so repeated taps cannot start a second request while one is
     * running.
     */
    private fun submitEnrollment() {
        // Show loading state
        btnSubmit.isEnabled = false
        btnSubmit.text = "Submitting..."
        progressBar.visibility = View.VISIBLE

        // Collect form data
        val firstName = etFirstName.text.toString().trim()
        val lastName = etLastName.text.toString().trim()
        val email = etEmail.text.toString().trim()
        val phone = etPhone.text.toString().trim()
        val course = spinnerCourse.selectedItem.toString()
        val schedule = spinnerSchedule.selectedItem.toString()
        val startDate = etStartDate.text.toString().trim()
        val message = etMessage.text.toString().trim()
        val marketingConsent = cbMarketing.isChecked

        // Submit to Formspree; leaving the screen cancels the request with it
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val success = submitToFormspree(firstName, lastName, email, phone, course, schedule, startDate, message, marketingConsent)

                // UI work must return to the main thread. This block both resets the loading state
                // and chooses between the success and failure paths.
                withContext(Dispatchers.Main) {
                    progressBar.visibility = View.GONE
                    // After a success the screen closes; the button stays off so it is not sent twice.
                    btnSubmit.isEnabled = !success
                    btnSubmit.text = "Submit Application"

                    if (success) {
                        showSuccessAnimation()
                        Toast.makeText(
                            this@EnrollmentActivity,
                            "Enrollment submitted successfully! We'll contact you within 24 hours.",
                            Toast.LENGTH_LONG
                        ).show()

                        // Prepare enrollment data for the caller
                        val enrollmentData = """
                            Name: $firstName $lastName
                            Email: $email
                            Phone: $phone
                            Course: $course
                            Schedule: $schedule
                            Start Date: $startDate
                            Message: $message
                            Marketing Consent: $marketingConsent
                        """.trimIndent()

                        // Return result to the caller
                        val resultIntent = Intent().apply {
                            putExtra("ENROLLMENT_STATUS", "Success")
                            putExtra("ENROLLMENT_DATA", enrollmentData)
                            putExtra("STUDENT_NAME", "$firstName $lastName")
                            putExtra("SELECTED_COURSE", course)
                        }
                        // The result is set before finish so the caller receives it when this
                        // activity closes.
                        setResult(RESULT_OK, resultIntent)

                        // Finish after a delay
                        enrollmentCard.postDelayed({
                            finish()
                        }, 1500)
                    } else {
                        Toast.makeText(
                            this@EnrollmentActivity,
                            "Failed to submit enrollment. Please try again.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressBar.visibility = View.GONE
                    btnSubmit.isEnabled = true
                    btnSubmit.text = "Submit Application"
                    Toast.makeText(
                        this@EnrollmentActivity,
                        "Network error. Please check your connection and try again.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Pulses the card to 105% and back, 200 ms each way. It runs just before the success toast and
     * within the 1500 ms window before finish.
     */
    private fun showSuccessAnimation() {
        // Animate card to show success
        enrollmentCard.animate()
            .scaleX(1.05f)
            .scaleY(1.05f)
            .setDuration(200)
            .withEndAction {
                enrollmentCard.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .start()
            }
            .start()
    }

    /**
     * Returns true only for status 200. Any other code, such as 201 or 400, yields false, and so
     * does any exception raised while building, sending or reading the request.
     */
    private suspend fun submitToFormspree(
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        course: String,
        schedule: String,
        startDate: String,
        message: String,
        marketingConsent: Boolean
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            // The base comes from a system property with a default. trimEnd strips any trailing
            // slashes, so the path is joined with exactly one.
            val url = URL(System.getProperty("btech.forms.baseUrl", "https://formspree.io/").trimEnd('/') + "/f/YOUR_FORM_ID")
            val connection = url.openConnection() as HttpURLConnection

            // doOutput must be set before the output stream is opened, because the body is written
            // to that stream.
            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                setRequestProperty("Accept", "application/json")
                doOutput = true
            }

            // Build POST data
            val postData = buildString {
                append("firstName=").append(URLEncoder.encode(firstName, "UTF-8"))
                append("&lastName=").append(URLEncoder.encode(lastName, "UTF-8"))
                append("&email=").append(URLEncoder.encode(email, "UTF-8"))
                append("&phone=").append(URLEncoder.encode(phone, "UTF-8"))
                append("&course=").append(URLEncoder.encode(course, "UTF-8"))
                append("&schedule=").append(URLEncoder.encode(schedule, "UTF-8"))
                append("&startDate=").append(URLEncoder.encode(startDate, "UTF-8"))
                append("&message=").append(URLEncoder.encode(message, "UTF-8"))
                append("&marketing=").append(URLEncoder.encode(marketingConsent.toString(), "UTF-8"))
            }

            // The connection is let go whether or not the request gets through.
            val responseCode = try {
                // use closes the writer and its stream after the write. Reading responseCode then
                // completes the request and blocks until the server's status line arrives.
                OutputStreamWriter(connection.outputStream).use { writer ->
                    writer.write(postData)
                    writer.flush()
                }

                connection.responseCode
            } finally {
                // responseCode is captured inside the try, so disconnecting here does not lose it.
                connection.disconnect()
            }
            return@withContext responseCode == HttpURLConnection.HTTP_OK

        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext false
        }
    }
}
