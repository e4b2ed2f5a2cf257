// Stand-in for the Firebase Auth SDK, which cannot be had here: for local runs and tests only.
// The exception types the app catches, with the real constructor shape (code, message).
package com.google.firebase.auth

import com.google.firebase.FirebaseException

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

open class FirebaseAuthInvalidCredentialsException(code: String, message: String) :
    FirebaseAuthException(code, message)

class FirebaseAuthWeakPasswordException(code: String, message: String, val reason: String?) :
    FirebaseAuthInvalidCredentialsException(code, message)

class FirebaseAuthInvalidUserException(code: String, message: String) : FirebaseAuthException(code, message)

class FirebaseAuthUserCollisionException(code: String, message: String) : FirebaseAuthException(code, message)
