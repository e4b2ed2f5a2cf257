// Stand-in for the Firebase Auth SDK, which cannot be had here: for local runs and tests only.
// Accounts live in memory in this singleton; results are real play-services Tasks, so await() and the
// Task listeners work as with Firebase.
//
// Host side (what a run or test plays, since there is no Firebase or Google server here):
//   FirebaseAuth.reset()                                        forget accounts, sign out, clear records
//   FirebaseAuth.googleIdToken(email, name)                     the id token the Google chooser's result carries
//   FirebaseAuth.registerPhoneVerification(verificationId, code, phoneNumber)
//                                                               the SMS code Firebase would have sent
//   FirebaseAuth.markEmailVerified(email)                       the user followed the verification link
//   FirebaseAuth.sentPasswordResetEmails, .sentEmailVerifications   addresses mailed, in order
//
// Google id token (input): "<email>|<display name>", the name part optional ("ann@example.com|Ann Lee",
// "ann@example.com"). It signs in the account with that email, making it if there is none.
//
// Firebase ID token (output of getIdToken): "local." + base64url (no padding) of the UTF-8 JSON
// {"uid":..,"email":..,"name":..,"phone":..}; every key is present, null when the user has no such value.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.GsonBuilder
import java.util.Base64
import java.util.UUID

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val users = LinkedHashMap<String, FirebaseUser>() // by uid
    private val passwords = HashMap<String, String>() // uid -> password
    private val phoneCodes = HashMap<String, Pair<String, String>>() // verificationId -> (code, phone)
    private val listeners = mutableListOf<AuthStateListener>()
    private val resetEmails = mutableListOf<String>()
    private val verificationEmails = mutableListOf<String>()
    private var signedIn: FirebaseUser? = null

    val currentUser: FirebaseUser?
        @Synchronized get() = signedIn

    @Synchronized
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = when {
        !EMAIL.matches(email) -> fail(badEmail())
        byEmail(email) != null -> fail(
            FirebaseAuthUserCollisionException(
                "ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."
            )
        )
        password.length < 6 -> fail(weakPassword())
        else -> {
            val user = newUser(email, null, null, verified = false, provider = "password")
            passwords[user.uid] = password
            signIn(user)
        }
    }

    @Synchronized
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val user = byEmail(email) ?: return fail(noUser())
        if (passwords[user.uid] != password) return fail(wrongPassword())
        return signIn(user)
    }

    @Synchronized
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = when (credential) {
        is EmailAuthCredential -> signInWithEmailAndPassword(credential.email, credential.password)
        is GoogleAuthCredential -> {
            val token = credential.idToken.orEmpty()
            val email = token.substringBefore('|').trim()
            if (!EMAIL.matches(email)) {
                fail(
                    FirebaseAuthInvalidCredentialsException(
                        "ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."
                    )
                )
            } else {
                val name = token.substringAfter('|', "").trim().ifEmpty { null }
                val user = byEmail(email) ?: newUser(email, null, name, verified = true, provider = "google.com")
                // A Google account's address is verified, as Firebase takes it.
                user.providers += "google.com"
                user.isEmailVerified = true
                if (user.displayName == null) user.displayName = name
                signIn(user)
            }
        }
        is PhoneAuthCredential -> {
            val pair = phoneCodes[credential.verificationId]
            when {
                pair == null -> fail(
                    FirebaseAuthInvalidCredentialsException(
                        "ERROR_INVALID_VERIFICATION_ID",
                        "The verification ID used to create the phone auth credential is invalid."
                    )
                )
                pair.first != credential.smsCode -> fail(
                    FirebaseAuthInvalidCredentialsException(
                        "ERROR_INVALID_VERIFICATION_CODE",
                        "The sms verification code used to create the phone auth credential is invalid."
                    )
                )
                else -> signIn(
                    users.values.firstOrNull { it.phoneNumber == pair.second }
                        ?: newUser(null, pair.second, null, verified = false, provider = "phone")
                )
            }
        }
    }

    /** Recorded in sentPasswordResetEmails; an address with no account fails as with Firebase. */
    @Synchronized
    fun sendPasswordResetEmail(email: String): Task<Void> {
        val user = byEmail(email) ?: return fail(noUser())
        resetEmails += user.email!!
        return done()
    }

    @Synchronized
    fun signOut() {
        signedIn = null
        notifyListeners()
    }

    /** As in Firebase, the listener is called once on registration, then at each sign-in and sign-out. */
    @Synchronized
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    @Synchronized
    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    // ---- called by FirebaseUser ----

    @Synchronized
    internal fun idToken(user: FirebaseUser): Task<GetTokenResult> {
        if (users[user.uid] !== user) return fail(noUser())
        val json = GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(
            linkedMapOf("uid" to user.uid, "email" to user.email, "name" to user.displayName, "phone" to user.phoneNumber)
        )
        return Tasks.forResult(
            GetTokenResult("local." + Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()))
        )
    }

    @Synchronized
    internal fun updateProfile(user: FirebaseUser, request: UserProfileChangeRequest): Task<Void> {
        if (request.displayNameSet) user.displayName = request.displayName
        return done()
    }

    @Synchronized
    internal fun sendEmailVerification(user: FirebaseUser): Task<Void> {
        user.email?.let { verificationEmails += it }
        return done()
    }

    @Synchronized
    internal fun delete(user: FirebaseUser): Task<Void> {
        users.remove(user.uid)
        passwords.remove(user.uid)
        if (signedIn === user) signOut()
        return done()
    }

    @Synchronized
    internal fun reauthenticate(user: FirebaseUser, credential: AuthCredential): Task<Void> =
        if (credential is EmailAuthCredential && credential.email.equals(user.email, ignoreCase = true) &&
            passwords[user.uid] == credential.password) done() else fail(wrongPassword())

    @Synchronized
    internal fun updatePassword(user: FirebaseUser, password: String): Task<Void> {
        if (password.length < 6) return fail(weakPassword())
        passwords[user.uid] = password
        return done()
    }

    // ---- helpers ----

    private fun byEmail(email: String): FirebaseUser? = users.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    private fun newUser(email: String?, phone: String?, name: String?, verified: Boolean, provider: String): FirebaseUser {
        val uid = UUID.randomUUID().toString().replace("-", "").take(28)
        return FirebaseUser(uid, email?.trim(), phone, name, verified).also {
            it.providers += provider
            users[uid] = it
        }
    }

    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        signedIn = user
        notifyListeners()
        return Tasks.forResult(object : AuthResult {
            override val user: FirebaseUser = user
        })
    }

    private fun notifyListeners() = listeners.toList().forEach { it.onAuthStateChanged(this) }

    private fun noUser() = FirebaseAuthInvalidUserException(
        "ERROR_USER_NOT_FOUND",
        "There is no user record corresponding to this identifier. The user may have been deleted."
    )

    private fun wrongPassword() = FirebaseAuthInvalidCredentialsException(
        "ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."
    )

    private fun weakPassword() = FirebaseAuthWeakPasswordException(
        "ERROR_WEAK_PASSWORD",
        "The given password is invalid. [ Password should be at least 6 characters ]",
        "Password should be at least 6 characters"
    )

    private fun badEmail() = FirebaseAuthInvalidCredentialsException(
        "ERROR_INVALID_EMAIL", "The email address is badly formatted."
    )

    private fun <T> fail(e: Exception): Task<T> = Tasks.forException(e)

    private fun done(): Task<Void> = Tasks.forResult(null)

    companion object {
        private val EMAIL = Regex("[^@\\s|]+@[^@\\s|]+\\.[^@\\s|]+")
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        // ---- host side: for runs and tests ----

        /** Addresses a password reset mail was sent to, in order. */
        @JvmStatic
        val sentPasswordResetEmails: List<String>
            get() = synchronized(instance) { instance.resetEmails.toList() }

        /** Addresses a verification mail was sent to, in order. */
        @JvmStatic
        val sentEmailVerifications: List<String>
            get() = synchronized(instance) { instance.verificationEmails.toList() }

        /** The id token a Google chooser result carries for this account: "<email>|<name>". */
        @JvmStatic
        fun googleIdToken(email: String, name: String? = null): String = if (name == null) email else "$email|$name"

        /** Makes PhoneAuthProvider.getCredential(verificationId, code) sign in the account of phoneNumber. */
        @JvmStatic
        fun registerPhoneVerification(verificationId: String, code: String, phoneNumber: String) {
            synchronized(instance) { instance.phoneCodes[verificationId] = code to phoneNumber }
        }

        /** Marks the account's address verified, as if its link was followed; false if there is no such account. */
        @JvmStatic
        fun markEmailVerified(email: String): Boolean {
            synchronized(instance) {
                val user = instance.byEmail(email) ?: return false
                user.isEmailVerified = true
                return true
            }
        }

        /** Forgets every account, phone code, mail record and listener, and signs out. */
        @JvmStatic
        fun reset() {
            synchronized(instance) {
                with(instance) {
                    users.clear(); passwords.clear(); phoneCodes.clear(); listeners.clear()
                    resetEmails.clear(); verificationEmails.clear()
                    signedIn = null
                }
            }
        }
    }
}
