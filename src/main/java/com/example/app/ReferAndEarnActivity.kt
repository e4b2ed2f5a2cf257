/*
 * Lets the user share a referral code and redeem one for points. onCreate binds four views, shows
 * the code and wires two buttons: one sends the code text through the system share chooser, and
 * the other compares typed input with the same code and adds points on a match. The point total
 * lives only in a field of this activity instance.
 */
package com.example.app

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class ReferAndEarnActivity : AppCompatActivity() {

    private lateinit var tvReferralCode: TextView
    private lateinit var btnShareCode: Button
    private lateinit var etEnterCode: EditText
    private lateinit var btnUseCode: Button

    /**
     * A fixed code that is both shown and shared, and the only input the Use button accepts.
     */
    private val referralCode = "NOVA123"
    /**
     * Held in memory only, so it starts at 0 for each new instance of this screen.
     */
    private var points = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refer_and_earn)

        // Initialize views
        tvReferralCode = findViewById(R.id.tvReferralCode)
        btnShareCode = findViewById(R.id.btnShareCode)
        etEnterCode = findViewById(R.id.etEnterCode)
        btnUseCode = findViewById(R.id.btnUseCode)

        // Show user's referral code
        tvReferralCode.text = "Your Code: $referralCode"

        // Share referral code
        btnShareCode.setOnClickListener {
            val shareText = "Join Nova Earning Network using my code: $referralCode and start earning! 🚀"
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, shareText)
            // Wrapping the intent in createChooser shows the app picker every time, so a saved
            // default app cannot take the text directly.
            startActivity(Intent.createChooser(intent, "Share via"))
        }

        // Apply entered referral code
        btnUseCode.setOnClickListener {
            val enteredCode = etEnterCode.text.toString().trim()
            // Surrounding spaces and letter case are ignored; each accepted tap adds 50, so two
            // taps give 100.
            if (enteredCode.equals(referralCode, ignoreCase = true)) {
                points += 50
                Toast.makeText(this, "Code accepted! You earned 50 points 🎉", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, "Invalid referral code", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
