/*
 * Runs the sign-in screen, which takes an email and password or a Google account, hands them to
 * AuthManager and, on success, replaces the task with ServicesOfferedActivity. Each sign-in path
 * calls showLoading(true), awaits an AuthManager result inside lifecycleScope, then calls
 * showLoading(false) before reporting by toast, snackbar or dialog. Google sign-in takes two
 * steps: signInWithGoogle opens the account picker, and onActivityResult, matched on RC_SIGN_IN,
 * passes the returned token to AuthManager. A boolean "is_logout" extra, read in onCreate or
 * onNewIntent, shows a signed-out toast and keeps a still signed-in user on this screen.
 */
package com.example.app

import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.example.app.databinding.ActivityLoginBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    /**
     * Both fields are set in onCreate before any listener can run, so every later method may use
     * them directly.
     */
    private lateinit var binding: ActivityLoginBinding
    private lateinit var authManager: AuthManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        authManager = AuthManager.getInstance(this)

        // Read once here, so removing the extra in handleLogoutIntent does not change this value
        // for the check below.
        val isLogoutFlow = intent.getBooleanExtra("is_logout", false)

        if (isLogoutFlow) {
            handleLogoutIntent()
        }

        // With the logout flag set, the signed-in check is skipped and the form is shown even if
        // authManager still reports a user; otherwise a signed-in user leaves at once, and the
        // return skips all view setup.
        if (authManager.isUserSignedIn() && !isLogoutFlow) {
            Log.d(TAG, "User is signed in, navigating to services")
            navigateToServices()
            return
        }
        setupViews()
        setupClickListeners()
    }

    private fun handleLogoutIntent() {
        Log.d(TAG, "Logout detected in LoginActivity")
        Toast.makeText(this, "You have been signed out.", Toast.LENGTH_SHORT).show()
        // Removes the flag from the current intent, so any later read of this intent sees no
        // logout request.
        intent.removeExtra("is_logout")
    }

    private fun setupViews() {
    }

    /**
     * Builds a watcher that clears the given layout's error and turns error display off on every
     * text change; the before and after hooks do nothing.
     */
    private fun createTextWatcher(inputLayout: TextInputLayout): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                inputLayout.error = null
                inputLayout.isErrorEnabled = false
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        }
    }

    private fun setupClickListeners() {
        binding.btnLogin.setOnClickListener { signIn() }
        binding.tvSignUp.setOnClickListener {
            startActivity(Intent(this, SignUpActivity::class.java))
        }
        binding.forgotPasswordText.setOnClickListener { handleForgotPassword() }
        binding.btnGoogleSignIn.setOnClickListener { signInWithGoogle() }

        // Navigation to course generator
        try {
            // If setting this listener throws, the failure is only logged as a warning and the
            // other listeners set above stay in place.
            binding.btnCourseGenerator.setOnClickListener {
                startActivity(Intent(this, CourseGeneratorActivity::class.java))
            }
        } catch (e: Exception) {
            Log.w(TAG, "btnCourseGenerator not found in layout. Feature disabled.")
        }
    }

    private fun clearErrors() {
        // No error views to clear
    }

    private fun signIn() {
        // Both values are trimmed, so spaces at either end of the password are dropped before it
        // is sent.
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()

        clearErrors()
        // On failed validation the method returns with no message and loading never starts.
        if (!validateInputs(email, password)) return
        showLoading(true)

        // The coroutine belongs to the activity's lifecycle, so it is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch {
            when (val result = authManager.signInWithEmail(email, password)) {
                is AuthManager.AuthResult.Success -> {
                    showLoading(false)
                    // A successful sign-in with an unverified email opens the verification dialog
                    // instead of navigating.
                    if (!authManager.isEmailVerified()) {
                        showEmailVerificationDialog()
                    } else {
                        Toast.makeText(this@LoginActivity, "Welcome back!", Toast.LENGTH_SHORT).show()
                        navigateToServices()
                    }
                }
                is AuthManager.AuthResult.Error -> {
                    showLoading(false)
                    handleSignInError(result.message, result.type)
                }
            }
        }
    }

    private fun signInWithGoogle() {
        showLoading(true)
        // The loading state set above stays on until onActivityResult or handleGoogleSignInResult
        // turns it off.
        val signInIntent = authManager.googleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private fun handleForgotPassword() {
        val email = binding.etEmail.text.toString().trim()
        if (email.isEmpty()) {
            Toast.makeText(this, "Please enter your email address first", Toast.LENGTH_SHORT).show()
            return
        }
        showLoading(true)
        lifecycleScope.launch {
            when (val result = authManager.resetPassword(email)) {
                is AuthManager.AuthResult.Success -> {
                    showLoading(false)
                    showSnackbar("Password reset email sent to $email", true)
                }
                is AuthManager.AuthResult.Error -> {
                    showLoading(false)
                    showSnackbar(result.message, false)
                }
            }
        }
    }

    private fun validateInputs(email: String, password: String): Boolean {
        return email.isNotEmpty() &&
                Patterns.EMAIL_ADDRESS.matcher(email).matches() &&
                password.isNotEmpty()
    }

    /**
     * Unlike validateInputs, an empty field counts as valid here; only a non-empty string that
     * fails the pattern returns false.
     */
    private fun validateEmail(): Boolean {
        val email = binding.etEmail.text.toString().trim()
        return email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Matching runs on the lowercased text, so a VALIDATION message mentioning "Email" or
     * "PASSWORD" in any case shows nothing, while other validation messages and every other error
     * type get a red snackbar.
     */
    private fun handleSignInError(message: String, type: AuthManager.ErrorType) {
        val lowercaseMessage = message.lowercase()
        when (type) {
            AuthManager.ErrorType.VALIDATION -> {
                if (!lowercaseMessage.contains("email") && !lowercaseMessage.contains("password")) {
                    showSnackbar(message, false)
                }
            }
            AuthManager.ErrorType.AUTHENTICATION -> {
                // The screen has no field that could carry it, so every authentication failure
                // (wrong password, no such account) gets a snackbar.
                showSnackbar(message, false)
            }
            else -> {
                showSnackbar(message, false)
            }
        }
    }

    /**
     * Because the dialog is not cancelable, back presses and outside taps cannot close it; Resend
     * keeps the user on this screen, and Continue Anyway navigates as a verified user would.
     */
    private fun showEmailVerificationDialog() {
        AlertDialog.Builder(this)
            .setTitle("Email Verification Required")
            .setMessage("Please verify your email address before continuing. Check your inbox for a verification link.")
            .setPositiveButton("Resend Email") { _, _ -> resendVerificationEmail() }
            .setNegativeButton("Continue Anyway") { _, _ -> navigateToServices() }
            .setCancelable(false)
            .show()
    }

    private fun resendVerificationEmail() {
        lifecycleScope.launch {
            // The AuthManager error message is not shown; both outcomes use fixed text.
            when (val result = authManager.sendEmailVerification()) {
                is AuthManager.AuthResult.Success -> showSnackbar("Verification email sent", true)
                is AuthManager.AuthResult.Error -> showSnackbar("Failed to send verification email", false)
            }
        }
    }

    private fun navigateToServices() {
        // CLEAR_TASK with NEW_TASK empties the current task, so back from the services screen does
        // not return here; finish() ends this instance as well.
        val intent = Intent(this, ServicesOfferedActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    /**
     * One switch drives both directions: the progress bar, both buttons' enabled state and the
     * login button's label all follow the same flag.
     */
    private fun showLoading(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.btnLogin.isEnabled = !show
        binding.btnGoogleSignIn.isEnabled = !show
        binding.btnLogin.text = if (show) "Signing In..." else "Sign In"
    }

    /**
     * Success is tinted eta_green and failure error_red; callers that omit isSuccess get the
     * failure colour.
     */
    private fun showSnackbar(message: String, isSuccess: Boolean = false) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).apply {
            if (isSuccess) {
                setBackgroundTint(getColor(R.color.eta_green))
            } else {
                setBackgroundTint(ContextCompat.getColor(this@LoginActivity, R.color.error_red))
            }
            show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in did not succeed; its status code picks
            // the message, with cancelled and in-progress getting fixed text and any other code
            // including the exception message.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)!!
                handleGoogleSignInResult(account)
            } catch (e: ApiException) {
                showLoading(false)
                val error = when (e.statusCode) {
                    GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> "Sign in was cancelled"
                    GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS -> "Sign in is currently in progress"
                    else -> "Google sign in failed: ${e.message}"
                }
                showSnackbar(error, false)
                Log.e(TAG, "Google sign in failed", e)
            }
        }
    }

    private fun handleGoogleSignInResult(account: GoogleSignInAccount) {
        lifecycleScope.launch {
            // The account's ID token is exchanged through AuthManager; loading is cleared in both
            // branches before the toast or snackbar.
            when (val result = authManager.signInWithGoogle(account.idToken!!)) {
                is AuthManager.AuthResult.Success -> {
                    showLoading(false)
                    Toast.makeText(this@LoginActivity, "Welcome ${account.displayName}!", Toast.LENGTH_SHORT).show()
                    navigateToServices()
                }
                is AuthManager.AuthResult.Error -> {
                    showLoading(false)
                    showSnackbar(result.message, false)
                }
            }
        }
    }

    /**
     * setIntent makes later intent reads return this new intent; only the logout flag is acted on,
     * and the signed-in redirect from onCreate is not rerun.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.getBooleanExtra("is_logout", false)) {
            handleLogoutIntent()
        }
    }

    companion object {
        /**
         * Request code passed to startActivityForResult and compared in onActivityResult to
         * recognise the Google sign-in result.
         */
        private const val RC_SIGN_IN = 9001
        private const val TAG = "LOGIN_ACTIVITY_DEBUG"
    }
}
