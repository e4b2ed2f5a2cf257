/*
 * Lets a user who has just signed in by phone code set a new password. The button handler trims
 * both fields and rejects empty or unequal input with a toast. Otherwise it calls updatePassword,
 * which writes the PasswordHash form under the Users entry keyed by the signed-in number. Only
 * after that write succeeds does it sign out, open LoginActivity and close this screen; a failed
 * write leaves the user here and still signed in.
 */
package com.example.app

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.example.app.utils.PasswordHash
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase

class ResetPasswordActivity : AppCompatActivity() {
    private lateinit var newPasswordInput: EditText
    private lateinit var confirmPasswordInput: EditText
    private lateinit var resetPasswordButton: Button
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Null when no user is signed in or the account has no phone number.
     */
    private var phoneNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)

        // Initialize views
        newPasswordInput = findViewById(R.id.newPasswordInput)
        confirmPasswordInput = findViewById(R.id.confirmPasswordInput)
        resetPasswordButton = findViewById(R.id.resetPasswordButton)

        firebaseAuth = FirebaseAuth.getInstance()
        // The number the phone code just signed in, not the one the starting intent names
        phoneNumber = firebaseAuth.currentUser?.phoneNumber

        resetPasswordButton.setOnClickListener {
            val newPassword = newPasswordInput.text.toString().trim()
            val confirmPassword = confirmPasswordInput.text.toString().trim()

            // Both values were trimmed, so a field holding only spaces counts as empty.
            if (newPassword.isEmpty() || confirmPassword.isEmpty()) {
                Toast.makeText(this, "Please enter a new password", Toast.LENGTH_SHORT).show()
            } else if (newPassword != confirmPassword) {
                Toast.makeText(this, "Passwords do not match", Toast.LENGTH_SHORT).show()
            } else {
                updatePassword(newPassword)
            }
        }
    }

    private fun updatePassword(newPassword: String) {
        // With no phone number this whole block is skipped: nothing is written and no message
        // appears.
        phoneNumber?.let { phone ->
            val database = FirebaseDatabase.getInstance().getReference("Users")

            // Stores the result of PasswordHash.hash at Users/<phone>/password, and setValue
            // replaces any earlier value there.
            database.child(phone).child("password").setValue(PasswordHash.hash(newPassword))
                .addOnSuccessListener {
                    Toast.makeText(this, "Password reset successful", Toast.LENGTH_SHORT).show()

                    // The phone code signed this account in; sign out so the login page shows the form
                    firebaseAuth.signOut()
                    // Redirect to login page
                    val intent = Intent(this, LoginActivity::class.java)
                    startActivity(intent)
                    // Finishing removes this screen, so Back from the login page does not return
                    // here.
                    finish()
                }
                .addOnFailureListener {
                    Toast.makeText(this, "Failed to reset password", Toast.LENGTH_SHORT).show()
                }
        }
    }
}
