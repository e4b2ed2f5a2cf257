/*
 * Shows a grid of service cards and sends each tap to a screen, a dialog or a backend check. The
 * same screen hosts a booking and payment flow, support contacts and logout. onCreate wires the
 * toolbar, views and grid, then posts staggered entrance animations on the main-thread handler.
 * Booking is a chain of dialogs: a form checks and prices the choice, and a payment dialog shows
 * instructions. For M-Pesa and bank transfer, a confirmation dialog then stores a record in the
 * BTechPayments preferences. Logout signs out of AuthManager and Firebase, wipes a list of
 * preference files and restarts the task at LoginActivity.
 */
package com.example.app

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.app.repository.EarningNetworkRepository
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.launch

import kotlin.system.exitProcess

/**
 * Holds only view references, one lazily made repository and a main-looper handler; lifecycleScope
 * coroutines start on the main dispatcher, so the view updates made after the awaited repository
 * call run on the UI thread.
 */
class ServicesOfferedActivity : AppCompatActivity() {

    /**
     * Assigned in initializeViews and setupRecyclerView; if either throws partway, later reads of
     * an unassigned field throw UninitializedPropertyAccessException, which the per-method try
     * blocks log instead of crashing.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var btnBookApplication: MaterialButton
    private lateinit var servicePaymentSection: MaterialCardView
    private lateinit var loadingView: View
    private lateinit var fabSupport: ExtendedFloatingActionButton
    private lateinit var welcomeCard: MaterialCardView
    private lateinit var servicesAdapter: EnhancedServicesAdapter

    // Handler for delayed operations and animations
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Shared by the entrance animations, the RecyclerView item animator and animateViewVisibility,
     * so changing it retimes all of them together.
     */
    private val animationDuration = 400L

    // Authentication Manager
    private lateinit var authManager: AuthManager

    // Repository for Earning Network backend calls, created on first use
    private var earningRepository: EarningNetworkRepository? = null

    companion object {
        // Opened by both Apply buttons: the ETA service dialog's and the ETA information dialog's
        private const val ETA_APPLICATION_URL = "https://shop.example/eta-application.html"
    }


