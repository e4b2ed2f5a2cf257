/*
 * Runs a three-step repair request form: device and service choice, then an issue description,
 * then contact details. Each step is shown by hiding the previous LinearLayout and revealing the
 * next. The device and service labels are saved in fields when step 1 passes, while the
 * description and contact text are read straight from their inputs at submit time. On submit, a
 * random six-digit token is drawn and every value is packed into a string map, serialized to JSON
 * with Gson and posted asynchronously with OkHttp. The callback re-enables the button, then shows
 * a success dialog carrying the token or a failure dialog.
 */
package com.example.app

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import java.io.IOException
import java.security.SecureRandom
import kotlin.random.asKotlinRandom
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class TechRepairActivity : AppCompatActivity() {

    // ----------------------------------------------------------------
    // 1. CONFIGURATION
    // ----------------------------------------------------------------

    private val FORMSPREE_ENDPOINT = System.getProperty("btech.forms.baseUrl", "https://formspree.io/").trimEnd('/') + "/f/YOUR_FORM_ID"

    /**
     * One client per activity instance, reused by every submission.
     */
    private val client = OkHttpClient()

    /**
     * SecureRandom is wrapped as a Kotlin Random so it can be passed to IntRange.random in
     * generateRepairToken.
     */
    private val tokenRandom = SecureRandom().asKotlinRandom()

    // ----------------------------------------------------------------
    // 2. VIEW DECLARATIONS
    // ----------------------------------------------------------------

    private lateinit var step1Layout: LinearLayout // Device & Service
    private lateinit var step2Layout: LinearLayout // Issue Details
    private lateinit var step3Layout: LinearLayout // Contact & Submit

    private lateinit var radioGroupDevice: RadioGroup
    private lateinit var radioGroupService: RadioGroup
    private lateinit var etIssueDescription: TextInputEditText
    private lateinit var etContactName: TextInputEditText
    private lateinit var etContactPhone: TextInputEditText

    private lateinit var btnNextStep2: MaterialButton
    private lateinit var btnNextStep3: MaterialButton
    private lateinit var btnSubmitRequest: MaterialButton
    private lateinit var progressBar: ProgressBar

    /**
     * Both labels stay empty until step 1 validates; going back with Up and pressing Next again
     * overwrites them with the current checks.
     */
    private var selectedDevice: String = ""
    private var selectedService: String = ""
    /**
     * Overwritten on every submit attempt, so a retry after a failure sends a new token, and the
     * success dialog shows the latest one.
     */
    private var repairToken: String = "" // Stores the generated token

    // ----------------------------------------------------------------
    // 3. ACTIVITY LIFECYCLE
    // ----------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tech_repair)

        // initializeViews must run before setupListeners and before any Up press, because both
        // touch lateinit views that throw UninitializedPropertyAccessException if read unassigned.
        setupToolbar()
        initializeViews()
        setupListeners()
    }

    private fun setupToolbar() {
        supportActionBar?.apply {
            title = "Service Request"
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Steps back one layout per press. Returning true consumes the event so the activity stays
     * open; on step 1 the default Up handling applies.
     */
    override fun onSupportNavigateUp(): Boolean {
        // Handles back button navigation between steps
        if (step3Layout.visibility == View.VISIBLE) {
            step3Layout.visibility = View.GONE
            step2Layout.visibility = View.VISIBLE
            return true
        } else if (step2Layout.visibility == View.VISIBLE) {
            step2Layout.visibility = View.GONE
            step1Layout.visibility = View.VISIBLE
            return true
        }
        return super.onSupportNavigateUp()
    }

    private fun initializeViews() {
        step1Layout = findViewById(R.id.step1Layout)
        step2Layout = findViewById(R.id.step2Layout)
        step3Layout = findViewById(R.id.step3Layout)

        radioGroupDevice = findViewById(R.id.radioGroupDevice)
        radioGroupService = findViewById(R.id.radioGroupService)
        etIssueDescription = findViewById(R.id.etIssueDescription)
        etContactName = findViewById(R.id.etContactName)
        etContactPhone = findViewById(R.id.etContactPhone)

        btnNextStep2 = findViewById(R.id.btnNextStep2)
        btnNextStep3 = findViewById(R.id.btnNextStep3)
        btnSubmitRequest = findViewById(R.id.btnSubmitRequest)
        progressBar = findViewById(R.id.progressBar)

        // Initial state: Only Step 1 is visible
        step1Layout.visibility = View.VISIBLE
        step2Layout.visibility = View.GONE
        step3Layout.visibility = View.GONE
        // The spinner stays hidden until setLoading(true) is called on submit.
        progressBar.visibility = View.GONE
    }

    private fun setupListeners() {
        // Advancing happens inside each validator, so a failed check leaves the current step on
        // screen.
        btnNextStep2.setOnClickListener { validateStep1() }
        btnNextStep3.setOnClickListener { validateStep2() }
        btnSubmitRequest.setOnClickListener { validateStep3AndSubmit() }
    }

    // ----------------------------------------------------------------
    // 4. LOGIC & VALIDATION
    // ----------------------------------------------------------------

    // STEP 1: Device Selection
    private fun validateStep1() {
        // checkedRadioButtonId is -1 when no button in the group is checked, which is what the two
        // checks below test.
        val selectedDeviceId = radioGroupDevice.checkedRadioButtonId
        val selectedServiceId = radioGroupService.checkedRadioButtonId

        if (selectedDeviceId == -1) {
            Snackbar.make(btnNextStep2, "Please select a device type.", Snackbar.LENGTH_SHORT).show()
            return
        }
        if (selectedServiceId == -1) {
            Snackbar.make(btnNextStep2, "Please select the service required.", Snackbar.LENGTH_SHORT).show()
            return
        }

        selectedDevice = findViewById<RadioButton>(selectedDeviceId).text.toString()
        selectedService = findViewById<RadioButton>(selectedServiceId).text.toString()

        step1Layout.visibility = View.GONE
        step2Layout.visibility = View.VISIBLE
    }

    // STEP 2: Issue Details
    private fun validateStep2() {
        val description = etIssueDescription.text.toString().trim()
        // The length is checked after trimming: "screen cracked " trims to 14 characters and is
        // rejected, while 15 or more passes. The field error and the snackbar are both shown.
        if (description.isEmpty() || description.length < 15) {
            etIssueDescription.error = "Please provide a detailed description (min 15 chars)."
            Snackbar.make(btnNextStep3, "Description is required.", Snackbar.LENGTH_SHORT).show()
            return
        }

        step2Layout.visibility = View.GONE
        step3Layout.visibility = View.VISIBLE
    }

    /**
     * Generates a random 6-digit numeric token.
     */
    private fun generateRepairToken(): String {
        // The range is inclusive, giving 900,000 possible values, and its lower bound keeps every
        // token at six digits with no leading zero.
        return (100000..999999).random(tokenRandom).toString()
    }


    // STEP 3: Contact & Submission
    private fun validateStep3AndSubmit() {
        val name = etContactName.text.toString().trim()
        val phone = etContactPhone.text.toString().trim()

        // Only emptiness is checked, so any non-blank phone text is accepted.
        if (name.isEmpty() || phone.isEmpty()) {
            Snackbar.make(btnSubmitRequest, "Name and Phone are mandatory.", Snackbar.LENGTH_SHORT).show()
            return
        }

        // Generate the token before sending
        repairToken = generateRepairToken()

        // Disabling the button before the call prevents a second submission until a callback calls
        // setLoading(false).
        setLoading(true)

        // Keys become the JSON field names exactly as written, spaces included. The description is
        // read again from its field because step 2 does not store it.
        val repairData = mapOf(
            "Repair Token" to repairToken,
            "Service Type" to selectedService,
            "Device Type" to selectedDevice,
            "Issue Description" to etIssueDescription.text.toString().trim(),
            "Customer Name" to name,
            "Phone Number" to phone,
            "Source" to "Acme Repair App Submission"
        )

        // Returns at once; the outcome arrives later in the enqueue callbacks.
        sendRepairRequest(repairData)
    }

    private fun sendRepairRequest(data: Map<String, String>) {
        val gson = Gson()
        // Gson turns the Map<String, String> into a flat JSON object of string fields.
        val jsonPayload = gson.toJson(data)
        val jsonMediaType = "application/json".toMediaType()
        val body = jsonPayload.toRequestBody(jsonMediaType)

        val request = Request.Builder()
            .url(FORMSPREE_ENDPOINT)
            .post(body)
            .build()

        // enqueue runs these callbacks on a background thread, so every view change goes through
        // runOnUiThread; a screen the user has left by then shows nothing.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("RepairActivity", "Formspree submission failed: ${e.message}")
                runOnUiThread {
                    // Skips all UI work once the activity is finishing or destroyed, so no dialog
                    // is built for a window that is going away.
                    if (isFinishing || isDestroyed) return@runOnUiThread
                    setLoading(false)
                    showFailureDialog()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                runOnUiThread {
                    if (isFinishing || isDestroyed) return@runOnUiThread
                    setLoading(false)
                    // isSuccessful covers HTTP 200–299. Any other code, such as 422, is logged and
                    // treated like a network failure.
                    if (response.isSuccessful) {
                        showSuccessDialog()
                    } else {
                        Log.w("RepairActivity", "Formspree non-success code: ${response.code}")
                        showFailureDialog()
                    }
                }
                // Closing releases the connection. The posted block reads only the status code,
                // which stays readable after closing.
                response.close()
            }
        })
    }

    // ----------------------------------------------------------------
    // 5. UI HELPERS
    // ----------------------------------------------------------------

    private fun setLoading(isLoading: Boolean) {
        // A single switch drives the spinner, the button's enabled state and its label together.
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        btnSubmitRequest.isEnabled = !isLoading
        btnSubmitRequest.text = if (isLoading) "SENDING..." else "SUBMIT REPAIR REQUEST"
    }

    // Success message displays the generated token
    private fun showSuccessDialog() {
        // The dialog is not cancelable, so only its button closes it, and that button ends the
        // activity. The contact name is read from the field at display time.
        AlertDialog.Builder(this)
            .setTitle("✅ Request Sent! (Token: $repairToken)")
            .setMessage("Thank you, ${etContactName.text}! Your repair request has been logged. Use your **Repair Token ($repairToken)** to check the status of your device. A technician will contact you shortly.")
            .setPositiveButton("VIEW STATUS") { _, _ ->
                finish() // Close the activity
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Retry only dismisses the dialog; the user taps submit again, which draws a new token and
     * sends every field again.
     */
    private fun showFailureDialog() {
        AlertDialog.Builder(this)
            .setTitle("❌ Submission Failed")
            .setMessage("We encountered an error. Please ensure your internet connection is stable and try again. Your data was not sent.")
            .setPositiveButton("Retry") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
