/*
 * Robolectric tests for the Online Cyber services screen, which is reached from tile 1 of the home
 * list. They cover listing, search, the favourites filter, the support call and chat intents,
 * routing to an agency screen or a detail screen, sending the request form, and the confirmation
 * dialog that follows. Each helper drives the real views and then idles the main looper, so lists
 * bind and dialogs show before anything is read. Activities are started by hand from the intents
 * the shadows record. This means a test must consume or replay each started intent in the order
 * the app fires them.
 */
package com.example.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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

/**
 * The fixed width and height in dp decide how many list rows get laid out and bound, and names()
 * depends on which rows are bound.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CyberServicesTest {
    @Before
    fun fresh() = Launch.fresh()


    /** Home screen → Online Cyber tile → the services list, once its loading phase is over. */
    private fun openCyberServices(): OnlineCyberServicesActivity {
        val context = RuntimeEnvironment.getApplication()
        val home = Launch.start(Intent(context, ServicesOfferedActivity::class.java))
        // The home list needs this time to bind its tiles; without it,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        Launch.idleFor(1000)
        val tiles = home.findViewById<RecyclerView>(R.id.recyclerViewServices)
        tiles.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.serviceCard).performClick()
        // nextStartedActivity consumes the intent the tile click recorded, and the cast fails if
        // the tile opened any other screen.
        val screen = Launch.start(shadowOf(home).nextStartedActivity) as OnlineCyberServicesActivity
        // Two seconds covers the screen's loading phase, so the list is filled before tests count
        // its rows.
        Launch.idleFor(2000)
        return screen
    }

    /** Types into the search field; the names of the services the list then shows. */
    private fun search(screen: Activity, text: String): List<String> {
        screen.findViewById<TextView>(R.id.searchEditText).text = text
        // The search is given time to filter and rebind the list before its rows are read.
        Launch.idleFor(500)
        return names(screen)
    }

    private fun names(screen: Activity): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.rvServices)
        // A row with no bound view holder, for example one scrolled off the screen, is reported as
        // "?" instead of failing.
        return (0 until list.adapter!!.itemCount).map { row(screen, it)?.let(::name) ?: "?" }
    }

    private fun row(screen: Activity, position: Int): View? =
        screen.findViewById<RecyclerView>(R.id.rvServices).findViewHolderForAdapterPosition(position)?.itemView

    private fun name(row: View) = row.findViewById<TextView>(R.id.serviceName).text.toString()

    /** Searches for one service and returns its card. */
    private fun find(screen: Activity, service: String): View {
        // Requiring exactly one match guarantees that row 0 is the card that was searched for.
        assertEquals(listOf(service), search(screen, service))
        return row(screen, 0)!!
    }

    private fun pickFromLatestDialog(which: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // This clicks list position [which] in the dialog's list, with no item view and item id 0.
        dialog.listView.performItemClick(null, which, 0)
        Launch.idleFor(300)
    }

    private fun tap(view: View) {
        view.performClick()
        Launch.idleFor(400)
    }

    /** Fills the request form and sends it by the channel at [channel] (0 SMS, 1 WhatsApp, 2 Email, 3 Cancel). */
    private fun fillAndSend(form: Activity, details: String, channel: Int) {
        form.findViewById<TextInputEditText>(R.id.etName).setText("Jane Wanjiru")
        form.findViewById<TextInputEditText>(R.id.etPhone).setText("0712345678")
        form.findViewById<TextInputEditText>(R.id.etDetails).setText(details)
        form.findViewById<View>(R.id.btnSubmit).performClick()
        // The channel index is clicked directly in the chooser dialog that Submit opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(channel)
        Launch.idleFor(300)
    }

    @Test
    fun j25_listSearchFavouritesOnlyAndSupport() {
        val screen = openCyberServices()
        assertEquals(12, screen.findViewById<RecyclerView>(R.id.rvServices).adapter!!.itemCount)
        // The last row, scrolled to, fades in without first waiting its position × 50 ms
        val list = screen.findViewById<RecyclerView>(R.id.rvServices)
        list.scrollToPosition(11)
        Launch.idleFor(100)
        // Without the fix the delay would be 11 × 50 = 550 ms, so 250 is the most this row may
        // wait.
        assertTrue(row(screen, 11)!!.animate().startDelay <= 250)
        // A two-word query must narrow the 12 services down to Passport Services alone.
        assertEquals(listOf("Passport Services"), search(screen, "kenya passport"))

        tap(find(screen, "KRA").findViewById(R.id.favoriteBtn))
        // Clearing the search first means the favourites filter acts on the whole list, not on the
        // single KRA result.
        search(screen, "")
        screen.findViewById<View>(R.id.btnFilterServices).performClick()
        // Filter item 1 is the option this test expects to leave only favourites.
        pickFromLatestDialog(1)
        assertEquals(listOf("KRA"), names(screen))

        screen.findViewById<View>(R.id.callSupportBtn).performClick()
        val call = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:+12125550100", call.dataString)
        screen.findViewById<View>(R.id.chatSupportBtn).performClick()
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals("wa.me", chat.data!!.host)
        // The chat link carries the support number as the path, without the leading plus sign.
        assertEquals("/12125550100", chat.data!!.path)
    }

    @Test
    fun searchWithNoMatchShowsNoService() {
        val screen = openCyberServices()
        assertTrue(search(screen, "spaceship licence").isEmpty())
    }

    @Test
    fun favouriteIsKeptAfterRelaunch() {
        tap(find(openCyberServices(), "SHA").findViewById(R.id.favoriteBtn))

        // A second trip through the home screen builds a new services screen, so the favourite
        // must come from stored state, not from the old screen.
        val again = openCyberServices()
        val heart = find(again, "SHA").findViewById<MaterialButton>(R.id.favoriteBtn)
        assertEquals(ContextCompat.getColor(again, R.color.favorite_active_color), heart.iconTint.defaultColor)
        search(again, "")
        again.findViewById<View>(R.id.btnFilterServices).performClick()
        pickFromLatestDialog(1)
        assertEquals(listOf("SHA"), names(again))
    }

    @Test
    fun j26_serviceToAgencyOrDetailThenRequestAndConfirmation() {
        val screen = openCyberServices()
        tap(find(screen, "KRA"))
        // KRA goes straight to its own agency screen, started for a result.
        assertEquals(KraActivity::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)

        tap(find(screen, "NTSA"))
        // NTSA instead opens the detail screen; its intent is kept so the form's result can later
        // be replayed against it.
        val toDetail = shadowOf(screen).nextStartedActivityForResult.intent
        val detail = Launch.start(toDetail)
        assertEquals("NTSA", detail.findViewById<TextView>(R.id.tvServiceTitle).text.toString())
        assertEquals("KSh 3,050", detail.findViewById<TextView>(R.id.tvServiceFees).text.toString())
        detail.findViewById<View>(R.id.btnRequestService).performClick()
        val toForm = shadowOf(detail).nextStartedActivity
        // FLAG_ACTIVITY_FORWARD_RESULT makes the form's result go to the services screen rather
        // than to the detail screen.
        assertTrue(toForm.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)

        val form = Launch.start(toForm)
        assertEquals("NTSA", form.findViewById<TextView>(R.id.tvServiceTitle).text.toString())
        fillAndSend(form, "Renew my driving licence", 0)
        val sms = shadowOf(form).nextStartedActivity
        assertEquals("sms", sms.data!!.scheme)
        assertTrue(sms.getStringExtra("sms_body")!!.contains("Renew my driving licence"))
        // Sending by SMS finishes the form, which is what sets the result replayed below.
        assertTrue(form.isFinishing)

        // The system hands the form's result to the screen that started the detail screen.
        shadowOf(screen).receiveResult(toDetail, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        Launch.idleFor(300)
        val confirmation = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(confirmation.isShowing)
        val message = confirmation.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message.contains("Service: NTSA"))
        assertTrue(message.contains("Details: Renew my driving licence"))
    }

    @Test
    fun cancelledQuickRequestShowsNoConfirmation() {
        val screen = openCyberServices()
        screen.findViewById<View>(R.id.fabQuickRequest).performClick()
        // Quick-request item 4 is expected to pick SHA, as the SERVICE_TITLE extra checks next.
        pickFromLatestDialog(4)
        val toForm = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals("SHA", toForm.getStringExtra("SERVICE_TITLE"))

        val form = Launch.start(toForm) as GenericRequestActivity
        fillAndSend(form, "Register my family", 3)
        // Choosing Cancel (3) in the send dialog leaves the form open; only Back finishes it, with
        // RESULT_CANCELED.
        assertFalse(form.isFinishing)
        form.onBackPressedDispatcher.onBackPressed()
        assertTrue(form.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).resultCode)

        val before = ShadowDialog.getLatestDialog()
        shadowOf(screen).receiveResult(toForm, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        Launch.idleFor(300)
        // The same latest dialog object shows that a cancelled result opens no confirmation.
        assertSame(before, ShadowDialog.getLatestDialog())
    }
}