    /**
     * The order matters: the layout must be set before any findViewById, initializeViews must
     * assign recyclerView before setupRecyclerView uses it, and setupToolbar must install the
     * action bar before loadUserPreferences writes its subtitle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_services_offered)

            // Initialize AuthManager
            authManager = AuthManager.getInstance(this)

            setupToolbar()
            initializeViews()
            setupRecyclerView()
            setupEnhancedAnimations()
            loadUserPreferences()

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error in onCreate", e)
            showSnackbar("Error initializing activity", Snackbar.LENGTH_LONG)
        }
    }

    private fun setupToolbar() {
        try {
            val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)

            supportActionBar?.apply {
                title = "BTECH Plus Services"
                setDisplayHomeAsUpEnabled(true)
                elevation = 8f
            }
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error setting up toolbar", e)
        }
    }

    private fun initializeViews() {
        try {
            recyclerView = findViewById(R.id.recyclerViewServices)
            btnBookApplication = findViewById(R.id.btnBookApplication)
            servicePaymentSection = findViewById(R.id.servicePaymentSection)
            loadingView = findViewById(R.id.loadingView)
            fabSupport = findViewById(R.id.fabSupport)
            welcomeCard = findViewById(R.id.welcomeCard)

            // The press animation and the dialog start together; the dialog does not wait for the
            // 200 ms shrink-and-restore to finish.
            btnBookApplication.setOnClickListener {
                try {
                    animateButtonPress(btnBookApplication)
                    showEnhancedBookingDialog()
                } catch (e: Exception) {
                    Log.e("ServicesOfferedActivity", "Error showing booking dialog", e)
                    showSnackbar("Error opening booking dialog", Snackbar.LENGTH_SHORT)
                }
            }

            welcomeCard.setOnClickListener { view ->
                animateCardPress(view)
                showSnackbar("Welcome to BTECH Plus Premium Services!", Snackbar.LENGTH_SHORT)
            }

            fabSupport.setOnClickListener { view ->
                try {
                    animateButtonPress(view)
                    // ACTION_VIEW on the web link lets any app that handles it open the chat; if
                    // none does, startActivity throws and the catch below falls back to the
                    // dialer.
                    val intent = Intent(Intent.ACTION_VIEW)
                    val message = "Hello BTECH Plus Support, I need help with..."
                    intent.data = "https://api.whatsapp.com/send?phone=+254700000000&text=$message".toUri()
                    startActivity(intent)
                } catch (e: Exception) {
                    Log.e("ServicesOfferedActivity", "Error opening WhatsApp", e)
                    // Fallback using dial intent
                    try {
                        // Second fallback; ACTION_DIAL only fills in the number and needs no call
                        // permission, and if even that fails the user gets a snackbar.
                        val dialIntent = Intent(Intent.ACTION_DIAL, "tel:+254700000000".toUri())
                        startActivity(dialIntent)
                    } catch (e: Exception) {
                        showSnackbar("Unable to open support contact", Snackbar.LENGTH_SHORT)
                    }
                }
            }

            try {
                // The ?. skips the wiring when the layout has no such button, since findViewById
                // returns null rather than throwing; the catch only logs.
                findViewById<MaterialButton>(R.id.btnMPesaQuick)?.setOnClickListener { view ->
                    animateButtonPress(view)
                    showQuickMPesaDialog()
                }
            } catch (e: Exception) {
                Log.d("ServicesOfferedActivity", "M-Pesa quick button not found")
            }

            // Same null-tolerant wiring as the M-Pesa button; this one opens the static PayPal
            // dialog with no amount.
            findViewById<MaterialButton>(R.id.btnPayWithPaypal)?.setOnClickListener { view ->
                animateButtonPress(view)
                showQuickPayPalDialog()
            }

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error initializing views", e)
        }
    }

    private fun setupRecyclerView() {
        try {
            val gridLayoutManager = GridLayoutManager(this, 2)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Every position takes one of the two spans, so the six cards fill three rows of
                // two.
                override fun getSpanSize(position: Int): Int = 1
            }
            recyclerView.layoutManager = gridLayoutManager

            // Card names double as routing keys: handleEnhancedServiceClick compares the ETA and
            // Earning Network names as exact strings, so renaming either here changes which branch
            // they take.
            val serviceList = listOf(
                ServiceItem(
                    name = "BTECH Computer Learning Hub",
                    imageResId = R.drawable.tech_learning,
                    activityClass = BTECHLearningHubActivity::class.java,
                    description = "Master cutting-edge technology skills",
                    colorCode = "#4CAF50"
                ),
                ServiceItem(
                    name = "Online Cyber Services",
                    imageResId = R.drawable.online_cyber,
                    activityClass = OnlineCyberServicesActivity::class.java,
                    description = "KUCCPS, KRA, HELB & more",
                    colorCode = "#2196F3"
                ),
                ServiceItem(
                    name = "Tech Repair & Maintenance",
                    imageResId = R.drawable.repair,
                    activityClass = TechRepairActivity::class.java,
                    description = "Professional device repair",
                    colorCode = "#FF9800"
                ),
                ServiceItem(
                    name = "BTECH Earning Network",
                    imageResId = R.drawable.business,
                    activityClass = BTECHEarningNetwork::class.java,
                    description = "Earn with BTECH. No fee required",
                    colorCode = "#9C27B0"
                ),
                ServiceItem(
                    name = "Tech Accessories & Sales",
                    imageResId = R.drawable.sales,
                    activityClass = TechAccessoriesActivity::class.java,
                    description = "Quality tech accessories",
                    colorCode = "#F44336"
                ),
                ServiceItem(
                    name = "Kenya ETA Services",
                    imageResId = R.drawable.eta_icon,
                    activityClass = null, // No direct activity, handled by dialog
                    description = "Electronic Travel Authorization",
                    colorCode = "#10B981"
                )
            )

            // The adapter calls back with the tapped ServiceItem; all routing happens in
            // handleEnhancedServiceClick.
            servicesAdapter = EnhancedServicesAdapter(this, serviceList) { service ->
                handleEnhancedServiceClick(service)
            }

            recyclerView.adapter = servicesAdapter
            // Applies the shared duration to insert and remove animations only; change and move
            // durations keep the animator's defaults.
            recyclerView.itemAnimator?.apply {
                addDuration = animationDuration
                removeDuration = animationDuration
            }

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error setting up RecyclerView", e)
        }
    }

    private fun setupEnhancedAnimations() {
        try {
            // Staggered entrance animations, timed from the welcome card
            handler.postDelayed({
                animateWelcomeCard()

                // Offsets are relative to the outer post: the welcome card starts at 100 ms, the
                // grid at 250 ms, the payment section at 400 ms and the FAB at 550 ms after setup.
                // onDestroy drops any of these still pending.
                handler.postDelayed({
                    animateServiceCards()
                }, 150)

                handler.postDelayed({
                    animatePaymentSection()
                }, 300)

                handler.postDelayed({
                    animateFAB()
                }, 450)
            }, 100)

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error setting up animations", e)
        }
    }

    private fun animateWelcomeCard() {
        try {
            // The start state is set right before animate() so the card jumps hidden and then
            // eases in; without it the animation would run from the card's current, already
            // visible state.
            welcomeCard.alpha = 0f
            welcomeCard.translationY = -50f
            welcomeCard.scaleX = 0.9f
            welcomeCard.scaleY = 0.9f

            welcomeCard.animate()
                .alpha(1f)
                .translationY(0f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(animationDuration)
                .setInterpolator(OvershootInterpolator(1.2f))
                .start()

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error animating welcome card", e)
        }
    }

    private fun animateServiceCards() {
        try {
            // Only children laid out when this runs are animated; with the 250 ms delay the first
            // screenful is usually attached, and cards bound later appear without the entrance
            // effect.
            for (i in 0 until recyclerView.childCount) {
                recyclerView.getChildAt(i)?.apply {
                    alpha = 0f
                    translationY = 100f
                    scaleX = 0.8f
                    scaleY = 0.8f

                    // Each card waits i × 80 ms, so with six cards the last one (i = 5) starts 400
                    // ms after the first.
                    animate()
                        .alpha(1f)
                        .translationY(0f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(animationDuration)
                        .setStartDelay((i * 80).toLong())
                        .setInterpolator(OvershootInterpolator(0.8f))
                        .start()
                }
            }
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error animating service cards", e)
        }
    }

    private fun animatePaymentSection() {
        try {
            servicePaymentSection.alpha = 0f
            servicePaymentSection.translationY = 50f
            servicePaymentSection.scaleX = 0.95f
            servicePaymentSection.scaleY = 0.95f

            servicePaymentSection.animate()
                .alpha(1f)
                .translationY(0f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(animationDuration)
                .setInterpolator(OvershootInterpolator(0.5f))
                .start()

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error animating payment section", e)
        }
    }

    private fun animateFAB() {
        try {
            // Scaling from 0 makes the button grow from its centre; the stronger overshoot of 1.5
            // gives it a bounce past full size before settling.
            fabSupport.alpha = 0f
            fabSupport.scaleX = 0f
            fabSupport.scaleY = 0f

            fabSupport.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(animationDuration)
                .setInterpolator(OvershootInterpolator(1.5f))
                .start()

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error animating FAB", e)
        }
    }

    private fun animateButtonPress(view: View) {
        // Shrinks to 95% over 100 ms, then the end action starts a second animation back to full
        // size over 100 ms; the end action runs only if the first animation is not cancelled.
        view.animate()
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(100)
            .withEndAction {
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(100)
                    .start()
            }
            .start()
    }

    private fun animateCardPress(view: View) {
        // Gentler than the button press: 98% shrink, then a 150 ms return with a 2.0 overshoot so
        // the card springs back.
        view.animate()
            .scaleX(0.98f)
            .scaleY(0.98f)
            .setDuration(100)
            .withEndAction {
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(150)
                    .setInterpolator(OvershootInterpolator(2.0f))
                    .start()
            }
            .start()
    }

    private fun handleEnhancedServiceClick(service: ServiceItem) {
        try {
            Log.d("ServicesOfferedActivity", "Service clicked: ${service.name}")

            // Checked by exact name before the activityClass test, so the ETA card, whose class is
            // null, reaches its dialog rather than the unavailable dialog, and the Earning Network
            // card goes through the login and backend check instead of a direct start.
            if (service.name == "Kenya ETA Services") {
                // ETA service uses a dialog, handled by a separate function
                showETAServiceDialog()
            } else if (service.name == "BTECH Earning Network") {
                // Handles the login check and backend verification before navigating
                openBTECHEarningNetwork()
            } else if (service.activityClass != null) {
                // All other services
                val activityClass = service.activityClass
                // Guards against a class that is referenced but cannot be resolved as an activity;
                // in that case the user sees the unavailable dialog instead of an
                // ActivityNotFoundException.
                if (isActivityAvailable(activityClass)) {
                    val intent = Intent(this, activityClass).apply {
                        putExtra("service_name", service.name)
                        putExtra("launched_from", "ServicesOfferedActivity")
                    }
                    Log.d("ServicesOfferedActivity", "Starting activity: ${activityClass.simpleName}")
                    startActivity(intent)
                    // Must follow startActivity to take effect for this transition; it replaces
                    // the default window animation with a slide.
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                } else {
                    Log.w("ServicesOfferedActivity", "Activity not found: ${activityClass.simpleName}")
                    showServiceUnavailableDialog(service.name)
                }
            } else {
                // Service exists but no activity mapped
                showServiceUnavailableDialog(service.name)
            }
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error handling service click: ${service.name}", e)
            showSnackbar("Error opening ${service.name}. Please try again.", Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Opens the BTECHEarningNetwork activity.
     * Checks for user login status, then calls the backend to verify the account
     * before navigating.
     */
    private fun openBTECHEarningNetwork() {
        try {
            Log.d("ServicesOfferedActivity", "Opening BTECH Earning Network")

            // 1. Check if user is authenticated
            if (earningRepository == null) {
                // Created once and reused, so later taps share the same repository instance.
                earningRepository = EarningNetworkRepository(this)
            }
            // A user not logged in stops here and never reaches the backend call or the loading
            // view.
            if (!earningRepository!!.isLoggedIn()) {
                Log.w("ServicesOfferedActivity", "Access denied. User not authenticated for Earning Network.")
                showLoginRequiredDialog()
                return
            }

            // 2. Show Loading Spinner
            loadingView.visibility = View.VISIBLE
            showSnackbar("Verifying user account and setting up backend...", Snackbar.LENGTH_LONG)

            // 3. Log in or register at the backend with the Firebase token
            lifecycleScope.launch {
                // A suspend call whose outcome comes back as a Result; lifecycleScope cancels it
                // if the activity is destroyed, so the code after it never touches a dead
                // activity.
                val result = earningRepository!!.loginOrRegisterWithFirebaseToken()

                // Hidden before branching so the spinner clears on both success and failure.
                loadingView.visibility = View.GONE

                if (result.isSuccess) {
                    // Success: navigate to the Earning Network
                    if (isActivityAvailable(BTECHEarningNetwork::class.java)) {
                        val intent = Intent(this@ServicesOfferedActivity, BTECHEarningNetwork::class.java).apply {
                            putExtra("service_name", "BTECH Earning Network")
                            putExtra("launched_from", "ServicesOfferedActivity")
                            // CLEAR_TOP brings an existing Earning Network instance to the front
                            // and removes anything above it in the task, instead of stacking a
                            // second copy.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }

                        Log.d("ServicesOfferedActivity", "Backend verified. Starting BTECHEarningNetwork activity")
                        startActivity(intent)
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)
                    } else {
                        Log.w("ServicesOfferedActivity", "BTECHEarningNetwork activity not found")
                        showComingSoonDialog("BTECH Earning Network")
                    }
                } else {
                    // Failure: show error and offer re-login
                    val error = result.exceptionOrNull()?.message ?: "Authentication failed. Please log in again."
                    // Uses the exception's message when there is one; a failed Result with no
                    // message shows the fixed re-login text.
                    Log.e("ServicesOfferedActivity", "Backend Provisioning Failed: $error")
                    showSnackbar(error, Snackbar.LENGTH_LONG)
                    // The 1 s delay lets the error snackbar be read before the dialog covers it;
                    // the post is cancelled by onDestroy if the activity goes first.
                    handler.postDelayed({ showLoginRequiredDialog() }, 1000) // Re-prompt after 1 sec
                }
            }
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error opening BTECH Earning Network", e)
            // Reached only by throws before or during launch, for example while building the
            // repository; the view is hidden again in case it was already shown.
            loadingView.visibility = View.GONE
            showComingSoonDialog("BTECH Earning Network")
        }
    }

