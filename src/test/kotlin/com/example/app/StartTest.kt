/*
 * Checks the launcher entry: the manifest's launcher activity is WelcomeActivity running under
 * BTechApplication, and its title is visible after 3000 ms of idling. Pressing Get Started must
 * then start LoginActivity and finish the welcome screen.
 */
package com.example.app

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun fresh() = Launch.fresh()

    @Test
    fun launcherShowsWelcomeThenGetStartedOpensSignIn() {
        val welcome = Launch.launcher()
        assertTrue(welcome is WelcomeActivity)
        assertTrue(welcome.application is BTechApplication)
        Launch.idleFor(3000)
        val title = welcome.findViewById<TextView>(R.id.welcome_title)
        assertEquals(View.VISIBLE, title.visibility)
        welcome.findViewById<View>(R.id.btnGetStarted).performClick()
        // The click only records the intent; the next activity is never started, only its class
        // name is compared.
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertTrue(welcome.isFinishing)
    }
}
