/*
 * Exercises the learning hub, its course detail screen and enrolment form, and the guide screens
 * reached from the second home tile. openTile starts the home screen by intent, taps a tile and
 * launches the screen that tile sent. quickEnrol goes from the hub's floating button through a
 * course list to the enrolment form, and returns the intent too so the form's result can be fed
 * back to the hub. Enrolments are posted to the shared Stubs server, whose recorded form posts the
 * tests count and inspect. Stopping that server drives the failure path.
 */
package com.example.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Every test runs on a fixed 411x891 dp screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LearningHubTest {
    /**
     * Clears sign-in, the database and singletons before each test. The hub is then reached
     * without signing in.
     */
    @Before
    fun fresh() = Launch.fresh()

    /**
     * A single server is shared by all tests, so a test that stops it must restart it on the same
     * port.
     */
    private val server get() = Stubs.server

    /** Home screen → the tile at [position] → the screen it starts. */
    private fun openTile(position: Int): Activity {
        // The home screen is started directly, skipping the launcher and the welcome screen.
        val home = Launch.start(Intent(RuntimeEnvironment.getApplication(), ServicesOfferedActivity::class.java))
        Launch.idleFor(1000)
        // The click goes to the serviceCard view inside the row, not to the row itself.
        home.findViewById<RecyclerView>(R.id.recyclerViewServices).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.serviceCard).performClick()
        val screen = Launch.start(shadowOf(home).nextStartedActivity)
        // Two seconds of looper time let the started screen finish its timed start-up work before
        // the caller reads it.
        Launch.idleFor(2000)
        return screen
    }

    private fun card(hub: Activity, position: Int): View =
        hub.findViewById<RecyclerView>(R.id.rvCourses).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Cast to the AndroidX AlertDialog. The cast fails if the latest dialog is of another type.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** The hub's quick enrol for the course at [which]: the form started from the intent the hub sent. */
    private fun quickEnrol(hub: Activity, which: Int): Pair<Intent, Activity> {
        hub.findViewById<View>(R.id.fabQuickEnroll).performClick()
        // Picks list entry which in the course dialog; the hub then starts the form for a result.
        latestDialog().listView.performItemClick(null, which, 0)
        // The intent is kept so the form's result can later be handed back to the hub with
        // receiveResult.
        val toForm = shadowOf(hub).nextStartedActivityForResult.intent
        return toForm to Launch.start(toForm)
    }

    /**
     * The defaults pass every check, and each call overrides a single field so that exactly one
     * check fails. Schedule position 3 yields the weekend option the post is expected to carry.
     */
    private fun fill(form: Activity, email: String = "jane@example.com", phone: String = "0712345678", terms: Boolean = true) {
        form.findViewById<TextInputEditText>(R.id.etFirstName).setText("Jane")
        form.findViewById<TextInputEditText>(R.id.etLastName).setText("Wanjiru")
        form.findViewById<TextInputEditText>(R.id.etEmail).setText(email)
        form.findViewById<TextInputEditText>(R.id.etPhone).setText(phone)
        form.findViewById<Spinner>(R.id.spinnerSchedule).setSelection(3)
        form.findViewById<CheckBox>(R.id.cbTerms).isChecked = terms
    }

    private fun submit(form: Activity) {
        // 300 ms covers field errors and toasts only. The network post runs in the background and
        // needs Launch.until.
        form.findViewById<View>(R.id.btnSubmit).performClick()
        Launch.idleFor(300)
    }

    @Test
    fun j22_courseListDetailsAndQuickEnrol() {
        val hub = openTile(0)
        // The hub lists ten courses, and card 0 is the one opened in detail below.
        assertEquals(10, hub.findViewById<RecyclerView>(R.id.rvCourses).adapter!!.itemCount)
        assertEquals("Professional Computer Packages", card(hub, 0).findViewById<TextView>(R.id.tvCourseTitle).text.toString())

        card(hub, 0).findViewById<View>(R.id.btnViewDetails).performClick()
        val detail = Launch.start(shadowOf(hub).nextStartedActivity)
        assertEquals("KES 8,000", text(detail, R.id.tvDetailPrice))
        assertEquals("952+ Enrolled", text(detail, R.id.tvDetailEnrolled))
        assertEquals("Office Skills | Productivity | IT Basics", text(detail, R.id.tvDetailCategories))
        assertTrue(text(detail, R.id.tvDetailOverviewContent).startsWith("In the professional world"))
        assertTrue(text(detail, R.id.tvDetailNotesContent).startsWith("**Module 1: Microsoft Word"))
        // Enrolling from the detail screen must preselect the same course in the form's spinner.
        detail.findViewById<View>(R.id.btnDetailEnroll).performClick()
        val fromDetail = Launch.start(shadowOf(detail).nextStartedActivity)
        assertEquals("Professional Computer Packages", fromDetail.findViewById<Spinner>(R.id.spinnerCourse).selectedItem)

        // Enrol on card 1 asks for confirmation first. Its positive button starts the form for a
        // result, carrying COURSE_TITLE.
        card(hub, 1).findViewById<View>(R.id.btnEnroll).performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Launch.idleFor(300)
        assertEquals("Modern Programming Fundamentals", shadowOf(hub).nextStartedActivityForResult.intent.getStringExtra("COURSE_TITLE"))

        // Quick enrol entry 4 must set both the heading and the spinner to the same course.
        val (_, quick) = quickEnrol(hub, 4)
        assertEquals("Enrolling for:\nEthical Hacking & Penetration Testing", text(quick, R.id.tvCourseTitle))
        assertEquals("Ethical Hacking & Penetration Testing", quick.findViewById<Spinner>(R.id.spinnerCourse).selectedItem)
    }

    @Test
    fun j23_enrolmentIsPostedAndTheHubWelcomesTheStudent() {
        val hub = openTile(0)
        val (toForm, form) = quickEnrol(hub, 2)
        fill(form)
        // Counting posts first lets the check find this submission even if earlier tests left
        // posts on the shared server.
        val before = server.formPosts().size
        submit(form)
        // Two waits are needed: one for the post to reach the server, then one for the form to set
        // RESULT_OK once the response is handled.
        Launch.until { server.formPosts().size > before }
        Launch.until { shadowOf(form).resultCode == Activity.RESULT_OK }
        val post = server.formPosts().last().fields
        assertEquals("jane@example.com", post["email"])
        assertEquals("Full-Stack Web Development", post["course"])
        assertEquals("Weekend Classes (Sat & Sun)", post["schedule"])
        // fill never touches the marketing option, so it is sent as "false".
        assertEquals("false", post["marketing"])
        // Another 1.6 s of looper time lets the form's delayed finish run.
        Launch.idleFor(1600)
        assertTrue(form.isFinishing)

        // Passes the form's result back to the hub as the system would. The hub builds its welcome
        // dialog from the returned name and course.
        shadowOf(hub).receiveResult(toForm, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        Launch.idleFor(300)
        val message = latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message.contains("Welcome aboard, Jane Wanjiru!"))
        assertTrue(message.contains("Course: Full-Stack Web Development"))
    }

    @Test
    fun badEmailShortPhoneOrUntickedTermsAreRefused() {
        val (_, form) = quickEnrol(openTile(0), 0)
        val before = server.formPosts().size

        // Each fill resets every field to a valid default except one, so each submit tests a
        // single rule and clears the previous field's error.
        fill(form, email = "jane@example")
        submit(form)
        assertEquals("Invalid email format", form.findViewById<TextInputLayout>(R.id.tilEmail).error)

        // Nine digits, against the default ten, fails the phone check.
        fill(form, phone = "071234567")
        submit(form)
        assertNull(form.findViewById<TextInputLayout>(R.id.tilEmail).error)
        assertEquals("Invalid phone number", form.findViewById<TextInputLayout>(R.id.tilPhone).error)

        fill(form, terms = false)
        submit(form)
        assertNull(form.findViewById<TextInputLayout>(R.id.tilPhone).error)
        // Unticked terms are reported by a toast, not by a field error.
        assertEquals("You must agree to Terms & Conditions", ShadowToast.getTextOfLatestToast())

        // Half a second of real time gives a wrongly sent background post time to arrive before
        // the count is compared.
        Launch.settle(500)
        assertEquals(before, server.formPosts().size)
        assertFalse(form.isFinishing)
    }

    @Test
    fun failedPostKeepsTheFormOpen() {
        val (_, form) = quickEnrol(openTile(0), 0)
        fill(form)
        // The port is kept so that finally can restart the server on the same address the app
        // already reads. Later tests depend on it being up.
        val port = server.port
        server.stop()
        try {
            submit(form)
            // Waits until the submit button is enabled again, which happens once the failed post
            // has been handled.
            Launch.until { form.findViewById<View>(R.id.btnSubmit).isEnabled }
        } finally {
            server.start(port)
        }
        assertEquals("Failed to submit enrollment. Please try again.", ShadowToast.getTextOfLatestToast())
        // No result is set on failure, so the code stays RESULT_CANCELED and the form is still
        // open after 1.6 s.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).resultCode)
        Launch.idleFor(1600)
        assertFalse(form.isFinishing)
    }

    @Test
    fun j24_guidesRequestBySmsWhatsAppOrEmail() {
        val services = openTile(1)
        // Types the guide's name into the search box, waits for the filter, and opens the first
        // match, which is started for a result.
        fun guide(name: String): Activity {
            services.findViewById<TextView>(R.id.searchEditText).text = name
            Launch.idleFor(500)
            services.findViewById<RecyclerView>(R.id.rvServices).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            Launch.idleFor(400)
            return Launch.start(shadowOf(services).nextStartedActivityForResult.intent)
        }
        // Presses the request button and picks entry channel from the dialog list. Below, 0 is
        // SMS, 1 is WhatsApp, 2 is email and 3 is cancel.
        fun choose(screen: Activity, button: Int, channel: Int): Intent {
            screen.findViewById<View>(button).performClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(channel)
            return shadowOf(screen).nextStartedActivity
        }

        val kuccps = guide("KUCCPS") as KuccpsActivity
        // Tapping the header expands the requirements section.
        kuccps.findViewById<View>(R.id.reqsHeader).performClick()
        assertEquals(View.VISIBLE, kuccps.findViewById<View>(R.id.reqsContent).visibility)
        // KUCCPS routes its request through a separate RequestPromptActivity. That activity shows
        // the channel dialog on start and must finish after any choice, including cancel.
        kuccps.findViewById<View>(R.id.btnRequestApplication).performClick()
        val prompt = Launch.start(shadowOf(kuccps).nextStartedActivity) as RequestPromptActivity
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val sms = shadowOf(prompt).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sms.action)
        assertEquals("sms:+254700000000", sms.dataString)
        assertTrue(sms.getStringExtra("sms_body")!!.contains("KUCCPS"))
        assertTrue(prompt.isFinishing) // back on the guide, no blank screen left behind
        kuccps.findViewById<View>(R.id.btnRequestApplication).performClick()
        val cancelled = Launch.start(shadowOf(kuccps).nextStartedActivity)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        assertTrue(cancelled.isFinishing)

        val whatsApp = choose(guide("HELB") as HelbActivity, R.id.requestApplicationButton, 1)
        assertEquals(Intent.ACTION_VIEW, whatsApp.action)
        // The WhatsApp link is checked in parts: host, the number as the path, and the prefilled
        // text query parameter.
        assertEquals("wa.me", whatsApp.data!!.host)
        assertEquals("/+254100000001", whatsApp.data!!.path)
        assertTrue(whatsApp.data!!.getQueryParameter("text")!!.contains("HELB loan application"))

        val chooser = choose(guide("KRA") as KraActivity, R.id.btnRequestApplication, 2)
        // Email goes through a chooser wrapping an ACTION_SEND with the message/rfc822 type and a
        // single recipient.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("message/rfc822", email.type)
        assertArrayEquals(arrayOf("support@mail.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }
}
