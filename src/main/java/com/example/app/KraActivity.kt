/*
 * Builds the KRA services screen: after inflating the layout it styles three headings as bold blue
 * HTML and wires the request button to a channel dialog. Picking SMS, WhatsApp or Email builds a
 * matching intent with the same contact values and request message; if starting the WhatsApp or
 * email intent throws, a short toast is shown instead.
 */
package com.example.app

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class KraActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.activity_kra)

        // Set formatted titles with blue spans
        findViewById<TextView>(R.id.kraTitle).text = Html.fromHtml("<font color='#007AFF'><b>KRA Services</b></font>")
        findViewById<TextView>(R.id.mandatoryTitle).text = Html.fromHtml("<font color='#007AFF'><b>\uD83D\uDCCC Mandatory Requirements for KRA Services</b></font>")
        findViewById<TextView>(R.id.helpTitle).text = Html.fromHtml("<font color='#007AFF'><b>\uD83D\uDCA1 Need Help with Your KRA Application?</b></font>")

        // Request Button
        findViewById<Button>(R.id.btnRequestApplication).setOnClickListener {
            showRequestOptions()
        }
    }

    private fun showRequestOptions() {
        // These labels are matched by exact string in the when below, so renaming one without
        // changing its branch makes that choice do nothing.
        val options = arrayOf("SMS", "WhatsApp", "Email")
        val phoneNumber = "+10000000000"
        val emailAddress = "support@mail.example"
        
        AlertDialog.Builder(this)
            .setTitle("Request Application via:")
            .setItems(options) { _, which ->
                when (options[which]) {
                    "SMS" -> {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            // The sms: scheme with the sms_body extra opens a messaging app with
                            // the recipient and the text already filled in.
                            data = Uri.parse("sms:$phoneNumber")
                            putExtra("sms_body", "Hello, I would like to request KRA services.")
                        }
                        startActivity(intent)
                    }
                    "WhatsApp" -> {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                // Uri.encode percent-escapes the message so its spaces and comma
                                // stay inside the text query parameter.
                                data = Uri.parse("https://wa.me/$phoneNumber?text=${Uri.encode("Hello, I would like to request KRA services.")}")
                            }
                            startActivity(intent)
                        } catch (e: Exception) {
                            showToast("WhatsApp not installed")
                        }
                    }
                    "Email" -> {
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            // The rfc822 type narrows the chooser to apps that handle email
                            // messages, and EXTRA_EMAIL takes the recipients as an array.
                            type = "message/rfc822"
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                            putExtra(Intent.EXTRA_SUBJECT, "Service Request: KRA")
                            putExtra(Intent.EXTRA_TEXT, "Hello, I would like to request KRA services.")
                        }
                        try {
                            startActivity(Intent.createChooser(intent, "Send Email"))
                        } catch (e: Exception) {
                            showToast("No email app installed")
                        }
                    }
                }
            }
            .show()
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
