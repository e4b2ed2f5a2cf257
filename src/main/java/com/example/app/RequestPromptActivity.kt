/*
 * Hosts only a choice dialog that sends the same application request by SMS, WhatsApp or email.
 * onCreate sets no layout and opens the dialog straight away. The tapped row's index picks one of
 * three senders, and each builds an implicit intent with a fixed recipient and prefilled text.
 * Whatever the choice, and even when no app can handle the intent, the activity finishes
 * afterwards.
 */
package com.example.app

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class RequestPromptActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showRequestOptions()
    }

    private fun showRequestOptions() {
        // The click handler receives the position in this array, so index 3 is Cancel.
        val options = arrayOf("SMS", "WhatsApp", "Email", "Cancel")
        
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Send Application Request via:")
        builder.setItems(options) { dialog, which ->
            try {
                when (which) {
                    0 -> sendSMS()
                    1 -> sendWhatsApp()
                    2 -> sendEmail()
                    3 -> dialog.dismiss()
                }
            } catch (e: ActivityNotFoundException) {
                // startActivity throws this when no installed app handles the intent; after the
                // toast, finish still runs.
                Toast.makeText(this, "No app on this device can send it", Toast.LENGTH_SHORT).show()
            }
            // The screen has nothing of its own to show once a choice is made
            finish()
        }
        // Back presses and outside taps cannot close the dialog, so the screen ends only through a
        // row, and every row leads to finish.
        builder.setCancelable(false)
        builder.show()
    }

    private fun sendSMS() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("sms:+254700000000")
        // Messaging apps read sms_body to prefill the text, while the sms: scheme gives the
        // recipient.
        intent.putExtra("sms_body", "Hello, I would like to apply for KUCCPS through Nova Plus.")
        startActivity(intent)
    }

    private fun sendWhatsApp() {
        val message = "Hello, I would like to apply for KUCCPS through Nova Plus."
        // Percent-encodes the text so it survives as a query parameter; for example, each space
        // becomes %20.
        val encodedMessage = Uri.encode(message)
        val whatsappUrl = "https://wa.me/+254700000000?text=$encodedMessage"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(whatsappUrl)))
    }

    private fun sendEmail() {
        // SENDTO with a mailto: URI limits handlers to email apps, which take the subject and body
        // from the extras.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:info@nova.example")
        intent.putExtra(Intent.EXTRA_SUBJECT, "KUCCPS Application Request")
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "Hello, I would like to apply for KUCCPS through Nova Plus. Please guide me on the process."
        )
        startActivity(intent)
    }
}
