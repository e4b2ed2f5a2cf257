/*
 * Acts as the app's entry screen: it either forwards a signed-in user straight to
 * ServicesOfferedActivity or shows the welcome layout, reveals its views on a staggered schedule
 * and fetches a public urgent notice. onCreate runs the sign-in check before setContentView, and
 * onResume repeats it. loadUrgentNotice fetches the notice in lifecycleScope, parses the raw body
 * with Gson and passes an active notice to setupUrgentNoticeDisplay, which fills the notice bar.
 * The notice views below are assigned only after the sign-in check fails, so loading the notice
 * has to follow setContentView and the view lookups.
 */
package com.example.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.example.app.network.ApiClient
import com.example.app.network.models.PublicNoticeResponse
import com.example.app.network.models.UrgentNotice
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import kotlinx.coroutines.launch

class WelcomeActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before the first checkUserLoggedIn call, which reads it; onResume reads
     * it again through the same check.
     */
    private lateinit var authManager: AuthManager
    /**
     * These three views stay unassigned when onCreate returns early for a signed-in user; only
     * loadUrgentNotice and setupUrgentNoticeDisplay read them, and both are reached only from the
     * welcome-screen branch.
     */
    private lateinit var urgentNoticeBar: LinearLayout
    private lateinit var tvUrgentMessage: TextView
    private lateinit var btnActionLink: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide the status bar
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        supportActionBar?.hide()
        // Must run before checkUserLoggedIn, which calls authManager.isUserSignedIn().
        authManager = AuthManager.getInstance(this)

        // Check if user is already signed in before showing welcome screen
        if (checkUserLoggedIn()) {
            Log.d("WELCOME_DEBUG", "User is logged in, navigating to ServicesOfferedActivity")
            navigateToServices()
            // Returning here skips setContentView and every view lookup, so no layout is inflated
            // for a user who is forwarded.
            return // Don't set content view since we're navigating away
        }

        Log.d("WELCOME_DEBUG", "User is not logged in, showing welcome screen")
        setContentView(R.layout.activity_welcome)

        val bgImage = findViewById<ImageView>(R.id.welcome_bg_image)
        val logo = findViewById<ImageView>(R.id.welcome_logo)
        val title = findViewById<TextView>(R.id.welcome_title)
        val description = findViewById<TextView>(R.id.welcome_description)
        val button = findViewById<MaterialButton>(R.id.btnGetStarted)
        urgentNoticeBar = findViewById<LinearLayout>(R.id.urgent_notice_bar)
        tvUrgentMessage = findViewById<TextView>(R.id.tvUrgentMessage)
        btnActionLink = findViewById<MaterialButton>(R.id.btnActionLink)

        // Slow and elegant animations
        val fadeInSlow = AnimationUtils.loadAnimation(this, R.anim.fade_in_slow)

        // fadeInSlow is shared by the background, title and description.
        val slideUpBounce = AnimationUtils.loadAnimation(this, R.anim.slide_up_bounce)
        val fadeInFromTop = AnimationUtils.loadAnimation(this, R.anim.fade_in_from_top)

        // Background fade in
        bgImage.startAnimation(fadeInSlow)

        // Logo fade in from top
        Handler(Looper.getMainLooper()).postDelayed({
            // Each delay counts from onCreate rather than from the previous step, giving
            // background at 0 ms, logo at 500 ms, title at 1200 ms, description at 1800 ms and
            // button at 2500 ms.
            logo.visibility = View.VISIBLE
            logo.startAnimation(fadeInFromTop)
        }, 500)

        // Title fade in
        Handler(Looper.getMainLooper()).postDelayed({
            title.visibility = View.VISIBLE
            title.startAnimation(fadeInSlow)
        }, 1200)

        // Description fade in
        Handler(Looper.getMainLooper()).postDelayed({
            description.visibility = View.VISIBLE
            description.startAnimation(fadeInSlow)
        }, 1800)

        // Button bounce in
        Handler(Looper.getMainLooper()).postDelayed({
            button.visibility = View.VISIBLE
            button.startAnimation(slideUpBounce)
        }, 2500)

        // finish() removes the welcome screen, so pressing back in LoginActivity does not return
        // here.
        button.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            finish()
        }

        // Load urgent notice from public endpoint
        loadUrgentNotice()
    }

    /**
     * Every path other than an active notice hides the bar: an HTTP error, success false, isActive
     * false or null, or any exception.
     */
    private fun loadUrgentNotice() {
        Log.d("WELCOME_NOTICE", "Starting to load urgent notice...")
        lifecycleScope.launch {
            try {
                val response = ApiClient.apiService.getPublicNotice()
                if (response.isSuccessful) {
                    // The body is read as a raw string and parsed by hand rather than as a typed
                    // response. If the body is null, Gson returns null, and the property access
                    // below throws into the catch block, which hides the bar.
                    val jsonString = response.body()?.string()
                    Log.d("WELCOME_NOTICE", "Raw JSON Response: $jsonString")

                    val gson = Gson()
                    val noticeResponse = gson.fromJson(jsonString, PublicNoticeResponse::class.java)

                    Log.d("WELCOME_NOTICE", "Parsed Response - Success: ${noticeResponse.success}, isActive: ${noticeResponse.notice.isActive}")

                    // Comparing with == true means only an explicit true counts as active, so a
                    // null isActive falls into the else branch.
                    if (noticeResponse.success && noticeResponse.notice.isActive == true) {
                        Log.d("WELCOME_NOTICE_SUCCESS", "Notice is ACTIVE! Message: ${noticeResponse.notice.message}")
                        setupUrgentNoticeDisplay(noticeResponse.notice)
                    } else {
                        Log.w("WELCOME_NOTICE", "Notice is not active or fetch failed. isActive: ${noticeResponse.notice.isActive}")
                        // lifecycleScope runs on the main thread, so runOnUiThread executes this
                        // block immediately.
                        runOnUiThread {
                            urgentNoticeBar.visibility = View.GONE
                        }
                    }
                } else {
                    Log.w("WELCOME_NOTICE", "Failed to fetch public notice: HTTP ${response.code()}")
                    runOnUiThread {
                        urgentNoticeBar.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                Log.e("WELCOME_NOTICE", "Error during public notice fetch: ${e.message}", e)
                e.printStackTrace()
                runOnUiThread {
                    urgentNoticeBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A notice with an empty message hides the bar instead of showing it blank. The action button
     * appears only when actionUrl is non-empty.
     */
    private fun setupUrgentNoticeDisplay(notice: UrgentNotice) {
        Log.d("WELCOME_NOTICE_DISPLAY", "Setting up notice display. Message length: ${notice.message.length}")
        runOnUiThread {
            try {
                if (notice.message.isNotEmpty()) {
                    tvUrgentMessage.text = notice.message
                    // isSelected is set below because a TextView marquee scrolls only while the
                    // view is selected.
                    urgentNoticeBar.visibility = View.VISIBLE
                    Log.d("WELCOME_NOTICE_DISPLAY", "✅ Notice bar set to VISIBLE")

                    // Start marquee animation
                    tvUrgentMessage.isSelected = true

                    // Handle action button
                    if (!notice.actionUrl.isNullOrEmpty()) {
                        btnActionLink.visibility = View.VISIBLE
                        // An explicit buttonText wins; if it is null, the label comes from type.
                        // For example, type "MANDATORY_UPDATE" gives "DOWNLOAD NOW", and an
                        // unknown type gives "LEARN MORE".
                        btnActionLink.text = notice.buttonText ?: when (notice.type) {
                            "MANDATORY_UPDATE" -> "DOWNLOAD NOW"
                            "INFO_KUCCPS" -> "VIEW DETAILS"
                            else -> "LEARN MORE"
                        }
                        // The catch keeps a URI that no app can open (ActivityNotFoundException)
                        // from crashing the screen; the failure is only logged.
                        btnActionLink.setOnClickListener {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(notice.actionUrl))
                                startActivity(intent)
                            } catch (e: Exception) {
                                Log.e("WELCOME_NOTICE", "Error opening action URL: ${e.message}")
                            }
                        }
                        Log.d("WELCOME_NOTICE_DISPLAY", "✅ Action button configured: ${btnActionLink.text}")
                    } else {
                        btnActionLink.visibility = View.GONE
                        Log.d("WELCOME_NOTICE_DISPLAY", "No action URL, button hidden")
                    }

                    // Forces a re-measure and redraw after the text and visibility changes.
                    urgentNoticeBar.requestLayout()
                    urgentNoticeBar.invalidate()
                    Log.d("WELCOME_NOTICE_DISPLAY", "✅ NOTICE DISPLAY COMPLETE - Should be visible now!")
                } else {
                    Log.w("WELCOME_NOTICE_DISPLAY", "Message is empty, hiding notice")
                    urgentNoticeBar.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Errors here are only logged, so the bar keeps whatever visibility it had
                // reached.
                Log.e("WELCOME_NOTICE_DISPLAY", "Error setting up display: ${e.message}", e)
                e.printStackTrace()
            }
        }
    }

    /**
     * The stored logout flag overrides everything else. Otherwise AuthManager and Firebase must
     * both report a user: AuthManager true with no Firebase currentUser gives false. Any exception
     * also gives false, so the welcome screen is shown.
     */
    private fun checkUserLoggedIn(): Boolean {
        try {
            // Check if user explicitly logged out
            val prefs = getSharedPreferences("BTechPrefs", MODE_PRIVATE)
            if (prefs.getBoolean("IS_LOGGED_OUT", false)) {
                Log.d("WELCOME_DEBUG", "User explicitly logged out")
                return false
            }

            val authManagerLoggedIn = authManager.isUserSignedIn()
            val firebaseLoggedIn = Firebase.auth.currentUser != null
            val isLoggedIn = authManagerLoggedIn && firebaseLoggedIn
            Log.d("WELCOME_DEBUG", "Auth check - AuthManager: $authManagerLoggedIn, Firebase: $firebaseLoggedIn, Result: $isLoggedIn")
            return isLoggedIn
        } catch (e: Exception) {
            Log.e("WELCOME_DEBUG", "Error checking sign in status: ${e.message}", e)
            return false
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the back stack, so pressing back from the services screen
     * leaves the app instead of coming back here.
     */
    private fun navigateToServices() {
        val intent = Intent(this, ServicesOfferedActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * This covers a user who signs in elsewhere and then returns to this screen. When onCreate has
     * already called finish(), Android skips onResume, so the user is not forwarded twice.
     */
    override fun onResume() {
        super.onResume()
        // Check again when returning to this activity
        if (checkUserLoggedIn()) {
            Log.d("WELCOME_DEBUG", "User logged in during resume, navigating to services")
            navigateToServices()
        }
    }
}
