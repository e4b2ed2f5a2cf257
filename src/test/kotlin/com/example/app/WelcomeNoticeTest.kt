/*
 * Checks the urgent notice bar on the welcome screen against what the server returns: a notice set
 * with setNotice, one removed with clearNotice, or none when the server is stopped. noticeBar
 * launches a new welcome screen and settles it, so each call reads the notice the server holds at
 * that moment.
 */
package com.example.app

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelcomeNoticeTest {
    @Before
    fun fresh() = Launch.fresh()

    private val server get() = Stubs.server

    @After
    fun restoreNotice() = server.setNotice("Exams office closes on Friday", actionUrl = null)

    private fun noticeBar(): View {
        val welcome = Launch.launcher()
        Launch.settle()
        return welcome.findViewById(R.id.urgent_notice_bar)
    }

    @Test
    fun activeNoticeShowsWithItsActionButton() {
        server.setNotice("Exams office closes on Friday", actionUrl = "https://example.org/exams")
        val bar = noticeBar()
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("Exams office closes on Friday", bar.findViewById<TextView>(R.id.tvUrgentMessage).text.toString())
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.btnActionLink).visibility)
    }

    @Test
    fun inactiveMissingOrUnreachableNoticeHidesTheBar() {
        server.setNotice("Old notice", isActive = false)
        assertEquals(View.GONE, noticeBar().visibility)
        server.clearNotice()
        assertEquals(View.GONE, noticeBar().visibility)
        val port = server.port
        // Keeping the port lets start(port) restore the same base URL; finally restarts the server
        // even when the assert fails.
        server.stop()
        try {
            assertEquals(View.GONE, noticeBar().visibility)
        } finally {
            server.start(port)
        }
    }
}
