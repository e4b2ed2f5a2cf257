/*
 * Checks a one-time code against a verification id passed in the starting Intent by signing in
 * through Firebase phone auth. On success it opens ResetPasswordActivity, forwarding the phone
 * number it was given.
 */
package com.example.app

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider

class VerifyOtpActivity : AppCompatActivity() {

    private lateinit var otpInput: EditText
    private lateinit var verifyOtpButton: Button
    private var verificationId: String? = null
    private var phoneNumber: String? = null
    private lateinit var firebaseAuth: FirebaseAuth

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_otp)

        otpInput = findViewById(R.id.otpInput)
        verifyOtpButton = findViewById(R.id.verifyOtpButton)
        firebaseAuth = FirebaseAuth.getInstance()

        // Both extras are null when absent; a null verificationId makes every click show the
        // "Enter the OTP" toast.
        verificationId = intent.getStringExtra("verificationId")
        phoneNumber = intent.getStringExtra("phoneNumber")

        verifyOtpButton.setOnClickListener {
            val otp = otpInput.text.toString().trim()
            // The non-null check here is what keeps the !! in verifyCode from throwing.
            if (otp.isNotEmpty() && verificationId != null) {
                verifyCode(otp)
            } else {
                Toast.makeText(this, "Enter the OTP", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun verifyCode(code: String) {
        val credential = PhoneAuthProvider.getCredential(verificationId!!, code)
        // This activity is not finished on success, so Back returns to the code screen. Any failed
        // sign-in shows the same "Invalid OTP" toast.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val intent = Intent(this, ResetPasswordActivity::class.java)
                intent.putExtra("phoneNumber", phoneNumber)
                startActivity(intent)
            } else {
                Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
