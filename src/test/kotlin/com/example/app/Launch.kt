package com.example.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.example.app.data.ProgramDatabase
import com.example.app.network.ApiClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts screens the way Android does: from the manifest's launcher, or from an intent a screen sent. */
object Launch {
    init {
        Stubs.server // up before any screen reads its address
    }

    fun launcher(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return start(intent)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * What a new install starts with: nobody signed in, empty stand-in database, and no singleton
     * left holding an earlier test's application (Robolectric keeps statics between tests).
     */
    fun fresh() {
        FirebaseAuth.reset()
        FirebaseDatabase.getInstance().reset()
        ApiClient.authToken = null
        for (singleton in listOf(AuthManager::class.java, ProgramDatabase::class.java)) {
            singleton.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
    }

    /** Runs the main looper's clock forward. */
    fun idleFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Lets background work (network, database) finish while the main looper keeps running. */
    fun until(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in ${timeoutMillis}ms" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets background work run for a while in real time, the main looper kept going. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        until(millis + 1000) { System.currentTimeMillis() >= end }
    }
}
