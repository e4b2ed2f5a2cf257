// Stand-in for the Firebase Auth SDK, which cannot be had here: for local runs and tests only.
// A signed-in account of the in-memory FirebaseAuth, with the members the app calls.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    val phoneNumber: String?,
    displayName: String?,
    isEmailVerified: Boolean
) {
    var displayName: String? = displayName
        internal set
    var isEmailVerified: Boolean = isEmailVerified
        internal set

    /** Provider ids linked to the account: "password", "google.com" or "phone". */
    internal val providers = linkedSetOf<String>()

    /** As in Firebase: a "firebase" entry, then one entry per linked provider. */
    val providerData: List<UserInfo>
        get() = (listOf("firebase") + providers).map { id ->
            object : UserInfo {
                override val providerId: String = id
            }
        }

    /** The token names the user; its format is described at the top of FirebaseAuth.kt. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = FirebaseAuth.getInstance().idToken(this)

    fun updateProfile(request: UserProfileChangeRequest): Task<Void> =
        FirebaseAuth.getInstance().updateProfile(this, request)

    /** Recorded in FirebaseAuth.sentEmailVerifications. */
    fun sendEmailVerification(): Task<Void> = FirebaseAuth.getInstance().sendEmailVerification(this)

    fun delete(): Task<Void> = FirebaseAuth.getInstance().delete(this)

    /** Succeeds only for an email credential with this account's address and current password. */
    fun reauthenticate(credential: AuthCredential): Task<Void> = FirebaseAuth.getInstance().reauthenticate(this, credential)

    fun updatePassword(password: String): Task<Void> = FirebaseAuth.getInstance().updatePassword(this, password)
}

interface UserInfo {
    val providerId: String
}

interface AuthResult {
    val user: FirebaseUser?
}

class GetTokenResult internal constructor(val token: String?)
