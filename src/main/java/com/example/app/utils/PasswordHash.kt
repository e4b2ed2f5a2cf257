package com.example.app.utils

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

object PasswordHash {

    private const val ITERATIONS = 10000

    /**
     * What the app stores in place of a password: "pbkdf2$<iterations>$<salt>$<key>", PBKDF2 with
     * HMAC-SHA256 over a fresh 16-byte salt, both parts in Base64.
     */
    fun hash(password: String): String {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).encoded
        return "pbkdf2\$$ITERATIONS\$" + Base64.encodeToString(salt, Base64.NO_WRAP) + "\$" +
            Base64.encodeToString(key, Base64.NO_WRAP)
    }
}