    private fun isActivityAvailable(activityClass: Class<*>): Boolean {
        return try {
            // An explicit intent resolves only if the class is declared as an activity in the
            // manifest, so an empty result means the class exists but cannot be started.
            val intent = Intent(this, activityClass)
            val resolveInfo = packageManager.queryIntentActivities(intent, 0)
            resolveInfo.isNotEmpty()
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error checking activity availability", e)
            false
        }
    }

    private fun showQuickMPesaDialog() {
        try {
            // Inflated with no parent because AlertDialog supplies its own container; the layout's
            // root layout params are therefore not applied.
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_mpesa_payment, null)

            val instructionsTextView = view.findViewById<TextView>(R.id.tvInstructions)
            val copyButton = view.findViewById<MaterialButton>(R.id.btnCopyTillNumber)
            val supportButton = view.findViewById<MaterialButton>(R.id.btnCallSupport)

            instructionsTextView.text = """
            📱 M-Pesa Payment
            
            📋 Quick Steps:
            1️⃣ Open M-Pesa
            2️⃣ Lipa na M-Pesa
            3️⃣ Buy Goods and Services
            4️⃣ Till Number: 1234567
            5️⃣ Enter Amount
            6️⃣ Enter PIN & Confirm
            
            💬 Contact us with your M-Pesa code
        """.trimIndent()

            // Copies the same till number shown in the text, so the user can paste it into the
            // payment app.
            copyButton.setOnClickListener {
                copyToClipboard("1234567", "Till number copied!")
            }

            supportButton.setOnClickListener {
                val dialIntent = Intent(Intent.ACTION_DIAL, "tel:+254700000000".toUri())
                startActivity(dialIntent)
            }

            // Both buttons have null listeners and only close the dialog; no record is saved from
            // this quick path.
            AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setView(view)
                .setPositiveButton("Done", null)
                .setNegativeButton("Cancel", null)
                .create()
                .show()
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing M-Pesa dialog", e)
        }
    }

    private fun showQuickPayPalDialog() {
        try {
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_paypal_payment, null)

            val paypalDetailsTextView = view.findViewById<TextView>(R.id.tvPayPalDetails)
            val payButton = view.findViewById<MaterialButton>(R.id.btnPayWithPayPal)
            val copyEmailButton = view.findViewById<MaterialButton>(R.id.btnCopyEmail)

            paypalDetailsTextView.text = """
            💳 PayPal Payment
            
            📧 Email: support@shop.example
            
            💡 Options:
            • Click "Pay with PayPal" below
            • Send via PayPal app
            • Use "Friends & Family" for lower fees
        """.trimIndent()

            // Opens the payment page in a browser or the PayPal app; no amount or reference is
            // passed from here.
            payButton.setOnClickListener {
                val paypalIntent = Intent(Intent.ACTION_VIEW,
                    "https://www.paypal.com/paypalme/exampleshop".toUri())
                startActivity(paypalIntent)
            }

            copyEmailButton.setOnClickListener {
                copyToClipboard("support@shop.example", "PayPal email copied!")
            }

            AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setView(view)
                .setNegativeButton("Close", null)
                .create()
                .show()
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing PayPal dialog", e)
        }
    }

    private fun showComingSoonDialog(serviceName: String) {
        // The only reachable caller path is the Earning Network fallbacks; Notify Me just shows a
        // snackbar through setupNotificationReminder.
        AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setTitle("Coming Soon!")
            .setMessage("$serviceName is being developed and will be available soon. We'll notify you when it's ready!")
            .setPositiveButton("Notify Me") { _, _ ->
                setupNotificationReminder()
            }
            .setNegativeButton("OK", null)
            .create()
            .show()
    }


    private fun showETAServiceDialog() {
        try {
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_eta_service, null)

            val applyButton = dialogView.findViewById<MaterialButton>(R.id.btnApplyETA)
            val learnMoreButton = dialogView.findViewById<MaterialButton>(R.id.btnLearnMore)

            // The same URL is opened from the information dialog's Apply Now button, via the
            // companion constant.
            applyButton.setOnClickListener {
                // Open the ETA application page
                startActivity(Intent(Intent.ACTION_VIEW, ETA_APPLICATION_URL.toUri()))
            }

            learnMoreButton.setOnClickListener {
                showETAInformationDialog()
            }

            // Built without builder buttons, so it closes only by back press or an outside touch;
            // Learn More opens a second dialog on top rather than replacing this one.
            val dialog = AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setView(dialogView)
                .create()

            dialog.show()

            // Set after show(), once the dialog window exists, so the custom background replaces
            // the theme's.
            dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing ETA dialog", e)
        }
    }

    private fun showEnhancedBookingDialog() {
        try {
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_enhanced_booking, null)

            val payerNameInputLayout = dialogView.findViewById<TextInputLayout>(R.id.tilPayerName)
            val payerNameEditText = dialogView.findViewById<TextInputEditText>(R.id.etPayerName)
            val serviceSpinner = dialogView.findViewById<Spinner>(R.id.spinnerService)
            val otherServiceLayout = dialogView.findViewById<TextInputLayout>(R.id.tilOtherService)
            val otherServiceEditText = dialogView.findViewById<TextInputEditText>(R.id.etOtherService)
            val paymentDetailsCard = dialogView.findViewById<MaterialCardView>(R.id.paymentDetailsCard)
            val paymentDetailsTextView = dialogView.findViewById<TextView>(R.id.tvPaymentDetails)
            val paymentOptionsLayout = dialogView.findViewById<LinearLayout>(R.id.paymentOptionsLayout)

            // Each label carries its price in text, and parseServiceAndAmount matches on the
            // keyword in it, so a price here must be changed in both places.
            val serviceOptions = arrayOf(
                "-- Choose a Service --",
                "KUCCPS Application (KES 450)",
                "KRA PIN Registration (KES 200)",
                "HELB Application (KES 500)",
                "NEMIS Registration (KES 300)",
                "NTSA Services (KES 350)",
                "Other Service (KES 500)"
            )

            val spinnerAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, serviceOptions)
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            serviceSpinner.adapter = spinnerAdapter

            // The extra fields start hidden; the spinner listener and handleBookingContinue reveal
            // them step by step.
            otherServiceLayout.visibility = View.GONE
            paymentDetailsCard.visibility = View.GONE
            paymentOptionsLayout.visibility = View.GONE

            serviceSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val selectedService = serviceOptions[position]
                    otherServiceLayout.visibility = if (selectedService.contains("Other Service")) View.VISIBLE else View.GONE

                    // Spinner reports position 0 once when first laid out, so skipping the
                    // placeholder stops the details card from showing before any real choice. Once
                    // shown, the card is not hidden again if the user goes back to the
                    // placeholder.
                    if (selectedService != "-- Choose a Service --") {
                        animateViewVisibility(paymentDetailsCard, true)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // The positive button gets a null listener here and a real one in onShowListener; this
            // stops AlertDialog from dismissing on tap, so failed validation keeps the form open.
            val dialog = AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setTitle("Book Service Application")
                .setView(dialogView)
                .setPositiveButton("Continue", null)
                .setNegativeButton("Cancel", null)
                .create()

            dialog.setOnShowListener {
                // getButton returns the button only after the dialog is shown, which is why the
                // listener is attached inside onShowListener.
                val continueButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                continueButton.setOnClickListener {
                    handleBookingContinue(
                        payerNameEditText,
                        serviceSpinner,
                        otherServiceEditText,
                        serviceOptions,
                        paymentDetailsTextView,
                        paymentOptionsLayout,
                        continueButton,
                        dialog
                    )
                }
            }

            dialog.show()
            dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing booking dialog", e)
            showSnackbar("Error opening booking dialog", Snackbar.LENGTH_SHORT)
        }
    }

    private fun handleBookingContinue(
        payerNameEditText: TextInputEditText,
        serviceSpinner: Spinner,
        otherServiceEditText: TextInputEditText,
        serviceOptions: Array<String>,
        paymentDetailsTextView: TextView,
        paymentOptionsLayout: LinearLayout,
        continueButton: Button,
        dialog: AlertDialog
    ) {
        try {
            val payerName = payerNameEditText.text.toString().trim()
            // selectedItem is the label string itself, so checks below compare against the exact
            // labels in serviceOptions.
            val selectedService = serviceSpinner.selectedItem.toString()
            val otherService = otherServiceEditText.text.toString().trim()

            if (payerName.isEmpty()) {
                payerNameEditText.error = "Please enter your name"
                payerNameEditText.requestFocus()
                return
            }

            // Runs on the trimmed text: "Al" fails with the short-name error, while "Ann" passes.
            if (payerName.length < 3) {
                payerNameEditText.error = "Name must be at least 3 characters"
                payerNameEditText.requestFocus()
                return
            }

            if (selectedService == "-- Choose a Service --") {
                showSnackbar("Please select a service", Snackbar.LENGTH_SHORT)
                return
            }

            // Only the Other Service choice needs free text; for the fixed services any text typed
            // in that hidden field is ignored.
            if (selectedService.contains("Other Service") && otherService.isEmpty()) {
                otherServiceEditText.error = "Please specify the service"
                otherServiceEditText.requestFocus()
                return
            }

            // For "KRA PIN Registration (KES 200)" this gives ("KRA PIN Registration", 200); for
            // Other Service it gives the typed text with 500.
            val (finalServiceName, serviceCost) = parseServiceAndAmount(selectedService, otherService)
            updatePaymentDetails(paymentDetailsTextView, payerName, finalServiceName, serviceCost)
            setupPaymentOptions(paymentOptionsLayout, payerName, finalServiceName, serviceCost, dialog)

            // Hiding Continue means this handler cannot run twice for one dialog; the user moves
            // on only by tapping a payment option or Close.
            continueButton.visibility = View.GONE
            animateViewVisibility(paymentOptionsLayout, true)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text = "Close"

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error handling booking continue", e)
            showSnackbar("Error processing booking", Snackbar.LENGTH_SHORT)
        }
    }

    private fun parseServiceAndAmount(selectedService: String, otherService: String): Pair<String, Int> {
        // The first matching keyword wins, so branch order matters if a future label holds two
        // keywords. The else pair with 0 is reached only by a label holding none of them; the
        // placeholder is rejected before this call.
        return when {
            selectedService.contains("KUCCPS") -> "KUCCPS Application" to 450
            selectedService.contains("KRA") -> "KRA PIN Registration" to 200
            selectedService.contains("HELB") -> "HELB Application" to 500
            selectedService.contains("NEMIS") -> "NEMIS Registration" to 300
            selectedService.contains("NTSA") -> "NTSA Services" to 350
            selectedService.contains("Other Service") -> otherService to 500
            else -> selectedService to 0
        }
    }

    private fun updatePaymentDetails(
        paymentDetailsTextView: TextView,
        payerName: String,
        serviceName: String,
        serviceCost: Int
    ) {
        // trimIndent strips the shared leading indent so the text starts at the left edge of the
        // TextView; the same applies to the other multiline texts here.
        val paymentDetails = """
            💼 Payment Summary
            
            👤 Name: $payerName
            🔧 Service: $serviceName
            💰 Amount: KES $serviceCost
            
            📱 Choose your preferred payment method:
        """.trimIndent()

        paymentDetailsTextView.text = paymentDetails
    }

    private fun setupPaymentOptions(
        paymentOptionsLayout: LinearLayout,
        payerName: String,
        serviceName: String,
        serviceCost: Int,
        dialog: AlertDialog
    ) {
        try {
            val mpesaButton = paymentOptionsLayout.findViewById<MaterialButton>(R.id.btnMPesa)
            val paypalButton = paymentOptionsLayout.findViewById<MaterialButton>(R.id.btnPayPal)
            val bankTransferButton = paymentOptionsLayout.findViewById<MaterialButton>(R.id.btnBankTransfer)

            // Each button opens its payment dialog first and then dismisses the booking dialog;
            // the name, service and cost are captured now, so later edits to the form cannot
            // change them.
            mpesaButton.setOnClickListener {
                showEnhancedMPesaPayment(payerName, serviceName, serviceCost)
                dialog.dismiss()
            }

            paypalButton.setOnClickListener {
                showEnhancedPayPalPayment(payerName, serviceName, serviceCost)
                dialog.dismiss()
            }

            bankTransferButton.setOnClickListener {
                showEnhancedBankTransferDetails(payerName, serviceName, serviceCost)
                dialog.dismiss()
            }

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error setting up payment options", e)
        }
    }

    private fun showEnhancedMPesaPayment(payerName: String, serviceName: String, serviceCost: Int) {
        try {
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_mpesa_payment, null)

            val instructionsTextView = view.findViewById<TextView>(R.id.tvInstructions)

            // Setup buttons
            val copyButton = view.findViewById<MaterialButton>(R.id.btnCopyTillNumber)
            val supportButton = view.findViewById<MaterialButton>(R.id.btnCallSupport)

            // Repeats the amount from the booking so the user types the priced figure into the
            // payment app.
            val instructions = """
                📱 M-Pesa Payment Instructions
                
                👤 Name: $payerName
                🔧 Service: $serviceName
                💰 Amount: KES $serviceCost
                
                📋 Steps to Pay:
                1️⃣ Open M-Pesa on your phone
                2️⃣ Select "Lipa na M-Pesa"
                3️⃣ Choose "Buy Goods and Services"
                4️⃣ Enter Till Number: 1234567
                5️⃣ Enter Amount: $serviceCost
                6️⃣ Enter your M-Pesa PIN
                7️⃣ Confirm payment
                
                ⚠️ After payment, please contact us with your M-Pesa reference code for confirmation.
            """.trimIndent()

            instructionsTextView.text = instructions

            // Copy Till Number button
            copyButton.setOnClickListener {
                copyToClipboard("1234567", "Till number copied to clipboard")
            }

            // Call Support button
            supportButton.setOnClickListener {
                val dialIntent = Intent(Intent.ACTION_DIAL, "tel:+254700000000".toUri())
                startActivity(dialIntent)
            }

            AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setView(view)
                .setPositiveButton("I've Paid") { _, _ ->
                    showPaymentConfirmationDialog(payerName, serviceName, serviceCost, "M-Pesa")
                }
                .setNegativeButton("Cancel", null)
                .create()
                .show()

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing M-Pesa payment", e)
            showSnackbar("Error showing payment options", Snackbar.LENGTH_SHORT)
        }
    }

    private fun showEnhancedPayPalPayment(payerName: String, serviceName: String, serviceCost: Int) {
        try {
            // Divides the shilling amount by 130.0 and formats two decimals, for example 450 gives
            // "3.46"; the string is reused unchanged as the amount in the checkout URL.
            val usdAmount = String.format("%.2f", serviceCost / 130.0)
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_paypal_payment, null)

            val paypalDetailsTextView = view.findViewById<TextView>(R.id.tvPayPalDetails)
            val payButton = view.findViewById<MaterialButton>(R.id.btnPayWithPayPal)
            val copyEmailButton = view.findViewById<MaterialButton>(R.id.btnCopyEmail)

            val payPalDetails = """
                💳 PayPal Payment Details
                
                👤 Name: $payerName
                🔧 Service: $serviceName
                💰 Amount: KES $serviceCost (≈ $usdAmount USD)
                
                📧 PayPal Email: support@shop.example
                
                💡 Payment Options:
                • Click "Pay with PayPal" for instant payment
                • Send money directly via PayPal app
                • Use reference: "$serviceName - $payerName"
            """.trimIndent()

            paypalDetailsTextView.text = payPalDetails

            // Starts the prefilled checkout in openEnhancedPayPalPayment, unlike the quick
            // dialog's plain link.
            payButton.setOnClickListener {
                openEnhancedPayPalPayment(payerName, serviceName, serviceCost, usdAmount)
            }

            copyEmailButton.setOnClickListener {
                copyToClipboard("support@shop.example", "PayPal email copied")
            }

            // Only a Close button: the PayPal path never reaches showPaymentConfirmationDialog, so
            // no payment record is stored for it.
            AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setView(view)
                .setNegativeButton("Close", null)
                .create()
                .show()

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing PayPal payment", e)
            showSnackbar("Error showing payment options", Snackbar.LENGTH_SHORT)
        }
    }

    private fun showEnhancedBankTransferDetails(payerName: String, serviceName: String, serviceCost: Int) {
        try {
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_bank_transfer, null)

            val bankDetailsTextView = view.findViewById<TextView>(R.id.tvBankDetails)
            val copyAccountButton = view.findViewById<MaterialButton>(R.id.btnCopyAccountNumber)
            val smsButton = view.findViewById<MaterialButton>(R.id.btnSendSMS)

            val bankDetails = """
                🏦 Bank Transfer Options
                
                👤 Name: $payerName
                🔧 Service: $serviceName
                💰 Amount: KES $serviceCost
                
                📱 M-Pesa Paybill:
                • Paybill: 522533
                • Account: 0700000001
                
                🏪 Send Money:
                • Number: +254 700 000 001
                • Reference: $serviceName-$payerName
                
                🏦 Bank Account:
                • Bank: KCB Bank Kenya
                • Account Name: BTECH Plus Services
                • Account No: [Contact for details]
                
                ⚠️ Send transaction reference after payment
            """.trimIndent()

            bankDetailsTextView.text = bankDetails

            smsButton.setOnClickListener {
                // SENDTO with an sms: URI targets messaging apps only; sms_body prefills the text,
                // leaving the transaction ID for the user to add.
                val smsIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = "sms:+254700000000".toUri()
                    putExtra("sms_body", "Payment confirmation for $serviceName - $payerName. Transaction ID: ")
                }
                startActivity(smsIntent)
            }

            AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setView(view)
                .setPositiveButton("I've Transferred") { _, _ ->
                    showPaymentConfirmationDialog(payerName, serviceName, serviceCost, "Bank Transfer")
                }
                .setNegativeButton("Close", null)
                .create()
                .show()

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing bank transfer details", e)
            showSnackbar("Error showing payment options", Snackbar.LENGTH_SHORT)
        }
    }

    private fun showPaymentConfirmationDialog(
        payerName: String,
        serviceName: String,
        serviceCost: Int,
        paymentMethod: String
    ) {
        val confirmationMessage = """
            ✅ Payment Pending!
            
            Thank you $payerName for choosing BTECH Plus.
            
            📋 Service: $serviceName
            💰 Amount: KES $serviceCost
            💳 Method: $paymentMethod
            
            📞 We'll contact you shortly to confirm your payment.
            
            📱 Support: +254 700 000 000
        """.trimIndent()

        // Not cancelable, so back or an outside touch cannot close it; the only exit is OK, which
        // always calls savePaymentRecord.
        AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setTitle("Payment Confirmation")
            .setMessage(confirmationMessage)
            .setPositiveButton("OK") { _, _ ->
                savePaymentRecord(payerName, serviceName, serviceCost, paymentMethod)
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun copyToClipboard(text: String, message: String) {
        try {
            // The clip label "BTECH" is only metadata; paste targets get just the text.
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("BTECH", text)
            clipboard.setPrimaryClip(clip)
            showSnackbar(message, Snackbar.LENGTH_SHORT)
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error copying to clipboard", e)
            showSnackbar("Error copying text", Snackbar.LENGTH_SHORT)
        }
    }

    private fun openEnhancedPayPalPayment(payerName: String, serviceName: String, serviceCost: Int, usdAmount: String) {
        try {
            // Uri.encode percent-encodes spaces and reserved characters, so "KRA PIN Registration"
            // becomes "KRA%20PIN%20Registration"; the other query values are inserted as written.
            val encodedItemName = Uri.encode(serviceName)
            val encodedCustom = Uri.encode(payerName)

            // PayPal business email
            val paypalEmail = "payments@shop.example"

            // Construct PayPal payment URL
            val paypalUrl = "https://www.paypal.com/cgi-bin/webscr" +
                    "?cmd=_xclick" +
                    "&business=$paypalEmail" +
                    "&item_name=$encodedItemName" +
                    "&amount=$usdAmount" +
                    "&currency_code=USD" +
                    "&custom=$encodedCustom" +
                    "&notify_url=https://shop.example/paypal-ipn" +
                    "&return=https://shop.example/payment-success" +
                    "&cancel_return=https://shop.example/payment-cancelled"

            // Opens the checkout in whatever handles the https link; a missing handler throws into
            // the catch below.
            val intent = Intent(Intent.ACTION_VIEW, paypalUrl.toUri())
            startActivity(intent)

            showSnackbar("Opening PayPal payment...", Snackbar.LENGTH_SHORT)

        } catch (e: Exception) {
            Log.e("PayPal", "Error opening PayPal payment", e)
            showSnackbar("Error opening PayPal. Please try manual payment.", Snackbar.LENGTH_LONG)
        }
    }

    private fun savePaymentRecord(payerName: String, serviceName: String, serviceCost: Int, paymentMethod: String) {
        try {
            val sharedPrefs = getSharedPreferences("BTechPayments", MODE_PRIVATE)
            val editor = sharedPrefs.edit()

            val timestamp = System.currentTimeMillis()
            // Each field goes under its own flat key such as PAY_<millis>_amount in the
            // BTechPayments file; two saves in the same millisecond would share keys, and the
            // later one would overwrite the earlier.
            val paymentId = "PAY_$timestamp"
            editor.putString("${paymentId}_name", payerName)
            editor.putString("${paymentId}_service", serviceName)
            editor.putInt("${paymentId}_amount", serviceCost)
            editor.putString("${paymentId}_method", paymentMethod)
            editor.putLong("${paymentId}_timestamp", timestamp)
            // apply() writes to disk in the background, so the snackbar below shows before the
            // write is done; clearAllUserData later wipes this whole file on logout.
            editor.apply()

            showSnackbar("Payment record saved", Snackbar.LENGTH_SHORT)

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error saving payment record", e)
        }
    }

    private fun loadUserPreferences() {
        try {
            val sharedPrefs = getSharedPreferences("BTechPrefs", MODE_PRIVATE)
            // Falls back to "User" when the key is missing, which is also the case right after
            // logout, since clearAllUserData removes user_name.
            val userName = sharedPrefs.getString("user_name", "User")

            supportActionBar?.subtitle = "Welcome back, $userName"

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error loading user preferences", e)
        }
    }

    private fun animateViewVisibility(view: View, show: Boolean) {
        try {
            // The view is made visible at 0 alpha and 80% height before animating, so it grows in
            // rather than popping. The hide branch sets GONE only after its fade ends, so the view
            // keeps its space while it fades.
            if (show) {
                view.visibility = View.VISIBLE
                view.alpha = 0f
                view.scaleY = 0.8f
                view.animate()
                    .alpha(1f)
                    .scaleY(1f)
                    .setDuration(animationDuration)
                    .setInterpolator(OvershootInterpolator(0.5f))
                    .start()
            } else {
                view.animate()
                    .alpha(0f)
                    .scaleY(0.8f)
                    .setDuration(animationDuration)
                    .withEndAction {
                        view.visibility = View.GONE
                    }
                    .start()
            }
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error animating view visibility", e)
        }
    }

    private fun showSnackbar(message: String, duration: Int) {
        try {
            // android.R.id.content is the root of the activity's own layout, so snackbars anchor
            // to this screen even while a dialog is open on top.
            Snackbar.make(findViewById(android.R.id.content), message, duration).show()
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing snackbar", e)
        }
    }

    /**
     * Only shows a snackbar; nothing is scheduled or stored.
     */
    private fun setupNotificationReminder() {
        // This is a placeholder for actual notification setup
        showSnackbar("You'll be notified when BTECH Earning Network is available!", Snackbar.LENGTH_LONG)
    }
    private fun showETAInformationDialog() {
        try {
            // Uses the default dialog theme, unlike the other dialogs. In the raw string, "$30"
            // and "$90" stay literal because a $ followed by a digit is not a Kotlin template; a $
            // before a letter would be.
            AlertDialog.Builder(this)
                .setTitle("Kenya ETA Information")
                .setMessage("""
                    🇰🇪 Kenya ETA Information
                    
                    ✈️ Required for all visitors to Kenya
                    📅 Valid for 90 days from arrival
                    💰 Official fee: $30 USD (Our service: $90 USD)
                    ⏱️ Processing time: 72 hours
                    📱 100% online application
                    
                    📋 Required Documents:
                    • Valid passport
                    • Passport photo
                    • Travel itinerary
                    • Accommodation details
                """.trimIndent())
                .setPositiveButton("Apply Now") { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, ETA_APPLICATION_URL.toUri()))
                }
                .setNegativeButton("Close", null)
                .create()
                .show()
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing ETA information", e)
        }
    }

    private fun showLoginRequiredDialog() {
        // Go to Login uses navigateToLogin, so it sends the same logout extras and task-clearing
        // flags as a real logout.
        AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setTitle("Login Required")
            .setMessage("You need to be logged in to access the BTECH Earning Network. Please log in first.")
            .setPositiveButton("Go to Login") { _, _ ->
                navigateToLogin()
            }
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    private fun showServiceUnavailableDialog(serviceName: String) {
        try {
            // Contact Support opens the dialer with the support number; OK only closes.
            AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setTitle("Service Temporarily Unavailable")
                .setMessage("$serviceName is currently being updated. Please try again later or contact support.")
                .setPositiveButton("Contact Support") { _, _ ->
                    val dialIntent = Intent(Intent.ACTION_DIAL, "tel:+254700000000".toUri())
                    startActivity(dialIntent)
                }
                .setNegativeButton("OK", null)
                .create()
                .show()

        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing service unavailable dialog", e)
        }
    }

    // Menu creation and handling
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false on failure means no menu is shown.
        return try {
            menuInflater.inflate(R.menu.menu_services_offered, menu)
            true
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error creating options menu", e)
            false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return try {
            when (item.itemId) {
                android.R.id.home -> {
                    // Routes the toolbar up arrow through the back dispatcher, so any registered
                    // back callbacks run just as for the system back.
                    onBackPressedDispatcher.onBackPressed()
                    true
                }
                R.id.action_profile -> {
                    showEnhancedUserProfile()
                    true
                }
                R.id.action_logout -> {
                    showEnhancedLogoutDialog()
                    true
                }
                R.id.action_notifications -> {
                    showNotificationsDialog()
                    true
                }
                R.id.action_help -> {
                    showHelpDialog()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error handling options menu", e)
            super.onOptionsItemSelected(item)
        }
    }

    private fun showEnhancedUserProfile() {
        try {
            // Falls back to a snackbar instead of starting an activity that cannot be resolved.
            if (isActivityAvailable(UserProfileActivity::class.java)) {
                startActivity(Intent(this, UserProfileActivity::class.java))
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            } else {
                showSnackbar("Profile feature is being developed", Snackbar.LENGTH_SHORT)
            }
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing user profile", e)
            showSnackbar("Error opening profile", Snackbar.LENGTH_SHORT)
        }
    }

    private fun showEnhancedLogoutDialog() {
        try {
            // performLogout runs only on explicit confirmation.
            AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setTitle("Logout Confirmation")
                .setMessage("Are you sure you want to logout?\n\nYour session data will be cleared.")
                .setPositiveButton("Logout") { _, _ ->
                    performLogout()
                }
                .setNegativeButton("Cancel", null)
                .create()
                .show()
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing logout dialog", e)
        }
    }

    private fun performLogout() {
        try {
            Log.d("LOGOUT_DEBUG", "Starting logout process...")
            showSnackbar("Logging out...", Snackbar.LENGTH_SHORT)

            // Order: AuthManager sign-out, Firebase sign-out, then the preference wipe, so stored
            // flags are cleared only after both sign-outs succeed.
            lifecycleScope.launch {
                try {
                    authManager.signOut()
                    Firebase.auth.signOut()
                    clearAllUserData()
                    Log.d("LOGOUT_DEBUG", "Auth cleared, navigating to LoginActivity")
                    // The 500 ms delay gives the "Logging out..." snackbar time to show; if the
                    // activity is destroyed first, onDestroy removes this post.
                    handler.postDelayed({
                        navigateToLogin()
                    }, 500)

                } catch (e: Exception) {
                    // If either sign-out throws, the data is still wiped and navigation happens at
                    // once, with no delay.
                    Log.e("LOGOUT_DEBUG", "Error during auth signout: ${e.message}", e)
                    clearAllUserData()
                    navigateToLogin()
                }
            }

        } catch (e: Exception) {
            // Only throws before or during launch land here; they go straight to the process
            // restart.
            Log.e("LOGOUT_DEBUG", "Error during logout: ${e.message}", e)
            forceRestartToWelcome()
        }
    }

    private fun navigateToLogin() {
        try {
            // All three boolean extras are set so that LoginActivity can read any of the keys.
            val intent = Intent(this, LoginActivity::class.java).apply {
                putExtra("is_logout", true)
                putExtra("FORCE_LOGOUT", true)
                putExtra("FROM_LOGOUT", true)
                // NEW_TASK with CLEAR_TASK replaces the whole task with LoginActivity, so back
                // cannot return to this screen; the other two flags add nothing once the task is
                // cleared.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

            Log.d("LOGOUT_DEBUG", "Starting LoginActivity with logout flags")
            startActivity(intent)
            // finishAffinity also ends any activities below this one that share its affinity,
            // besides this screen.
            finish()
            finishAffinity()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        } catch (e: Exception) {
            Log.e("LOGOUT_DEBUG", "Error navigating to login: ${e.message}", e)
            forceRestartToWelcome()
        }
    }

    private fun clearAllUserData() {
        try {
            Log.d("LOGOUT_DEBUG", "Clearing all user data...")
            // The last entry is the file that the default SharedPreferences use, so it is also
            // cleared again by the default-preferences step below.
            val prefNames = listOf(
                "BTechPrefs",
                "BTechPayments",
                "UserSession",
                "LoginData",
                "user_preferences",
                "auth_data",
                "auto_login",
                "remember_me",
                "${packageName}_preferences"
            )

            prefNames.forEach { prefName ->
                try {
                    val prefs = getSharedPreferences(prefName, MODE_PRIVATE)
                    val editor = prefs.edit()

                    // Within one editor, clear() takes effect before the other edits whatever the
                    // call order, so each file ends up holding only the six flags below; the
                    // removes that follow find nothing left to remove.
                    editor.clear()
                    editor.putBoolean("user_logged_in", false)
                    editor.putBoolean("auto_login_enabled", false)
                    editor.putBoolean("remember_user", false)
                    editor.putBoolean("session_active", false)
                    editor.putBoolean("skip_login", false)
                    editor.putBoolean("IS_LOGGED_OUT", true)
                    editor.remove("user_token")
                    editor.remove("user_id")
                    editor.remove("user_name")
                    editor.remove("user_email")

                    // commit() writes synchronously and returns whether it succeeded, so the files
                    // are on disk before navigateToLogin starts.
                    val success = editor.commit()
                    Log.d("LOGOUT_DEBUG", "Cleared $prefName: $success")

                } catch (e: Exception) {
                    Log.e("LOGOUT_DEBUG", "Error clearing $prefName: ${e.message}")
                }
            }

            try {
                // This second clear wipes the six flags just written to the same file. It leaves
                // only user_logged_in false, auto_login false and IS_LOGGED_OUT true.
                val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this)
                defaultPrefs.edit()
                    .clear()
                    .putBoolean("user_logged_in", false)
                    .putBoolean("auto_login", false)
                    .putBoolean("IS_LOGGED_OUT", true)
                    .commit()
                Log.d("LOGOUT_DEBUG", "Cleared default preferences")
            } catch (e: Exception) {
                Log.e("LOGOUT_DEBUG", "Error clearing default preferences: ${e.message}")
            }

        } catch (e: Exception) {
            Log.e("LOGOUT_DEBUG", "Error in clearAllUserData: ${e.message}", e)
        }
    }

    private fun forceRestartToWelcome() {
        try {
            Log.d("LOGOUT_DEBUG", "Force restarting to WelcomeActivity...")
            val intent = Intent(this, WelcomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // FLAG_IMMUTABLE is required on newer Android versions; ONE_SHOT lets the intent fire
            // only once.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Schedules the welcome screen about 100 ms ahead on wall-clock time; RTC does not
            // wake a sleeping device. If scheduling throws, the catch only finishes this activity.
            alarmManager.setExact(
                AlarmManager.RTC,
                System.currentTimeMillis() + 100,
                pendingIntent
            )

            finishAffinity()
            // Kills the process right after scheduling, so the alarm, not this process, relaunches
            // the app into a fresh task.
            exitProcess(0)

        } catch (e: Exception) {
            Log.e("LOGOUT_DEBUG", "Error in forceRestartToWelcome: ${e.message}", e)
            finish()
        }
    }

    private fun showNotificationsDialog() {
        try {
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_notifications, null)

            // Both buttons have null listeners, so Mark All Read closes the dialog the same way as
            // Close.
            AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setTitle("Notifications")
                .setView(view)
                .setPositiveButton("Mark All Read", null)
                .setNegativeButton("Close", null)
                .create()
                .show()
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing notifications dialog", e)
        }
    }

    private fun showHelpDialog() {
        try {
            // Call uses ACTION_DIAL, so the number is only filled in; nothing is placed without
            // the user.
            AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setTitle("Help & Support")
                .setMessage("""
                    📱 BTECH Plus Help Center
                    
                    🔧 Common Issues:
                    • Payment not processed: Contact support with transaction ID
                    • Service unavailable: Check app updates
                    • Login issues: Reset your credentials
                    
                    📞 Contact Support:
                    • Phone: +254 700 000 000
                    • Email: support@shop.example
                    • Website: shop.example
                    
                    ⏰ Support Hours:
                    Monday - Sunday: 6:00 AM - 10:00 PM EAT
                """.trimIndent())
                .setPositiveButton("Call Support") { _, _ ->
                    val dialIntent = Intent(Intent.ACTION_DIAL, "tel:+254700000000".toUri())
                    startActivity(dialIntent)
                }
                .setNeutralButton("Email Support") { _, _ ->
                    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                        // A mailto: URI with SENDTO restricts the chooser to email apps;
                        // EXTRA_SUBJECT prefills the subject line.
                        data = "mailto:support@shop.example".toUri()
                        putExtra(Intent.EXTRA_SUBJECT, "BTECH Plus App Support")
                    }
                    startActivity(emailIntent)
                }
                .setNegativeButton("Close", null)
                .create()
                .show()
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error showing help dialog", e)
        }
    }

    override fun onResume() {
        try {
            // Reloads the subtitle on every return, so a name changed on another screen shows up
            // here without recreating the activity.
            super.onResume()
            loadUserPreferences()
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error in onResume", e)
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // Removes every pending post, including the entrance animations, the delayed login
            // prompt and the delayed logout navigation, so none of them runs against a destroyed
            // activity.
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            Log.e("ServicesOfferedActivity", "Error in onDestroy", e)
        }
    }
}
