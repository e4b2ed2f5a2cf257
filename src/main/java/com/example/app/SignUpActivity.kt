/*
 * Requires a phone number, then creates an email account through AuthManager in a coroutine. On
 * success it stores the phone locally and moves to the services screen, clearing the task. An
 * AuthManager error is placed on the field its text mentions, or shown in a red snackbar. While
 * the request runs, the button is disabled.
 */
package com.example.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.example.app.databinding.ActivitySignUpBinding
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

class SignUpActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySignUpBinding
    private lateinit var authManager: AuthManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        authManager = AuthManager.getInstance(this)

        binding.btnSignUp.setOnClickListener { signUp() }
        // LoginActivity started this screen, so finishing returns to sign-in.
        binding.tvLogin.setOnClickListener { finish() }
    }

    private fun clearErrors() {
        binding.tilFullName.error = null
        binding.tilEmail.error = null
        binding.tilPhoneNumber.error = null
        binding.tilPassword.error = null
    }

    private fun signUp() {
        val fullName = binding.etFullName.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        val phone = binding.etPhoneNumber.text.toString().trim()
        // The password is not trimmed, so leading or trailing spaces stay part of it.
        val password = binding.etPassword.text.toString()

        // Errors from the previous attempt are cleared before the new check.
        clearErrors()
        // Only the phone is checked here. Name, email and password go to signUpWithEmail as typed,
        // and its error message is mapped back to a field.
        if (phone.isEmpty()) {
            binding.tilPhoneNumber.error = "Please enter your phone number"
            return
        }
        showLoading(true)

        lifecycleScope.launch {
            when (val result = authManager.signUpWithEmail(fullName, email, password)) {
                is AuthManager.AuthResult.Success -> {
                    // Each branch clears the loading state before showing its outcome.
                    showLoading(false)
                    // AuthManager stores the account's own phone (none for an email account), so
                    // the number entered here is kept where the profile screens read user_phone.
                    getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE).edit()
                        .putString("user_phone", phone)
                        .apply()
                    Toast.makeText(this@SignUpActivity, "Account created! Please verify your email.", Toast.LENGTH_SHORT).show()
                    navigateToServices()
                }
                is AuthManager.AuthResult.Error -> {
                    showLoading(false)
                    showSignUpError(result.message)
                }
            }
        }
    }

    /**
     * A message naming a field is shown on that field; any other message gets a snackbar.
     */
    private fun showSignUpError(message: String) {
        // Checks run in order, so a message mentioning both password and email lands on the
        // password field. "name" also matches inside words such as "username".
        val lowercaseMessage = message.lowercase()
        when {
            lowercaseMessage.contains("password") -> binding.tilPassword.error = message
            lowercaseMessage.contains("email") -> binding.tilEmail.error = message
            lowercaseMessage.contains("name") -> binding.tilFullName.error = message
            else -> showSnackbar(message)
        }
    }

    private fun navigateToServices() {
        // Same as LoginActivity: the task is emptied, so Back from the services screen cannot
        // return to sign-up or sign-in.
        val intent = Intent(this, ServicesOfferedActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    private fun showLoading(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.btnSignUp.isEnabled = !show
        // The label comes back from the string resource when loading ends.
        binding.btnSignUp.text = if (show) "Creating Account..." else getString(R.string.create_account_button)
    }

    private fun showSnackbar(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(ContextCompat.getColor(this, R.color.error_red))
            .show()
    }
}
