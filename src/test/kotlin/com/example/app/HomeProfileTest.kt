/*
 * Drives the signed-in home screen and the profile screen under Robolectric. It checks the
 * greeting, the service tiles, the payment shortcuts, the booking-and-payment flow and profile
 * editing. Each test starts signed out, and signedInHome seeds auth and two preference files the
 * way sign-in would, then goes through the launcher so the welcome screen forwards to home. The
 * helpers tap views or dialog buttons and then advance the main looper, because dialogs and
 * started intents only appear after queued work runs. Payments confirmed on home are written to
 * the BTechPayments preferences, which the profile screen reads back for its totals, tier and
 * history.
 */
package com.example.app

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * Robolectric supplies activities, dialogs, SharedPreferences and a controllable main looper
 * inside the JVM, so every flow here runs without a device.
 */
@RunWith(RobolectricTestRunner::class)
class HomeProfileTest {
    /** The current password UserProfileActivity checks against, as the code holds it. */
    private val CURRENT = "<CURRENT_PASSWORD>"


    /**
     * Runs before each test so that no sign-in, database content or singleton carries over from
     * another test.
     */
    @Before
    fun signedOut() {
        Launch.fresh()
    }

    /** Signs Ann in (what the sign-in screen leaves behind) and starts the app from its launcher. */
    private fun signedInHome(): Activity {
        // The account is created through the same FirebaseAuth instance that Launch.fresh resets,
        // so each test gets a new user.
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("ann@example.com", "secret1")
        // Task.getResult throws unless the task is already complete, so this line relies on
        // getIdToken finishing synchronously here. The token is stored below as auth_token.
        val token = auth.currentUser!!.getIdToken(true).result.token
        val app = RuntimeEnvironment.getApplication()
        // BTechPrefs holds the name, email and phone that the greeting and profile show.
        // BTECHEarningNetwork holds the token. commit() writes synchronously, so both files are in
        // place before any screen starts.
        app.getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE).edit()
            .putString("user_name", "Ann").putString("user_email", "ann@example.com")
            .putString("user_phone", "0712345678").putBoolean("is_logged_in", true).commit()
        app.getSharedPreferences("BTECHEarningNetwork", Context.MODE_PRIVATE).edit()
            .putString("auth_token", token).putBoolean("is_logged_in", true).commit()
        // Robolectric does not follow started intents, so the intent the welcome screen sent is
        // launched by hand to reach home.
        val welcome = Launch.launcher()
        val home = Launch.start(shadowOf(welcome).nextStartedActivity)
        shadowOf(welcome).clearNextStartedActivities() // Robolectric also runs onResume of the finished welcome
        assertTrue(home is ServicesOfferedActivity)
        // 1.5 s of looper time lets timed work posted during start-up run before the test reads
        // the subtitle or the tiles.
        Launch.idleFor(1500)
        return home
    }

    /**
     * Returns whichever AlertDialog was shown last. It must be fetched right after the tap that
     * opens the dialog, because any later dialog replaces it.
     */
    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    /** A tap, then the main looper runs (dialogs wire their buttons once shown). */
    private fun tap(view: View) {
        view.performClick()
        Launch.idleFor(300)
    }

    private fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * The 300 ms idle lets a button's listener dismiss the dialog or open a follow-up one before
     * the next dialog() call.
     */
    private fun AlertDialog.click(which: Int) {
        getButton(which).performClick()
        Launch.idleFor(300)
    }

    /**
     * findViewHolderForAdapterPosition is null for a row that is not laid out, so the !! fails the
     * test rather than clicking nothing.
     */
    private fun tile(home: Activity, position: Int): View =
        home.findViewById<RecyclerView>(R.id.recyclerViewServices).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * nextStartedActivity consumes the intent, so successive calls return intents in the order
     * they were started, and null once none is left.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** Book Application: fills name and service (spinner position, text for Other) and presses Continue. */
    private fun book(home: Activity, name: String, position: Int, other: String = ""): AlertDialog {
        tap(home.findViewById<View>(R.id.btnBookApplication))
        val booking = dialog()
        booking.findViewById<EditText>(R.id.etPayerName).setText(name)
        // The spinner's selection listener only fires when the looper runs, so the idle lets the
        // Other field show or hide before it is filled.
        booking.findViewById<Spinner>(R.id.spinnerService).setSelection(position)
        Launch.idleFor(500)
        booking.findViewById<EditText>(R.id.etOtherService).setText(other)
        // The dialog is returned whether Continue passed or not: it stays open on a failed check,
        // and on success it reveals the payment options in place.
        booking.click(AlertDialog.BUTTON_POSITIVE)
        return booking
    }

    /** A payment button of the booking, then "I've Paid" / "I've Transferred", then OK. */
    private fun payAndConfirm(booking: AlertDialog, button: Int): String {
        tap(booking.findViewById<View>(button))
        val payment = dialog()
        // The mobile-money dialog puts its text in tvInstructions and the bank dialog in
        // tvBankDetails. The text is read before confirming so callers can check the amount.
        val details = payment.findViewById<TextView>(if (button == R.id.btnMPesa) R.id.tvInstructions else R.id.tvBankDetails)
            .text.toString()
        payment.click(AlertDialog.BUTTON_POSITIVE)
        dialog().click(AlertDialog.BUTTON_POSITIVE)
        return details
    }

    private fun openProfile(home: Activity): Activity {
        // clickMenuItem runs the activity's options-item handler, and the intent it starts is then
        // launched as a real activity.
        shadowOf(home).clickMenuItem(R.id.action_profile)
        val profile = Launch.start(started(home))
        assertTrue(profile is UserProfileActivity)
        return profile
    }

    @Test
    fun j9HomeGreetsTheUserAndItsTilesAndShortcutsOpen() {
        val home = signedInHome()
        assertEquals("Welcome back, Ann", (home as AppCompatActivity).supportActionBar!!.subtitle.toString())
        // There are six tiles. Positions 3 and 5 are left out of the map because they do not
        // simply start a screen: 3 waits on the backend and 5 opens a dialog.
        assertEquals(6, home.findViewById<RecyclerView>(R.id.recyclerViewServices).adapter!!.itemCount)

        val screens = mapOf(
            0 to BTECHLearningHubActivity::class.java, 1 to OnlineCyberServicesActivity::class.java,
            2 to TechRepairActivity::class.java, 4 to TechAccessoriesActivity::class.java
        )
        for ((position, screen) in screens) {
            tap(tile(home, position))
            val intent = started(home)
            assertEquals(screen.name, intent.component?.className)
            // The tile's visible name must be sent as the service_name extra, so the two strings
            // are compared directly.
            val name = tile(home, position).findViewById<TextView>(R.id.serviceName).text.toString()
            assertEquals(name, intent.getStringExtra("service_name"))
        }
        // Earning Network: provisions the account with the backend, then opens the network
        tap(tile(home, 3))
        // Tile 3 starts its screen only after background work, so the test waits in real time with
        // the looper running. Peeking leaves the intent queued for started().
        Launch.until { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(BTECHEarningNetwork::class.java.name, started(home).component?.className)

        tap(home.findViewById<View>(R.id.fabSupport))
        // Only the prefix is compared, so the message text that follows the phone number is not
        // pinned.
        assertTrue(started(home).dataString!!.startsWith("https://api.whatsapp.com/send?phone=+254700000000"))

        tap(home.findViewById<View>(R.id.btnMPesaQuick))
        assertTrue(dialog().findViewById<TextView>(R.id.tvInstructions).text.contains("Till Number: 1234567"))
        // The copy button must put only the till number on the clipboard, without the surrounding
        // instruction text.
        tap(dialog().findViewById<View>(R.id.btnCopyTillNumber))
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1234567", clipboard.primaryClip!!.getItemAt(0).text.toString())
        dialog().dismiss()

        tap(home.findViewById<View>(R.id.btnPayWithPaypal))
        // The shortcut opens a dialog, and the dialog's own button sends the view intent for the
        // payment link.
        tap(dialog().findViewById<View>(R.id.btnPayWithPayPal))
        assertEquals("https://www.paypal.com/paypalme/exampleshop", started(home).dataString)
        dialog().dismiss()

        shadowOf(home).clickMenuItem(R.id.action_notifications)
        assertEquals("Notifications", shadowOf(dialog()).title.toString())
        dialog().dismiss()
        shadowOf(home).clickMenuItem(R.id.action_help)
        assertEquals("Help & Support", shadowOf(dialog()).title.toString())
        // The Help dialog's positive button starts a dial intent; only its action is checked, not
        // the number.
        dialog().click(AlertDialog.BUTTON_POSITIVE)
        assertEquals(Intent.ACTION_DIAL, started(home).action)

        // openProfile itself asserts that the profile menu entry reaches UserProfileActivity.
        openProfile(home)
    }

    @Test
    fun j10BookingChecksThenPaymentsAreSavedAndTheProfileCountsThem() {
        val home = signedInHome()
        // Position 1 is a valid service, so the two-letter name alone keeps the dialog open.
        val short = book(home, "Al", 1)
        assertEquals("Name must be at least 3 characters", short.findViewById<EditText>(R.id.etPayerName).error.toString())
        assertTrue(short.isShowing)
        short.dismiss()

        // Position 6 is Other. With its text left empty, Continue shows and flags the Other field
        // and keeps the payment options hidden.
        val booking = book(home, "Ann Wanjiru", 6)
        assertEquals(View.VISIBLE, booking.findViewById<View>(R.id.tilOtherService).visibility)
        assertEquals("Please specify the service", booking.findViewById<EditText>(R.id.etOtherService).error.toString())
        assertEquals(View.GONE, booking.findViewById<View>(R.id.paymentOptionsLayout).visibility)
        booking.findViewById<EditText>(R.id.etOtherService).setText("Passport renewal")
        booking.click(AlertDialog.BUTTON_POSITIVE)
        // The same dialog now shows a summary. An Other booking is priced at KES 500, and the
        // mobile-money instructions repeat that amount.
        val summary = booking.findViewById<TextView>(R.id.tvPaymentDetails).text.toString()
        assertTrue(summary, summary.contains("Service: Passport renewal") && summary.contains("Amount: KES 500"))
        assertEquals(View.VISIBLE, booking.findViewById<View>(R.id.paymentOptionsLayout).visibility)
        assertTrue(payAndConfirm(booking, R.id.btnMPesa).contains("Enter Amount: 500"))

        // Position 2 (KRA PIN Registration) paid by PayPal opens a link and has no confirmation
        // step. It adds no saved payment, as the count of five below shows.
        tap(book(home, "Ann Wanjiru", 2).findViewById<View>(R.id.btnPayPal))
        tap(dialog().findViewById<View>(R.id.btnPayWithPayPal))
        val paypal = started(home)
        assertEquals(Intent.ACTION_VIEW, paypal.action)
        assertTrue(paypal.dataString!!.contains("item_name=KRA%20PIN%20Registration&amount=1.54&currency_code=USD"))
        dialog().dismiss()

        // Position 1 is KES 450 by bank transfer. Position 4 is then paid three times by mobile
        // money, giving five saved payments with the Other one.
        assertTrue(payAndConfirm(book(home, "Ann Wanjiru", 1), R.id.btnBankTransfer).contains("Amount: KES 450"))
        for (i in 1..3) payAndConfirm(book(home, "Ann Wanjiru", 4), R.id.btnMPesa)

        // There are 25 entries for the five payments, and five of them end in _method. Sorting
        // both lists compares the methods without relying on key order.
        val saved = home.getSharedPreferences("BTechPayments", Context.MODE_PRIVATE).all
        assertEquals(25, saved.size)
        assertEquals(listOf("M-Pesa", "M-Pesa", "M-Pesa", "M-Pesa", "Bank Transfer").sorted(),
            saved.filterKeys { it.endsWith("_method") }.values.map { it.toString() }.sorted())

        val profile = openProfile(home)
        // five payments (500 + 450 + 3 x 300) of three services: the Silver tier
        assertEquals("KES 1850", profile.text(R.id.tvTotalPayments))
        // The three position-4 payments count as one service, so five payments make 3 services.
        // The tier appears in both the status and type fields.
        assertEquals("3 Services", profile.text(R.id.tvTotalServices))
        assertEquals("Silver Member", profile.text(R.id.tvAccountStatus))
        assertEquals("Silver Member", profile.text(R.id.tvAccountType))
        assertEquals(5, profile.findViewById<RecyclerView>(R.id.recyclerViewRecentActivity).adapter!!.itemCount)
        tap(profile.findViewById<View>(R.id.btnViewPaymentHistory))
        val history = dialog().findViewById<RecyclerView>(R.id.recyclerViewPaymentHistory)
        assertEquals(5, history.adapter!!.itemCount)
        // Position 0 is the newest entry, so it is the last position-4 payment: NEMIS Registration
        // at KES 300.
        val newest = history.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("NEMIS Registration", newest.findViewById<TextView>(R.id.tvPaymentService).text.toString())
        assertEquals("KES 300", newest.findViewById<TextView>(R.id.tvPaymentAmount).text.toString())
    }

    @Test
    fun j11KenyaEtaDialogOpensTheApplicationAndDetails() {
        val home = signedInHome()
        // Tile 5 opens a dialog instead of a screen. Its apply button sends a view intent, and
        // Learn More opens a second dialog.
        tap(tile(home, 5))
        val eta = dialog()
        tap(eta.findViewById<View>(R.id.btnApplyETA))
        val apply = started(home)
        assertEquals(Intent.ACTION_VIEW, apply.action)
        assertEquals("https://shop.example/eta-application.html", apply.dataString)
        tap(eta.findViewById<View>(R.id.btnLearnMore))
        assertEquals("Kenya ETA Information", shadowOf(dialog()).title.toString())
        assertTrue(shadowOf(dialog()).message.contains("Valid for 90 days from arrival"))
    }

    @Test
    fun j12ProfileShowsDetailsAndEditsPhotoPasswordHistoryPrivacy() {
        val profile = openProfile(signedInHome())
        assertEquals("Ann", profile.text(R.id.tvUserName))
        assertEquals("ann@example.com", profile.text(R.id.tvUserEmail))
        assertEquals("0712345678", profile.text(R.id.tvUserPhone))
        assertTrue(profile.text(R.id.tvMemberSince).startsWith("Member since "))
        // No payment has been saved yet, so the total is KES 0 and the tier is New Member.
        assertEquals("KES 0", profile.text(R.id.tvTotalPayments))
        assertEquals("New Member", profile.text(R.id.tvAccountStatus))
        assertEquals(0, profile.findViewById<RecyclerView>(R.id.recyclerViewRecentActivity).adapter!!.itemCount) // no payment or profile edit yet
        val prefs = profile.getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE)

        // Photo: "Take Photo", the camera answers with a picture
        tap(profile.findViewById<View>(R.id.profileImage))
        // Item 0 of the photo chooser is Take Photo, which starts the camera for a result.
        // receiveResult then answers with an 8x8 bitmap in the data extra.
        shadowOf(dialog()).clickOnItem(0)
        val camera = shadowOf(profile).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        // The activity must write the returned picture to a file and store that file's path under
        // profile_image_path.
        assertTrue(File(prefs.getString("profile_image_path", "")!!).exists())

        // Edit profile: a bad email keeps the dialog open, then the new details show
        tap(profile.findViewById<View>(R.id.btnEditProfile))
        val edit = dialog()
        edit.findViewById<EditText>(R.id.etName).setText("Ann Wanjiru")
        edit.findViewById<EditText>(R.id.etEmail).setText("ann@")
        // "ann@" fails the email check, so the positive button leaves the dialog open. The
        // corrected email then closes it and updates both the header and BTechPrefs.
        edit.click(AlertDialog.BUTTON_POSITIVE)
        assertTrue(edit.isShowing)
        edit.findViewById<EditText>(R.id.etEmail).setText("ann.w@example.com")
        edit.click(AlertDialog.BUTTON_POSITIVE)
        assertFalse(edit.isShowing)
        assertEquals("Ann Wanjiru", profile.text(R.id.tvUserName))
        assertEquals("ann.w@example.com", prefs.getString("user_email", null))

        // Change password: mismatch refused, then set; the current one must match the code's own
        fun changePassword(current: String, new: String, confirm: String): AlertDialog {
            tap(profile.findViewById<View>(R.id.btnChangePassword))
            val change = dialog()
            change.findViewById<EditText>(R.id.etCurrentPassword).setText(current)
            change.findViewById<EditText>(R.id.etNewPassword).setText(new)
            change.findViewById<EditText>(R.id.etConfirmPassword).setText(confirm)
            change.click(AlertDialog.BUTTON_POSITIVE)
            return change
        }
        // The new and confirm fields differ, so the change is refused and nothing is stored.
        changePassword(CURRENT, "newpass1", "newpass2").run { assertTrue(isShowing); dismiss() }
        assertFalse(changePassword(CURRENT, "newpass1", "newpass1").isShowing)
        val stored = prefs.getString("user_password", null)!!
        assertTrue(stored, stored.startsWith("pbkdf2$") && "newpass1" !in stored) // a hash, not the password
        // secret1 is the sign-in password, not the one the profile checks. The change is refused
        // and the stored hash must stay the same.
        changePassword("secret1", "other22", "other22").run { assertTrue(isShowing); dismiss() }
        assertEquals(stored, prefs.getString("user_password", null))

        tap(profile.findViewById<View>(R.id.btnViewPaymentHistory))
        // This test books nothing, so the history dialog's list is empty.
        assertEquals(0, dialog().findViewById<RecyclerView>(R.id.recyclerViewPaymentHistory).adapter!!.itemCount)
        dialog().dismiss()
        shadowOf(profile).clickMenuItem(R.id.action_privacy_settings)
        assertEquals("Privacy Settings", shadowOf(dialog()).title.toString())
    }
}
