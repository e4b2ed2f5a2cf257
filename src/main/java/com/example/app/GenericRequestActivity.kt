/*
 * Collects a name, phone and details, builds one message from them, and lets the user choose SMS,
 * WhatsApp or email to hand it to another app. Validation stops at the first empty field. The send
 * method alone decides whether the screen finishes.
 */
package com.example.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.example.app.utils.Constants
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/**
 * Request form for any service without a screen of its own. Started for a result with
 * SERVICE_TITLE; once the request has gone out by SMS, WhatsApp or email it finishes with
 * RESULT_OK, SERVICE_NAME and REQUEST_DETAILS. Leaving any other way returns RESULT_CANCELED.
 */
class GenericRequestActivity : AppCompatActivity() {

    private lateinit var serviceName: String
    private lateinit var etName: TextInputEditText
    private lateinit var etPhone: TextInputEditText
    private lateinit var etDetails: TextInputEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_request)

        // Falls back to Service when the extra is missing. The name appears in the title, the
        // message, the email subject and the result.
        serviceName = intent.getStringExtra("SERVICE_TITLE") ?: "Service"

        supportActionBar?.apply {
            title = serviceName
            setDisplayHomeAsUpEnabled(true)
        }

        findViewById<TextView>(R.id.tvServiceTitle).text = serviceName
        etName = findViewById(R.id.etName)
        etPhone = findViewById(R.id.etPhone)
        etDetails = findViewById(R.id.etDetails)

        findViewById<MaterialButton>(R.id.btnSubmit).setOnClickListener { submitRequest() }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Goes through the back dispatcher, so Up leaves the screen the same way Back does,
        // without setting a result.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun submitRequest() {
        val name = etName.text.toString().trim()
        val phone = etPhone.text.toString().trim()
        val details = etDetails.text.toString().trim()

        // Fields are checked in screen order, and only the first empty one gets an error. Text is
        // trimmed, so spaces alone count as empty.
        if (name.isEmpty()) {
            etName.error = "Please enter your name"
            return
        }
        if (phone.isEmpty()) {
            etPhone.error = "Please enter your phone number"
            return
        }
        if (details.isEmpty()) {
            etDetails.error = "Please describe what you need"
            return
        }

        val message = "Hello, I would like to request $serviceName services.\n" +
                "Name: $name\nPhone: $phone\nDetails: $details"
        // details is passed on its own because the result returns it without the name or phone.
        showRequestOptions(message, details)
    }

    /**
     * Same channels as the guide screens. Cancel keeps the form open with what was typed.
     */
    private fun showRequestOptions(message: String, details: String) {
        // The which index follows this array's order, so reordering it changes which branch runs.
        val options = arrayOf("SMS", "WhatsApp", "Email", "Cancel")

        AlertDialog.Builder(this)
            .setTitle(getString(R.string.request_via))
            .setItems(options) { _, which ->
                when (which) {
                    0 -> { // SMS
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("sms:${Constants.SUPPORT_PHONE}")
                            // sms_body pre-fills the message in the SMS app, addressed to the
                            // support number.
                            putExtra("sms_body", message)
                        }
                        send(intent, R.string.sms_not_available, details)
                    }
                    1 -> { // WhatsApp
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            // The message is URL-encoded into the text parameter because it
                            // contains spaces and newlines.
                            data = Uri.parse("https://wa.me/${Constants.SUPPORT_WHATSAPP}?text=${Uri.encode(message)}")
                        }
                        send(intent, R.string.whatsapp_not_installed, details)
                    }
                    2 -> { // Email
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            // message/rfc822 asks for mail apps. The intent is wrapped in a
                            // chooser titled Send Email.
                            type = "message/rfc822"
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(Constants.SUPPORT_EMAIL))
                            putExtra(Intent.EXTRA_SUBJECT, "Service Request: $serviceName")
                            putExtra(Intent.EXTRA_TEXT, message)
                        }
                        send(Intent.createChooser(intent, "Send Email"), R.string.email_not_available, details)
                    }
                    3 -> { // Cancel
                        // Do nothing
                    }
                }
            }
            .show()
    }

    /**
     * A request that could not be handed to another app leaves the form open; one that went out
     * ends the screen with the result the caller's confirmation reads.
     */
    private fun send(intent: Intent, failureMessage: Int, details: String) {
        try {
            // Any exception, such as no app being able to handle the intent, shows the failure
            // toast and keeps the form.
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, getString(failureMessage), Toast.LENGTH_SHORT).show()
            return
        }
        // Success only means another app was opened. Whether the user actually sends the message
        // is not known here.
        Toast.makeText(this, getString(R.string.request_sent), Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("SERVICE_NAME", serviceName)
            putExtra("REQUEST_DETAILS", details)
        })
        finish()
    }
}
