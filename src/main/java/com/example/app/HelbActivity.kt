/*
 * Shows a fixed loan application guide and lets the user send a request for help. onCreate renders
 * an HTML string into a TextView and wires one button to showRequestOptions, which opens a list
 * dialog. The chosen row starts an SMS, WhatsApp or email intent prefilled with the same request
 * text, and the last row only closes the dialog. The activity keeps no fields, so nothing is
 * carried between those steps.
 */
package com.example.app

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class HelbActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The findViewById lookups below search this layout, so it must be set first; before it
        // they find no views.
        setContentView(R.layout.activity_helb)

        // Set formatted HTML content
        val helbInfoText = findViewById<TextView>(R.id.helbInfoText)
        
        // trimIndent removes the shared leading spaces of the raw string; the markup keeps to tags
        // that Html.fromHtml turns into styling, such as headings, lists, bold, italic and font
        // color.
        val formattedText = """
            <h2><font color='#007BFF'>HELB Loan Application Portal</font></h2>
            <p><font color='#666666'><i>Higher Education Loans Board - Financing Dreams</i></font></p>
            <br>
            
            <h3><font color='#0056b3'>📋 About HELB Loans</font></h3>
            <p>The Higher Education Loans Board (HELB) provides financial support to Kenyan students pursuing higher education. Whether you're a first-time applicant or seeking subsequent funding, this guide will help you through the application process.</p>
            <p>Ensure you meet all requirements and prepare the necessary documentation to increase your chances of a successful application.</p>
            <br>
            
            <h3><font color='#0056b3'>📄 Requirements for First-Time Applicants</font></h3>
            
            <h4><font color='#333333'>👤 Personal Information</font></h4>
            <ul>
                <li>✔ KCSE Index Number</li>
                <li>✔ KCPE Index Number</li>
                <li>✔ Birth Certificate Number</li>
                <li>✔ Student's National ID photocopy</li>
                <li>✔ One passport-sized color photograph</li>
                <li>✔ Email address registered with your ID</li>
                <li>✔ Phone number registered with your ID</li>
            </ul>
            
            <h4><font color='#333333'>👨‍👩‍👧‍👦 Guardian/Parent Information</font></h4>
            <ul>
                <li>✔ Parents' ID copies</li>
                <li>✔ Death certificate (if one parent is deceased)</li>
                <li>✔ Guardian's ID (if orphaned)</li>
                <li>✔ KRA PIN certificate for parent(s), if applicable</li>
            </ul>
            
            <h4><font color='#333333'>🎓 Academic Information</font></h4>
            <ul>
                <li>✔ Admission letter from your institution</li>
                <li>✔ Current fee structure</li>
                <li>✔ Academic transcripts (if applicable)</li>
            </ul>
            
            <h4><font color='#333333'>💳 Financial Information</font></h4>
            <ul>
                <li>✔ KRA PIN certificate copy for the student</li>
                <li>✔ Banker's card from approved banks (Equity, Coop, KCB, or ABSA only)</li>
                <li>✔ Two guarantors' ID copies (parents can act as guarantors)</li>
            </ul>
            
            <p><b><font color='#dc3545'>⚠️ Important Notice:</font></b> SACCO accounts are not accepted for HELB loan disbursements. Please ensure you have an account with one of the approved banks: Equity, Cooperative Bank, Kenya Commercial Bank (KCB), or ABSA Bank.</p>
            <br>
            
            <h3><font color='#0056b3'>🔄 Second & Subsequent Applications</font></h3>
            <p>If you were awarded a scholarship and/or loan in the previous academic year, you can apply for subsequent funding through one of these convenient methods:</p>
            <ul>
                <li>📱 <b>USSD Code:</b> Dial *642# on your mobile phone and follow the prompts</li>
                <li>📲 <b>HELB Mobile App:</b> Download from Google Play Store and apply through the application</li>
                <li>💳 <b>M-PESA Mini App:</b> Access through your M-PESA menu for a seamless application experience</li>
            </ul>
            <br>
            
            <h3><font color='#0056b3'>📝 Application Process with Sampleco Services</font></h3>
            
            <p><b>Step 1: Contact Sampleco Services for Assistance</b><br>
            Reach out to Sampleco Services first! Our team will help you register correctly on the official HELB portal and set up your account using your personal and education details.</p>
            
            <p><b>Step 2: Get Help Filling the Application Form</b><br>
            We guide you in completing the HELB application form accurately, making sure you provide all necessary education, family, and financial details correctly to boost your approval chances.</p>
            
            <p><b>Step 3: Support in Uploading Documents</b><br>
            Sampleco Services will assist you in scanning, preparing, and uploading all required documents properly according to HELB specifications, ensuring nothing is missed.</p>
            
            <p><b>Step 4: Submission Assistance</b><br>
            Before you submit, Sampleco Services carefully reviews your entire application with you to avoid mistakes. We then guide you through successful submission on the HELB portal.</p>
            
            <p><b>Step 5: Free Service to Total Orphans</b><br>
            We believe no child should be left behind because of circumstances beyond their control. With open hearts, we offer our services freely to total orphans, standing beside them as they dream, grow, and find hope in a world that once seemed so distant.</p>
            
            <p><b>Step 6: Track Your Application with Sampleco Services</b><br>
            After submission, Sampleco Services helps you monitor your HELB loan status via the portal or SMS notifications, keeping you updated every step of the way until results are out.</p>
            <br>
            
            <h3><font color='#0056b3'>📞 Contact Information</font></h3>
            
            <h4><font color='#333333'>🆘 Customer Support</font></h4>
            <p>• Helpline: 0100 000 001<br>
            • Toll-free: 0700 000 002<br>
            • Email: help@sampleco.example</p>
            
            <h4><font color='#333333'>🏢 Sampleco Office Location</font></h4>
            <p>• Sampleco House<br>
            • Example Town<br>
            • P.O. BOX 000 - 00000</p>
            
            <h4><font color='#333333'>🕐 Sampleco Office Hours</font></h4>
            <p>• Monday - Sunday<br>
            • 8:00 AM - 9:00 PM<br>
            • Open on Public Holidays</p>
            <br>
            
            <h3><font color='#0056b3'>💡 Why Choose Sampleco Services for HELB Applications?</font></h3>
            <ul>
                <li>✔ Expert guidance through the entire application process</li>
                <li>✔ Document preparation and upload assistance</li>
                <li>✔ Application review to minimize errors</li>
                <li>✔ Status tracking and follow-up support</li>
                <li>✔ Free services for total orphans</li>
                <li>✔ Available 7 days a week including holidays</li>
            </ul>
            <br>
            
            <p><b><font color='#28a745'>Need help securing your HELB loan? Apply stress-free with Sampleco Services!</font></b></p>
        """.trimIndent()

        // This two-argument overload needs API level 24 or later; legacy mode puts a blank line
        // between block elements such as paragraphs and headings.
        helbInfoText.text = Html.fromHtml(formattedText, Html.FROM_HTML_MODE_LEGACY)

        // Show the contact options on request
        val requestApplicationButton = findViewById<Button>(R.id.requestApplicationButton)
        // A tap only opens the dialog; no intent is built until the user picks a row.
        requestApplicationButton.setOnClickListener {
            showRequestOptions()
        }
    }
    
    /**
     * Lists the contact channels in a dialog and starts the matching app for the picked row; the
     * three message branches repeat the same request text, so a wording change has to be made in
     * each.
     */
    private fun showRequestOptions() {
        // An entry's index here is the which value the handler receives, so reordering labels
        // means renumbering the when branches.
        val options = arrayOf("SMS", "WhatsApp", "Email", "Cancel Request")
        
        // The platform android.app.AlertDialog is used rather than the AppCompat one, so the
        // dialog follows the framework dialog theme.
        AlertDialog.Builder(this)
            .setTitle("Request HELB Application Assistance via:")
            .setItems(options) { _, which ->
                when (which) {
                    0 -> { // SMS
                        val intent = Intent(Intent.ACTION_VIEW)
                        // ACTION_VIEW on an sms: URI opens a messaging app addressed to that
                        // number.
                        intent.data = Uri.parse("sms:+254100000001")
                        // sms_body is a plain string key rather than an Intent constant, so
                        // whether the text is prefilled depends on the receiving app.
                        intent.putExtra("sms_body", "Hello Sampleco Services, I would like to request assistance with my HELB loan application. Please help me with the application process.")
                        startActivity(intent)
                    }
                    1 -> { // WhatsApp
                        val intent = Intent(Intent.ACTION_VIEW)
                        val message = "Hello Sampleco Services, I would like to request assistance with my HELB loan application. Please help me with the application process."
                        // Uri.encode percent-encodes the text so it stays a single query value;
                        // spaces become %20 and commas %2C.
                        val encodedMessage = Uri.encode(message)
                        // The https link is dispatched like any web link, so whichever app handles
                        // it, a browser or a registered messaging app, opens it.
                        intent.data = Uri.parse("https://wa.me/+254100000001?text=$encodedMessage")
                        startActivity(intent)
                    }
                    2 -> { // Email
                        val emailIntent = Intent(Intent.ACTION_SEND)
                        // The message/rfc822 type limits the targets to apps registered for that
                        // MIME type.
                        emailIntent.type = "message/rfc822"
                        // EXTRA_EMAIL is defined as a String array of recipients, hence arrayOf
                        // even for one address.
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("help@sampleco.example"))
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "HELB Loan Application Assistance Request")
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello Sampleco Services, I would like to request assistance with my HELB loan application. Please help me with the application process.")
                        // createChooser makes the system show an app picker every time, even when
                        // a default app is set for this action.
                        startActivity(Intent.createChooser(emailIntent, "Send Email"))
                    }
                    // No action is needed, since choosing the row has already closed the dialog.
                    3 -> { // Cancel
                        // Do nothing
                    }
                }
            }
            .show()
    }
}
