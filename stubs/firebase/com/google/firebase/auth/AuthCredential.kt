// Stand-in for the Firebase Auth SDK, which cannot be had here: for local runs and tests only.
// Credentials for FirebaseAuth.signInWithCredential and FirebaseUser.reauthenticate, and the providers that make them.
package com.google.firebase.auth

sealed class AuthCredential

class GoogleAuthCredential internal constructor(internal val idToken: String?) : AuthCredential()

class PhoneAuthCredential internal constructor(
    internal val verificationId: String,
    internal val smsCode: String
) : AuthCredential()

class EmailAuthCredential internal constructor(
    internal val email: String,
    internal val password: String
) : AuthCredential()

class EmailAuthProvider private constructor() {
    companion object {
        @JvmStatic
        fun getCredential(email: String, password: String): AuthCredential = EmailAuthCredential(email, password)
    }
}

class GoogleAuthProvider private constructor() {
    companion object {
        /**
         * The id token is the one the Google account chooser returns; in local runs the host makes it
         * as "<email>|<display name>" (name optional), see FirebaseAuth.googleIdToken.
         */
        @JvmStatic
        fun getCredential(idToken: String?, accessToken: String?): AuthCredential = GoogleAuthCredential(idToken)
    }
}

class PhoneAuthProvider private constructor() {
    companion object {
        /** Right only for a pair registered with FirebaseAuth.registerPhoneVerification. */
        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential =
            PhoneAuthCredential(verificationId, smsCode)
    }
}
