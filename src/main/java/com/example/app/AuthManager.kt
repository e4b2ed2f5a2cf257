/*
 * Wraps Firebase Authentication and Google Sign-In in one app-wide object that signs users up, in
 * and out, and reports every outcome as an AuthResult value instead of a thrown exception. Each
 * successful sign-up or sign-in forces a fresh ID token, then saveUserData copies the profile and
 * token into three SharedPreferences files and into ApiClient.authToken. signOut and deleteAccount
 * call clearUserData, which empties those same three files and sets the ApiClient token to null.
 * Input checks run before any Firebase call, and specific Firebase exception types are mapped to
 * user-facing messages and ErrorType categories.
 */
package com.example.app

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.util.Patterns
import com.example.app.network.ApiClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.tasks.await
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The constructor is private, so instances come only from getInstance, which keeps one shared
 * FirebaseAuth handle and one set of preference files.
 */
class AuthManager private constructor(private val context: Context) {

    companion object {
        @Volatile
        private var INSTANCE: AuthManager? = null

        private const val TAG = "AuthManager"
        private const val PREFS_NAME = "BTechAuthPrefs"
        /**
         * Written only by saveUserData when a token is present, and wiped by clearUserData.
         */
        private const val REPO_PREFS_NAME = "BTECHEarningNetwork" // For auth_token storage

        /**
         * Double-checked locking: the unsynchronized read handles the common case, and the second
         * check inside the lock stops two threads from both creating an instance. Storing
         * applicationContext keeps the singleton from holding an Activity. Any context passed
         * after the first call is ignored.
         */
        fun getInstance(context: Context): AuthManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AuthManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    /**
     * The default FirebaseAuth instance; every method here reads auth.currentUser from it, so they
     * all see the same session.
     */
    private val auth: FirebaseAuth = Firebase.auth
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // Google Sign-In configuration
    val googleSignInClient: GoogleSignInClient by lazy {
        // Requesting an ID token for the web client id makes the Google account carry the idToken
        // that signInWithGoogle exchanges for a Firebase credential. Because the property is lazy,
        // the client is built on first use, which may be during signOut.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        GoogleSignIn.getClient(context, gso)
    }

    // ==================== AUTHENTICATION METHODS ====================

    sealed class AuthResult {
        // Success carries the fresh authentication token when one is available
        data class Success(val user: FirebaseUser?, val token: String? = null) : AuthResult()
        /**
         * message is text meant for display; type lets callers separate input mistakes
         * (VALIDATION) from rejected credentials or unexpected failures.
         */
        data class Error(val message: String, val type: ErrorType) : AuthResult()
    }

    enum class ErrorType {
        NETWORK, VALIDATION, AUTHENTICATION, UNKNOWN
    }

    /**
     * Steps run in a fixed order: local validation, account creation, a forced token refresh,
     * display name update, verification email, then local save. If the token comes back empty, the
     * Firebase account already exists, but nothing is saved locally.
     */
    suspend fun signUpWithEmail(fullName: String, email: String, password: String): AuthResult {
        return try {
            val validationError = validateSignUpInputs(fullName, email, password)
            if (validationError != null) {
                return AuthResult.Error(validationError, ErrorType.VALIDATION)
            }

            val authResult = auth.createUserWithEmailAndPassword(email, password).await()
            authResult.user?.let { user ->

                // Fetch the new ID token
                val token = user.getIdToken(true).await().token

                // This return exits signUpWithEmail itself, not only the let block, because let is
                // inline.
                if (token.isNullOrEmpty()) {
                    return AuthResult.Error("Failed to retrieve authentication token after registration.", ErrorType.AUTHENTICATION)
                }

                val profileUpdates = UserProfileChangeRequest.Builder()
                    .setDisplayName(fullName)
                    .build()
                // saveUserData gets fullName directly, so the stored name does not depend on the
                // user object picking up this profile change.
                user.updateProfile(profileUpdates).await()
                user.sendEmailVerification().await()

                saveUserData(user, token, fullName)
                Log.d(TAG, "Sign up successful for: ${user.email}")

                AuthResult.Success(user, token) // Return user and token

            } ?: AuthResult.Error("Failed to create user", ErrorType.AUTHENTICATION)

        } catch (e: FirebaseAuthUserCollisionException) {
            // These specific Firebase catches must stay ahead of the generic Exception catch, or
            // it would take them first and every failure would become UNKNOWN.
            Log.w(TAG, "Sign up failed - user exists", e)
            AuthResult.Error("An account with this email already exists", ErrorType.AUTHENTICATION)
        } catch (e: FirebaseAuthWeakPasswordException) {
            Log.w(TAG, "Sign up failed - weak password", e)
            // Only reached when Firebase rejects a password that already passed the local check
            // for at least six characters and one digit.
            AuthResult.Error("Password is too weak. Use at least 6 characters", ErrorType.VALIDATION)
        } catch (e: FirebaseAuthInvalidCredentialsException) {
            Log.w(TAG, "Sign up failed - invalid email", e)
            AuthResult.Error("Invalid email address format", ErrorType.VALIDATION)
        } catch (e: Exception) {
            Log.e(TAG, "Sign up failed", e)
            AuthResult.Error("Sign up failed: ${e.message}", ErrorType.UNKNOWN)
        }
    }

    suspend fun signInWithEmail(email: String, password: String): AuthResult {
        return try {
            if (email.isEmpty() || !isValidEmail(email)) {
                return AuthResult.Error("Please enter a valid email address", ErrorType.VALIDATION)
            }
            if (password.isEmpty()) {
                return AuthResult.Error("Password cannot be empty", ErrorType.VALIDATION)
            }

            // A wrong password or unknown email surfaces here as an exception from await, which
            // the catches below turn into messages.
            val authResult = auth.signInWithEmailAndPassword(email, password).await()
            authResult.user?.let { user ->

                // Fetch the ID token
                val token = user.getIdToken(true).await().token
                if (token.isNullOrEmpty()) {
                    return AuthResult.Error("Failed to retrieve authentication token after sign-in.", ErrorType.AUTHENTICATION)
                }

                updateLastLogin()
                saveUserData(user, token)
                Log.d(TAG, "Sign in successful for: ${user.email}")

                AuthResult.Success(user, token) // Return user and token
            } ?: AuthResult.Error("Sign in failed", ErrorType.AUTHENTICATION)

        } catch (e: FirebaseAuthInvalidUserException) {
            Log.w(TAG, "Sign in failed - user not found", e)
            AuthResult.Error("No account found with this email", ErrorType.AUTHENTICATION)
        } catch (e: FirebaseAuthInvalidCredentialsException) {
            // Firebase signals a bad password through the invalid-credentials exception, so it is
            // reported as an incorrect password.
            Log.w(TAG, "Sign in failed - wrong password", e)
            AuthResult.Error("Incorrect password", ErrorType.AUTHENTICATION)
        } catch (e: Exception) {
            Log.e(TAG, "Sign in failed", e)
            AuthResult.Error("Sign in failed: ${e.message}", ErrorType.UNKNOWN)
        }
    }

    /**
     * Only sends the reset email. The Success it returns carries whatever auth.currentUser is,
     * which can be null, and no token.
     */
    suspend fun resetPassword(email: String): AuthResult {
        return try {
            if (email.isEmpty() || !isValidEmail(email)) {
                return AuthResult.Error("Please enter a valid email address", ErrorType.VALIDATION)
            }

            auth.sendPasswordResetEmail(email).await()
            Log.d(TAG, "Password reset email sent to: $email")
            // No token returned for non-auth actions
            AuthResult.Success(auth.currentUser) // Nobody is signed in on the sign-in screen; no token needed here
        } catch (e: FirebaseAuthInvalidUserException) {
            Log.w(TAG, "Password reset failed - user not found", e)
            AuthResult.Error("No account found with this email", ErrorType.AUTHENTICATION)
        } catch (e: Exception) {
            Log.e(TAG, "Password reset failed", e)
            AuthResult.Error("Failed to send reset email: ${e.message}", ErrorType.UNKNOWN)
        }
    }

    // Google Sign-In also returns and saves the token
    suspend fun signInWithGoogle(idToken: String): AuthResult {
        return try {
            // Only the Google ID token is used to build the credential; the access token argument
            // is null.
            val credential = GoogleAuthProvider.getCredential(idToken, null)
            val authResult = auth.signInWithCredential(credential).await()

            authResult.user?.let { user ->
                // Fetch the token
                val token = user.getIdToken(true).await().token
                if (token.isNullOrEmpty()) {
                    return AuthResult.Error("Failed to retrieve authentication token after Google sign-in.", ErrorType.AUTHENTICATION)
                }

                saveUserData(user, token) // Save the token
                updateLastLogin()
                Log.d(TAG, "Google sign in successful for: ${user.email}")
                AuthResult.Success(user, token) // Return user and token

            } ?: AuthResult.Error("Google sign in failed", ErrorType.AUTHENTICATION)
        } catch (e: Exception) {
            Log.e(TAG, "Google sign in failed", e)
            // Unlike the email flows, every Google failure, including network errors, is reported
            // with the AUTHENTICATION type.
            AuthResult.Error("Google sign in failed: ${e.message}", ErrorType.AUTHENTICATION)
        }
    }

    // ==================== USER MANAGEMENT ====================

    fun getCurrentUser(): FirebaseUser? = auth.currentUser

    // Function to fetch fresh ID token
    suspend fun getFreshIdToken(): String? {
        // Passing true forces a network refresh rather than reusing a cached token. Only ApiClient
        // is updated; the preference files keep the older token. There is no try here, so failures
        // from await reach the caller.
        val user = auth.currentUser
        return if (user != null) {
            user.getIdToken(true).await().token?.also {
                // Also update ApiClient on successful refresh
                ApiClient.authToken = it
            }
        } else {
            null
        }
    }

    fun isUserSignedIn(): Boolean = auth.currentUser != null
    /**
     * Reads the flag cached on the current user object, so it may lag behind a verification done
     * elsewhere until that user is reloaded.
     */
    fun isEmailVerified(): Boolean = auth.currentUser?.isEmailVerified ?: false

    /**
     * Any failure becomes the same fixed message; the exception's own message is not included.
     */
    suspend fun sendEmailVerification(): AuthResult {
        return try {
            val user = auth.currentUser ?: return AuthResult.Error("No user signed in", ErrorType.AUTHENTICATION)
            user.sendEmailVerification().await()
            AuthResult.Success(user)
        } catch (e: Exception) {
            AuthResult.Error("Failed to send verification email", ErrorType.UNKNOWN)
        }
    }

    fun signOut() {
        auth.signOut()
        // googleSignInClient.signOut returns a Task that is not awaited, so local data is cleared
        // without waiting for it.
        googleSignInClient.signOut()
        clearUserData()
        Log.d(TAG, "User signed out")
    }

    /**
     * Local data is cleared only after Firebase confirms the deletion. Firebase can refuse
     * deletion when the last sign-in is not recent, and that lands in the generic catch. The
     * returned Success holds the deleted user object.
     */
    suspend fun deleteAccount(): AuthResult {
        return try {
            val user = auth.currentUser ?: return AuthResult.Error("No user signed in", ErrorType.AUTHENTICATION)
            user.delete().await()
            clearUserData()
            Log.d(TAG, "Account deleted")
            AuthResult.Success(user)
        } catch (e: Exception) {
            Log.e(TAG, "Account deletion failed", e)
            AuthResult.Error("Failed to delete account: ${e.message}", ErrorType.UNKNOWN)
        }
    }

    // ==================== VALIDATION & HELPERS ====================

    private fun validateSignUpInputs(fullName: String, email: String, password: String): String? {
        // Checks run in order and the first failure wins. For example, password "abc12" fails on
        // length, "abcdef" passes length but fails the digit check, and "abc123" passes.
        return when {
            fullName.trim().length < 2 -> "Full name must be at least 2 characters"
            !isValidEmail(email) -> "Please enter a valid email address"
            password.length < 6 -> "Password must be at least 6 characters"
            !password.any { it.isDigit() } -> "Password must contain at least one number"
            else -> null
        }
    }

    private fun isValidEmail(email: String): Boolean {
        // Patterns.EMAIL_ADDRESS is the Android platform pattern, and matches() requires the whole
        // string to fit it, not just a part.
        return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    // Stores the user data and token, and updates the global ApiClient token
    private fun saveUserData(user: FirebaseUser, token: String?, customDisplayName: String? = null) {
        // A returning user keeps the month they joined; a new user on this device gets this month
        val memberSince = prefs.getString("member_since", null)?.takeIf { prefs.getString("user_id", null) == user.uid }
            ?: getCurrentDate()
        // memberSince is computed above, before user_id is overwritten here. Reading it after this
        // edit would make every user look like the returning one. A different uid on this device
        // gets the current month instead.
        prefs.edit().apply {
            putString("user_id", user.uid)
            // Name fallback: the explicit name from sign-up, then the Firebase display name, then
            // the email's local part capitalized, so "sam" before the @ becomes "Sam".
            putString("user_name", customDisplayName ?: user.displayName ?: extractNameFromEmail(user.email))
            putString("user_email", user.email ?: "")
            putString("user_phone", user.phoneNumber ?: "") // Save phone number
            putString("auth_provider", getAuthProvider(user))
            putBoolean("email_verified", user.isEmailVerified)
            putLong("last_login", System.currentTimeMillis())
            putString("member_since", memberSince)
            putBoolean("is_logged_in", true) // Set logged-in flag
            // A null or empty token leaves any earlier auth_token in place instead of erasing it.
            if (!token.isNullOrEmpty()) {
                putString("auth_token", token) // Store the token here
            }
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so reads right after this see the new data.
            apply()
        }

        // Replicate to the main app preferences
        val mainPrefs = context.getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE)
        // This copy holds only profile fields and login flags; the provider, verification flag,
        // last login time and token stay in the first file.
        mainPrefs.edit().apply {
            putString("user_id", user.uid)
            putString("user_name", customDisplayName ?: user.displayName ?: extractNameFromEmail(user.email))
            putString("user_email", user.email ?: "")
            putString("user_phone", user.phoneNumber ?: "")
            putString("member_since", memberSince)
            putBoolean("is_logged_in", true) // Set logged-in flag in main prefs
            putBoolean("IS_LOGGED_OUT", false) // A new sign-in ends an explicit logout
            apply()
        }

        // Update ApiClient token
        if (!token.isNullOrEmpty()) {
            // Write token to the network shared preferences
            context.getSharedPreferences(REPO_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("auth_token", token)
                .putBoolean("is_logged_in", true)
                .apply()
            Log.d(TAG, "CRITICAL SAVE: Token written to $REPO_PREFS_NAME Shared Preferences.")

            // Set token immediately in ApiClient singleton
            ApiClient.authToken = token
        }
    }

    /**
     * clear() removes every key in all three files, including keys this class never writes.
     */
    private fun clearUserData() {
        prefs.edit().clear().apply()
        context.getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE).edit().clear().apply()
        // Clear the auth token from network prefs and ApiClient
        context.getSharedPreferences(REPO_PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply()
        // ApiClient no longer holds the signed-out user's token.
        ApiClient.authToken = null
    }

    private fun updateLastLogin() { prefs.edit().putLong("last_login", System.currentTimeMillis()).apply() }
    /**
     * A null email gives "User"; an email with no @ keeps the whole string, because
     * substringBefore returns the input when the delimiter is missing.
     */
    private fun extractNameFromEmail(email: String?): String { return email?.substringBefore("@")?.replaceFirstChar { it.uppercaseChar() } ?: "User" }
    /**
     * Providers are checked in a fixed order, so a user linked to both Google and a password is
     * reported as "Google".
     */
    private fun getAuthProvider(user: FirebaseUser): String { return when { user.providerData.any { it.providerId == "google.com" } -> "Google"; user.providerData.any { it.providerId == "password" } -> "Email"; user.providerData.any { it.providerId == "phone" } -> "Phone"; else -> "Unknown" } }
    /**
     * The result is the month name in the device locale followed by a four-digit year.
     */
    private fun getCurrentDate(): String { val dateFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault()); return dateFormat.format(Date()) }

    // ==================== LISTENERS ====================

    fun addAuthStateListener(listener: FirebaseAuth.AuthStateListener) { auth.addAuthStateListener(listener) }
    /**
     * Removes a listener added through addAuthStateListener; the same listener instance must be
     * passed for Firebase to remove it.
     */
    fun removeAuthStateListener(listener: FirebaseAuth.AuthStateListener) { auth.removeAuthStateListener(listener) }
}
