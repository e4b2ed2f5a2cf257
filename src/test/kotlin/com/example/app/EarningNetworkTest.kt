/*
 * Robolectric tests for the Earning Network screens, run against Stubs.server. signIn creates a
 * signed-in account, earningNetwork opens the feature from home tile 3 and waits for provisioning,
 * and server calls then change task, token and verification state on the backend side. Since the
 * repository works asynchronously and retries, waitFor polls with the looper clock moving, and
 * refresh waits for the refresh button to be enabled again. signIn must come before
 * earningNetwork, because a signed-out tap on the tile only shows a login dialog. The tests then
 * check summary figures, task acceptance, withdrawals, the scan-to-web QR token, account
 * verification, history, affiliate and referral, and the profile actions.
 */
package com.example.app

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.app.repository.EarningNetworkRepository
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EarningNetworkTest {

    /**
     * This is a getter, so every use reads whatever server Stubs holds at that moment rather than
     * one fixed at construction.
     */
    private val server get() = Stubs.server
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedOut() {
        Launch.fresh()
    }

    /** Signs up with the sign-in service's stand-in the way the sign-up screen does; the user's uid. */
    private fun signIn(): String {
        // runBlocking is needed because signUpWithEmail is a suspend function; the test then
        // relies on the sign-up leaving the user signed in.
        val result = runBlocking { AuthManager.getInstance(app).signUpWithEmail("Ann Lee", "ann@example.com", "secret12") }
        assertTrue(result is AuthManager.AuthResult.Success)
        return FirebaseAuth.getInstance().currentUser!!.uid
    }

    /** Waits, bounded, with the main looper's clock running so the repository's retry delays pass. */
    private fun waitFor(condition: () -> Boolean) = Launch.until(20_000) { Launch.idleFor(100); condition() }

    /**
     * This consumes the next recorded start intent and builds that activity, so each call takes
     * one intent off the shadow's queue.
     */
    private fun next(activity: Activity): Activity = Launch.start(shadowOf(activity).nextStartedActivity)

    private fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    private fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        Launch.idleFor(300)
    }

    private fun row(list: RecyclerView, position: Int): View {
        // A short idle lets the RecyclerView lay out, so the view holder for [position] exists
        // before the !!.
        Launch.idleFor(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** A dialog button; its listener runs from the main looper. */
    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        Launch.idleFor(300)
    }

    /** Home for the signed-in user (from the launcher), then its Earning Network tile once provisioned. */
    private fun earningNetwork(): BTECHEarningNetwork {
        // For a signed-in user, the launcher's first started activity is expected to be the home
        // screen.
        val home = next(Launch.launcher())
        assertTrue(home is ServicesOfferedActivity)
        // The welcome screen checks the sign-in in onCreate and again in onResume, so it may send home twice.
        while (shadowOf(home).peekNextStartedActivity()?.component?.className == ServicesOfferedActivity::class.java.name) {
            shadowOf(home).nextStartedActivity
        }
        // The home list is given time to bind its tiles before tile 3 is clicked.
        Launch.idleFor(1500)
        // Tile 3 opens Earning Network; provisioning runs before the screen is started, so the
        // start is awaited below.
        row(home.findViewById(R.id.recyclerViewServices), 3).performClick()
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val screen = next(home) as BTECHEarningNetwork
        // loadingView becoming GONE is the signal that the first load has finished.
        waitFor { screen.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        return screen
    }

    private fun refresh(screen: Activity) {
        screen.findViewById<View>(R.id.fabRefresh).performClick()
        // The refresh button is disabled while a refresh runs, so its being enabled again marks
        // the end of the reload.
        waitFor { screen.findViewById<View>(R.id.fabRefresh).isEnabled }
    }

    /** The signed-in user's earning network after the back office marks [taskId] completed: uid and screen. */
    private fun earnedFrom(taskId: Int): Pair<String, BTECHEarningNetwork> {
        val uid = signIn()
        val screen = earningNetwork()
        // The backend status changes first, and the refresh then pulls it into the screen.
        server.setTaskReviewStatus(uid, taskId, "Completed")
        refresh(screen)
        return uid to screen
    }

    private fun tasks(screen: Activity) = screen.findViewById<RecyclerView>(R.id.recyclerViewTasks)
    private fun myTasks(screen: Activity) = screen.findViewById<RecyclerView>(R.id.recyclerViewMyTasks)

    @Test
    fun j13TileProvisionsThenShowsSummaryTasksInTabsAndRefreshes() {
        val uid = signIn()
        val screen = earningNetwork()
        // Opening the tile has to register the signed-in uid on the backend.
        assertTrue(uid in server.userUids())
        assertEquals("KES 0.00", screen.text(R.id.tvTotalEarnings))
        assertEquals(4, tasks(screen).adapter!!.itemCount)

        server.setTaskReviewStatus(uid, 101, "Completed")
        server.setTaskReviewStatus(uid, 102, "Under Review")
        refresh(screen)
        // Task 101 completed gives total earnings of 180.00, while task 102 under review gives
        // 120.00 pending.
        assertEquals("KES 180.00", screen.text(R.id.tvTotalEarnings))
        assertEquals("KES 120.00", screen.text(R.id.tvPendingEarnings))
        assertEquals("1", screen.text(R.id.tvCompletedTasks))
        assertEquals("5.0", screen.text(R.id.tvUserRating))
        // The available list drops from 4 tasks to 2 because both reviewed tasks now belong to the
        // user.
        assertEquals(2, tasks(screen).adapter!!.itemCount)

        screen.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        Launch.idleFor(100)
        assertEquals(View.GONE, tasks(screen).visibility)
        assertEquals(View.VISIBLE, myTasks(screen).visibility)
        assertEquals(2, myTasks(screen).adapter!!.itemCount)

        // The screen also caches its summary in these preferences, and the values must match what
        // it shows.
        val prefs = app.getSharedPreferences("BTECHEarningNetwork", Context.MODE_PRIVATE)
        assertEquals(180f, prefs.getFloat("total_earnings", 0f))
        assertEquals(1, prefs.getInt("completed_tasks", 0))
        assertEquals(2, prefs.getInt("total_tasks", 0))
    }

    @Test
    fun notSignedInTheTileAsksForLogin() {
        val home = Launch.start(Intent(app, ServicesOfferedActivity::class.java))
        Launch.idleFor(1500)
        row(home.findViewById(R.id.recyclerViewServices), 3).performClick()
        Launch.idleFor(300)
        assertEquals("Login Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        // A null next started activity shows that the tile started nothing while signed out.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun j14AcceptedTaskMovesToMyTasksWithItsDetails() {
        val uid = signIn()
        val screen = earningNetwork()
        // Row 0 of the available list is expected to be task 101, Data Entry at 180.00.
        row(tasks(screen), 0).performClick()
        Launch.idleFor(300)
        val details = dialog()
        assertEquals("Data Entry - Business Contacts", details.text(R.id.tvTaskTitle))
        assertEquals("KES 180.00", details.text(R.id.tvTaskPayment))
        details.findViewById<View>(R.id.btnAcceptTask)!!.performClick()
        // Accepting reuses the screen's loadingView, so its hiding marks the end of the accept
        // call.
        waitFor { screen.findViewById<View>(R.id.loadingView).visibility == View.GONE }

        assertTrue(dialog().text(R.id.tvDialogMessage).startsWith("Task accepted: Data Entry"))
        assertEquals("In Progress", server.taskStatus(uid, 101))
        // The accepted task leaves the available list, which goes from 4 tasks to 3.
        assertEquals(3, tasks(screen).adapter!!.itemCount)
        screen.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        row(myTasks(screen), 0).performClick()
        Launch.idleFor(300)
        val mine = dialog()
        assertEquals("Data Entry - Business Contacts", mine.text(R.id.tvTaskTitle))
        assertEquals("IN PROGRESS", mine.text(R.id.tvTaskStatus))
        assertEquals("0% Complete", mine.text(R.id.tvProgress))
    }

    /** Withdraw → the dialog filled in → Withdraw pressed; the withdrawal dialog. */
    private fun withdraw(screen: Activity, amount: String): AlertDialog {
        screen.tap(R.id.btnWithdraw)
        val dialog = dialog()
        dialog.findViewById<EditText>(R.id.etAmount)!!.setText(amount)
        dialog.findViewById<EditText>(R.id.etPhoneNumber)!!.setText("0712345678")
        // Positive is pressed without idling, so the caller decides what to wait for.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return dialog
    }

    @Test
    fun j15WithdrawalLowersTheBalanceAndMoreThanItIsRefused() {
        // Completing task 101 gives an available balance of 180.00 to withdraw from.
        val (uid, screen) = earnedFrom(101)
        val first = withdraw(screen, "100")
        waitFor { !first.isShowing }
        assertTrue(dialog().text(R.id.tvDialogMessage).startsWith("Withdrawal of KES 100.00 via M-Pesa"))
        // 180.00 − 100.00 leaves 80.00 on the backend.
        assertEquals(80.0, server.availableBalance(uid), 0.001)
        assertEquals("0712345678", server.withdrawals(uid).single().paymentDetails["phoneNumber"])

        val second = withdraw(screen, "100")
        val amountField = second.findViewById<TextInputLayout>(R.id.tilAmount)!!
        waitFor { amountField.error != null }
        // A second 100 exceeds the remaining 80.00, so the error shows on the amount field and the
        // dialog stays open.
        assertEquals("Insufficient balance: available KES 80.00", amountField.error.toString())
        assertTrue(second.isShowing)
        assertEquals(1, server.withdrawals(uid).size)
        // Each press sends one request: a withdrawal is not sent again after a failure.
        assertEquals(2, server.requests().count { it == "POST /api/withdrawals/request" })
    }

    /** Menu → Scan to Web; the token the dialog's QR code holds. */
    private fun scanToken(screen: Activity): String {
        shadowOf(screen).clickMenuItem(R.id.action_generate_qr)
        // The token is fetched asynchronously, so this waits until a dialog holding the QR image
        // exists.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.imgQrCode) != null }
        val bitmap = (dialog().findViewById<ImageView>(R.id.imgQrCode)!!.drawable as BitmapDrawable).bitmap
        // The ARGB pixels are copied into a ZXing luminance source; decode throws if no QR code
        // can be read.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun j16ScanToWebShowsTheTokenAsQrWithAddressAndExpiry() {
        val uid = signIn()
        val screen = earningNetwork()
        val logged = mutableListOf<String>()
        val okhttpLog = Logger.getLogger("okhttp3")
        // This java.util.logging handler gathers okhttp3 log messages; the list is synchronized
        // because logging may come from other threads.
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { synchronized(logged) { logged += record.message } }
            override fun flush() {}
            override fun close() {}
        }
        okhttpLog.addHandler(handler)
        // The finally block removes the handler even if scanning fails, so it does not stay
        // attached to the shared logger.
        val token = try { scanToken(screen) } finally { okhttpLog.removeHandler(handler) }
        assertTrue(logged.isNotEmpty() && logged.none { token in it }) // the token is not written to the log
        assertEquals(server.baseUrl + "api/auth/redeem-scan-token", dialog().text(R.id.tvScanUrl))
        assertTrue(dialog().text(R.id.tvExpiry).startsWith("Expires: 20"))
        // The token is redeemed through a new repository, and it must resolve back to the
        // signed-in uid.
        val redeemed = runBlocking { EarningNetworkRepository(screen).redeemScanToken(token) }
        assertEquals(uid, redeemed.getOrThrow().firebaseUid)
    }

    @Test
    fun expiredScanTokenIsRefused() {
        signIn()
        val screen = earningNetwork()
        // A zero TTL makes the token expire at once; finally restores 300 seconds even if the scan
        // throws.
        server.setScanTokenTtlSeconds(0)
        val token = try { scanToken(screen) } finally { server.setScanTokenTtlSeconds(300) }
        val redeemed = runBlocking { EarningNetworkRepository(screen).redeemScanToken(token) }
        assertEquals("Scan token has expired", redeemed.exceptionOrNull()?.message)
    }

    /** Menu → Account Verification with the secret-code method chosen. */
    private fun codeVerification(screen: Activity): Activity {
        shadowOf(screen).clickMenuItem(R.id.action_settings)
        val verify = next(screen)
        // Choosing the secret-code option shows the code field and the submit button used next.
        verify.tap(R.id.rbSecretCode)
        return verify
    }

    @Test
    fun wrongSecretCodeIsRefusedAndTheRightOneVerifies() {
        val uid = signIn()
        val verify = codeVerification(earningNetwork())
        val submit = verify.findViewById<View>(R.id.btnSubmitVerification)
        verify.findViewById<EditText>(R.id.etSecretCode).setText("ZZZZ9")
        // A five-character code keeps Submit disabled, and a six-character one enables it.
        assertFalse(submit.isEnabled)
        verify.findViewById<EditText>(R.id.etSecretCode).setText("ZZZZ99")
        submit.performClick()
        val codeField = verify.findViewById<TextInputLayout>(R.id.tilSecretCode)
        waitFor { codeField.error != null }
        // A wrong six-character code gets an error on the field and leaves the user unverified.
        assertEquals("Invalid verification code", codeField.error.toString())
        assertFalse(server.isUserVerified(uid))

        verify.findViewById<EditText>(R.id.etSecretCode).setText("BT7K2Q")
        submit.performClick()
        waitFor { server.isUserVerified(uid) && verify.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        assertEquals("Code accepted. Your account is now verified.", dialog().text(R.id.tvDialogMessage))
    }

    @Test
    fun j17HistoryAffiliateReferVerificationAndProfile() {
        // Task 104 is completed here, which gives the balance for the withdrawal of 50.
        val (uid, screen) = earnedFrom(104)
        // The withdrawal goes through the repository rather than the UI, and getOrThrow fails the
        // test if it is refused.
        runBlocking { EarningNetworkRepository(screen).requestWithdrawal(50.0, "M-Pesa", mapOf("phoneNumber" to "0712345678")) }
            .getOrThrow()

        // Earning history: the withdrawals from the backend
        shadowOf(screen).clickMenuItem(R.id.action_history)
        val history = next(screen)
        val list = history.findViewById<RecyclerView>(R.id.recyclerViewHistory)
        // The history loads asynchronously, so this waits for the single withdrawal row.
        waitFor { list.adapter!!.itemCount == 1 }
        val withdrawal = row(list, 0)
        assertEquals("M-Pesa Withdrawal", withdrawal.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Withdrawals show as negative amounts, so 50 is displayed as -50.00.
        assertEquals("KES -50.00", withdrawal.findViewById<TextView>(R.id.tvAmount).text.toString())
        assertEquals("Pending", withdrawal.findViewById<TextView>(R.id.tvStatus).text.toString())

        // Affiliate profile: the referral code, copied
        screen.tap(R.id.btnAffiliate)
        val affiliate = next(screen)
        waitFor { affiliate.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        val code = affiliate.text(R.id.tvReferralCode)
        // The code must be BT plus six capital letters or digits; passing the code as the message
        // shows its value if the check fails.
        assertTrue(code, code.matches(Regex("BT[A-Z0-9]{6}")))
        assertEquals("0", affiliate.text(R.id.tvTotalReferrals))
        affiliate.tap(R.id.btnCopyCode)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Refer and earn: share, and the code entered
        shadowOf(screen).clickMenuItem(R.id.action_help)
        val refer = next(screen)
        refer.tap(R.id.btnShareCode)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(refer).nextStartedActivity.action)
        // The user's own code is entered after removing the "Your Code: " label text.
        refer.findViewById<EditText>(R.id.etEnterCode).setText(refer.text(R.id.tvReferralCode).removePrefix("Your Code: "))
        refer.tap(R.id.btnUseCode)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Code accepted!"))

        // Account verification: a document from the picker (its result played here), uploaded
        shadowOf(screen).clickMenuItem(R.id.action_settings)
        val verify = next(screen)
        verify.findViewById<EditText>(R.id.etDocumentType).setText("National ID")
        verify.tap(R.id.btnSelectDocument)
        val pick = shadowOf(verify).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val document = Uri.parse("content://com.example.documents/id-card.pdf")
        val bytes = "%PDF-1.4 id card".toByteArray()
        // Registering the URI lets the content resolver return these bytes when the screen reads
        // the picked document.
        shadowOf(app.contentResolver).registerInputStreamSupplier(document) { ByteArrayInputStream(bytes) }
        shadowOf(verify).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(document))
        verify.tap(R.id.btnSubmitVerification)
        waitFor { server.isUserVerified(uid) && verify.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        val upload = server.verificationUploads().single { it.userUid == uid }
        assertEquals("National ID", upload.documentType)
        assertEquals("id-card.pdf", upload.fileName)
        // The server must receive the document type, the last path segment as the file name, and
        // every byte of the file.
        assertEquals(bytes.size, upload.size)

        // Earning profile: details, edit, password, avatar, logout
        shadowOf(screen).clickMenuItem(R.id.action_profile)
        val profile = next(screen)
        // The profile loads its figures asynchronously, so two seconds pass before they are read.
        Launch.idleFor(2000)
        assertEquals("Ann Lee", profile.text(R.id.tvUserName))
        assertEquals("ann@example.com", profile.text(R.id.tvUserEmail))
        // After one completed task, the profile is expected to show 60.00 earned, 1 task and a
        // 100% success rate.
        assertEquals("KES 60.00", profile.text(R.id.tvTotalEarned))
        assertEquals("1", profile.text(R.id.tvTasksCompleted))
        assertEquals("100%", profile.text(R.id.tvSuccessRate))
        val mainPrefs = app.getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE)

        profile.tap(R.id.btnEditProfile)
        dialog().findViewById<EditText>(R.id.etName)!!.setText("Ann Wanjiru")
        dialog().findViewById<EditText>(R.id.etPhone)!!.setText("0712345678")
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Ann Wanjiru", profile.text(R.id.tvUserName))
        assertEquals("Ann Wanjiru", mainPrefs.getString("user_name", null))

        // A wrong current password comes first and must store nothing; the right one then stores
        // the new password.
        for (current in listOf("wrong999", "secret12")) {
            profile.tap(R.id.btnChangePassword)
            val password = dialog()
            listOf(R.id.etCurrentPassword to current, R.id.etNewPassword to "better34", R.id.etConfirmPassword to "better34")
                .forEach { (id, text) -> password.findViewById<EditText>(id)!!.setText(text) }
            password.press(AlertDialog.BUTTON_POSITIVE)
            if (current == "wrong999") assertNull(mainPrefs.getString("user_password", null))
        }
        val stored = mainPrefs.getString("user_password", null)!!
        // The stored value must be a pbkdf2-prefixed hash that does not contain the new password
        // as plain text.
        assertTrue(stored, stored.startsWith("pbkdf2$") && "better34" !in stored)
        // The sign-in service must accept the new password too, not only the local preferences.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", "better34").isSuccessful)

        profile.tap(R.id.fabCamera)
        // The gallery option is list item 1, clicked with item id 1.
        dialog().listView.performItemClick(null, 1, 1L) // Choose from Gallery
        val gallery = shadowOf(profile).nextStartedActivityForResult
        val picture = Uri.parse("content://com.example.media/avatar.png")
        // An 8×8 bitmap compressed to PNG supplies the picture bytes that the resolver returns for
        // the picked image.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app.contentResolver).registerInputStreamSupplier(picture) { ByteArrayInputStream(png.toByteArray()) }
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picture))
        assertEquals(picture.toString(), mainPrefs.getString("profile_picture_uri", null))
        assertTrue(app.contentResolver.persistedUriPermissions.any { it.uri == picture }) // readable after a restart

        profile.tap(R.id.btnLogout)
        // Confirming logout must open the login screen, finish the profile and clear the stored
        // user name.
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(LoginActivity::class.java.name, shadowOf(profile).nextStartedActivity.component?.className)
        assertTrue(profile.isFinishing)
        assertNull(mainPrefs.getString("user_name", null))
    }
}
