/*
 * Robolectric tests that drive the account screens as a user would. Each test starts at the
 * launcher activity, taps through to the sign-in, sign-up, code or reset screen, fills fields and
 * presses buttons. It then checks the next started activity, toasts, snackbars, dialogs, the
 * "BTechPrefs" preferences and the FirebaseAuth and FirebaseDatabase state. Launch.fresh runs
 * before every test. submit is fill, click, then a short idle, so replies arrive before the
 * assertions. Robolectric only records started activities, so each next screen is opened with
 * Launch.start on the recorded intent.
 */
package com.example.app

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs J3–J8: accounts, run from the app's start through its own screens. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    /**
     * Read once per instance; JUnit 4 creates a new instance for each test.
     */
    private val auth = FirebaseAuth.getInstance()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The preferences file whose user_name, user_phone and user_email entries the assertions read.
     */
    private val prefs get() = app.getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE)

    @Before
    fun fresh() {
        Launch.fresh()
    }

    /** An account that already exists on the sign-in service, nobody signed in. */
    private fun account(email: String, password: String) {
        // Creates the account and then signs out, so the screens start with no current user.
        auth.createUserWithEmailAndPassword(email, password)
        auth.signOut()
    }

    /** Welcome → Get Started → the sign-in screen. */
    private fun signInScreen(): Activity {
        val welcome = Launch.launcher()
        welcome.findViewById<View>(R.id.btnGetStarted).performClick()
        // Opens the intent that Get Started fired and fails at once if it is not the sign-in
        // screen.
        return Launch.start(next(welcome)).also { assertTrue(it is LoginActivity) }
    }

    /**
     * nextStartedActivity takes the intent off Robolectric's queue, so the next call returns the
     * following intent, or null.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /**
     * Null when nothing was started, which the refusal tests assert.
     */
    private fun nextName(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * Each pair is a view ID and the text to put into that field.
     */
    private fun fill(activity: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    private fun signUpScreen(): Activity {
        val login = signInScreen()
        click(login, R.id.tvSignUp)
        return Launch.start(next(login)).also { assertTrue(it is SignUpActivity) }
    }

    /** Types into the fields, presses the button and lets the screen answer. */
    private fun submit(activity: Activity, button: Int, vararg fields: Pair<Int, String>) {
        fill(activity, *fields)
        click(activity, button)
        // Waits 100 ms so the screen's replies have run before the caller asserts.
        Launch.idleFor(100)
    }

    /**
     * The phone field is always 0712345678, which j3 checks was saved.
     */
    private fun signUp(activity: Activity, name: String, email: String, password: String) = submit(
        activity, R.id.btnSignUp,
        R.id.etFullName to name, R.id.etEmail to email, R.id.etPhoneNumber to "0712345678", R.id.etPassword to password
    )

    private fun signIn(login: Activity, email: String, password: String) =
        submit(login, R.id.btnLogin, R.id.etEmail to email, R.id.etPassword to password)

    @Test
    fun j3SignUpGoesHomeAndKeepsThePhone() {
        val signUp = signUpScreen()
        signUp(signUp, "Ann Lee", "ann@example.com", "secret1")
        assertEquals(ServicesOfferedActivity::class.java.name, nextName(signUp))
        assertEquals("ann@example.com", auth.currentUser?.email)
        // Exactly one verification mail, to the new address.
        assertEquals(listOf("ann@example.com"), FirebaseAuth.sentEmailVerifications)
        assertEquals("Ann Lee", prefs.getString("user_name", null))
        assertEquals("0712345678", prefs.getString("user_phone", null))
    }

    @Test
    fun signUpShowsEachRefusalOnItsField() {
        account("taken@example.com", "secret1")
        val signUp = signUpScreen()
        // Each case breaks one rule and names the TextInputLayout whose error must show it. The
        // last case reuses the address created above to reach the existing-account check. All five
        // cases run on one screen, and each submit overwrites the previous values.
        val cases = listOf(
            Triple("A", "ann@example.com", "secret1") to (R.id.tilFullName to "Full name must be at least 2 characters"),
            Triple("Ann", "ann@", "secret1") to (R.id.tilEmail to "Please enter a valid email address"),
            Triple("Ann", "ann@example.com", "abc12") to (R.id.tilPassword to "Password must be at least 6 characters"),
            Triple("Ann", "ann@example.com", "abcdef") to (R.id.tilPassword to "Password must contain at least one number"),
            Triple("Ann", "taken@example.com", "secret1") to (R.id.tilEmail to "An account with this email already exists"),
        )
        for ((input, expected) in cases) {
            signUp(signUp, input.first, input.second, input.third)
            assertEquals(expected.second, signUp.findViewById<TextInputLayout>(expected.first).error?.toString())
            // No case may open another screen, and after all of them nobody is signed in.
            assertNull(nextName(signUp))
        }
        assertNull(auth.currentUser)
    }

    @Test
    fun j4EmailSignInAsksAboutTheUnverifiedAddressThenGoesHome() {
        account("ann@example.com", "secret1")
        val login = signInScreen()
        signIn(login, "ann@example.com", "secret1")
        // The address was never marked verified, unlike in j8, so sign-in stops at an AlertDialog
        // before going home.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // Continue Anyway
        Launch.idleFor(100)
        assertEquals(ServicesOfferedActivity::class.java.name, nextName(login))
        assertEquals("ann@example.com", prefs.getString("user_email", null))
    }

    @Test
    fun signInScreenRefusesWrongPasswordAndEmptyResetField() {
        account("ann@example.com", "secret1")
        val login = signInScreen()
        signIn(login, "ann@example.com", "wrong12")
        // The refusal appears in a Material snackbar, found through the library's snackbar_text
        // ID.
        assertEquals("Incorrect password", login.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        assertNull(nextName(login))
        assertNull(auth.currentUser)
        // The button must be enabled again after the failure so the user can retry.
        assertTrue(login.findViewById<View>(R.id.btnLogin).isEnabled)

        // With the email field emptied, Forgot Password only shows a toast and sends no reset
        // mail.
        fill(login, R.id.etEmail to "")
        click(login, R.id.forgotPasswordText)
        assertEquals("Please enter your email address first", ShadowToast.getTextOfLatestToast())
        assertTrue(FirebaseAuth.sentPasswordResetEmails.isEmpty())
    }

    @Test
    fun j5GoogleSignInGoesHome() {
        val login = signInScreen()
        click(login, R.id.btnGoogleSignIn)
        // Google sign-in asks for a result; the test builds the account and answers the request
        // itself below.
        val chooser = shadowOf(login).nextStartedActivityForResult
        // The account chooser (the host's part) answers with the picked account and its id token.
        val account = GoogleSignInAccount.zaa(
            null, FirebaseAuth.googleIdToken("bob@example.com", "Bob Kim"), "bob@example.com", "Bob Kim",
            null, null, null, 0L, "bob@example.com", emptySet<Scope>()
        )
        // The result intent carries the account and a success status under the keys the sign-in
        // result is read from.
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // Answering on the chooser's own intent lets the screen's result handler match its
        // request.
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK, result)
        Launch.idleFor(100)
        assertEquals(ServicesOfferedActivity::class.java.name, nextName(login))
        assertEquals("Welcome Bob Kim!", ShadowToast.getTextOfLatestToast())
        assertEquals("Bob Kim", prefs.getString("user_name", null))
        assertEquals("bob@example.com", auth.currentUser?.email)
    }

    @Test
    fun j6ForgotPasswordSendsTheResetMail() {
        account("ann@example.com", "secret1")
        val login = signInScreen()
        fill(login, R.id.etEmail to "ann@example.com")
        click(login, R.id.forgotPasswordText)
        Launch.idleFor(100)
        // Exactly one reset mail, to the address typed in.
        assertEquals(listOf("ann@example.com"), FirebaseAuth.sentPasswordResetEmails)
        val snackbar = login.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Password reset email sent to ann@example.com", snackbar.text.toString())
    }

    private fun verifyOtpScreen(): Activity {
        // Registers verification vid-1 with the right code 123456 for the number, and opens the
        // code screen directly without the earlier steps.
        FirebaseAuth.registerPhoneVerification("vid-1", "123456", "+254712345678")
        val intent = Intent(app, VerifyOtpActivity::class.java)
            .putExtra("verificationId", "vid-1").putExtra("phoneNumber", "+254712345678")
        return Launch.start(intent)
    }

    private fun enterCode(verify: Activity, code: String) = submit(verify, R.id.verifyOtpButton, R.id.otpInput to code)

    private fun newPassword(reset: Activity, password: String, confirm: String) =
        submit(reset, R.id.resetPasswordButton, R.id.newPasswordInput to password, R.id.confirmPasswordInput to confirm)

    @Test
    fun j7PhoneCodeSetsANewPasswordThenSignIn() {
        val verify = verifyOtpScreen()
        enterCode(verify, "123456")
        // Another account's number in the intent: the password still goes to the number the code verified.
        val reset = Launch.start(next(verify).putExtra("phoneNumber", "+254799999999"))
        assertTrue(reset is ResetPasswordActivity)
        newPassword(reset, "newpass1", "newpass1")
        // The stored value must be in the pbkdf2$ form that PasswordHash.hash produces and must
        // not contain the plain password.
        val stored = FirebaseDatabase.getInstance().valueAt("Users/+254712345678/password") as String
        assertTrue(stored, stored.startsWith("pbkdf2$") && "newpass1" !in stored)
        // Nothing is written under the number put into the intent.
        assertNull(FirebaseDatabase.getInstance().valueAt("Users/+254799999999"))
        val login = Launch.start(next(reset))
        assertTrue(login is LoginActivity)
        assertTrue(!login.isFinishing) // the form is shown, not skipped to home
    }

    @Test
    fun phoneResetRefusesWrongCodeAndMismatchedPasswords() {
        val verify = verifyOtpScreen()
        enterCode(verify, "654321")
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast())
        assertNull(nextName(verify))

        // After the failure, the right code on the same screen still moves on to the reset screen.
        enterCode(verify, "123456")
        val reset = Launch.start(next(verify))
        newPassword(reset, "newpass1", "newpass2")
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast())
        // Mismatched passwords write nothing under the verified number.
        assertNull(FirebaseDatabase.getInstance().valueAt("Users/+254712345678"))
        assertNull(nextName(reset))
    }

    @Test
    fun j8LogoutFromHomeMenuLandsOnSignIn() {
        account("ann@example.com", "secret1")
        // Marked verified, so sign-in goes straight home without the dialog that j4 handles.
        FirebaseAuth.markEmailVerified("ann@example.com")
        val login = signInScreen()
        signIn(login, "ann@example.com", "secret1")
        val home = Launch.start(next(login))
        // Logout asks for confirmation; the positive button confirms it.
        shadowOf(home).clickMenuItem(R.id.action_logout)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Launch.idleFor(600)
        assertNull(auth.currentUser)
        val back = Launch.start(next(home))
        assertTrue(back is LoginActivity)
        assertTrue(!back.isFinishing)
        assertEquals("You have been signed out.", ShadowToast.getTextOfLatestToast())
        // Signing in again ends the logout: the next start goes straight home.
        signIn(back, "ann@example.com", "secret1")
        assertEquals(ServicesOfferedActivity::class.java.name, nextName(Launch.launcher()))
    }
}
