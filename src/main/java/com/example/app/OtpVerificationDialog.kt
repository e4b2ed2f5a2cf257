/*
 * Shows a dialog with one code field. Tapping the verify button passes the trimmed text to
 * onOtpSubmitted and then closes the dialog.
 */
package com.example.app

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText

class OtpVerificationDialog(
    context: Context,
    private val onOtpSubmitted: (String) -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_otp_verification, null)
        setContentView(view)

        val etOtpCode = view.findViewById<TextInputEditText>(R.id.etOtpCode)
        val btnVerifyOtp = view.findViewById<Button>(R.id.btnVerifyOtp)

        btnVerifyOtp.setOnClickListener {
            // The input is not checked, so an empty field passes an empty string to the callback.
            val otpCode = etOtpCode.text.toString().trim()
            onOtpSubmitted(otpCode)
            // Dismissing after the callback means the callback runs while the dialog is still
            // showing.
            dismiss()
        }
    }
}
