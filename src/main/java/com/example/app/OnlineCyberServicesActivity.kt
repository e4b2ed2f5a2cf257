/*
 * Shows a searchable two-column grid of services and sends each tap to its own screen or to a
 * detail screen, with submitted requests coming back through one shared result launcher. onCreate
 * wires everything in a fixed order: it loads views and the full list first, then saved favorites,
 * then the launcher, adapter, search and buttons, and last a timed reveal animation. allServices
 * holds the full list, and filteredServices is whatever the adapter currently shows. Search, the
 * filter dialog and the favorites view each replace filteredServices. Favorites are a set of
 * service names, saved through PreferenceManager on every toggle and again on destroy, and support
 * contact goes out through a dialer intent or a messaging link.
 */
package com.example.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.app.adapter.OnlineCyberServicesAdapter
import com.example.app.model.OnlineCyberService
import com.example.app.model.ServiceDataProvider
import com.example.app.utils.NetworkUtils
import com.example.app.utils.PreferenceManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import kotlin.math.abs

class OnlineCyberServicesActivity : AppCompatActivity() {

    private lateinit var rvServices: RecyclerView
    private lateinit var toolbar: MaterialToolbar
    private lateinit var searchEditText: TextInputEditText
    private lateinit var progressIndicator: CircularProgressIndicator
    private lateinit var fabQuickRequest: ExtendedFloatingActionButton
    private lateinit var btnFilterServices: MaterialButton
    private lateinit var callSupportBtn: MaterialButton
    private lateinit var chatSupportBtn: MaterialButton
    private lateinit var statsCard: MaterialCardView
    private lateinit var preferenceManager: PreferenceManager

    private lateinit var adapter: OnlineCyberServicesAdapter
    private lateinit var requestLauncher: ActivityResultLauncher<Intent>

    /**
     * Main-looper handler that runs the timed reveal steps; onDestroy clears every pending
     * callback on it so none touch views after the activity is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Shared duration in milliseconds for the stats, card and FAB animations; half of it, 200 ms,
     * is also the gap before the grid cards animate.
     */
    private val animationDuration = 400L

    /**
     * Set once in initializeViews, and every filter starts from it, so narrowing never compounds
     * across searches.
     */
    private var allServices = listOf<OnlineCyberService>()
    private var filteredServices = listOf<OnlineCyberService>()
    /**
     * Holds favorite names rather than objects; loadFavorites replaces this instance, so anything
     * given the earlier set would not see the loaded entries.
     */
    private var favoriteServices = mutableSetOf<String>()

    private val supportPhoneNumber = "+12125550100"
    private val supportEmailAddress = "support@cyberservices.example"
    /**
     * The messaging link expects digits only, so the leading plus sign is dropped from the support
     * number.
     */
    private val whatsappNumber = supportPhoneNumber.replace("+", "")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_cyber_services)

        // Order matters: initializeViews fills both lists and loadFavorites replaces the favorites
        // set before setupRecyclerView hands them to the adapter, and the launcher is registered
        // in onCreate because activity-result registration must happen before the activity is
        // started.
        setupToolbar()
        initializeViews()
        loadFavorites()
        setupRequestLauncher()
        setupRecyclerView()
        setupSearchFunctionality()
        setupClickListeners()
        setupEnhancedAnimations()
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val collapsingToolbar = findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        collapsingToolbar.title = "Cyber Services"

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initializeViews() {
        rvServices = findViewById(R.id.rvServices)
        toolbar = findViewById(R.id.toolbar)
        searchEditText = findViewById(R.id.searchEditText)
        progressIndicator = findViewById(R.id.progressIndicator)
        fabQuickRequest = findViewById(R.id.fabQuickRequest)
        btnFilterServices = findViewById(R.id.btnFilterServices)
        callSupportBtn = findViewById(R.id.callSupportBtn)
        chatSupportBtn = findViewById(R.id.chatSupportBtn)
        statsCard = findViewById(R.id.statsCard)

        preferenceManager = PreferenceManager(this)
        // Loaded synchronously at startup; an empty list leaves the grid, the quick-request dialog
        // and the favorites view all empty.
        allServices = ServiceDataProvider.getEnhancedServices()
        filteredServices = allServices
    }

    private fun setupRequestLauncher() {
        requestLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Handle successful request submission from child activity
                val serviceName = result.data?.getStringExtra("SERVICE_NAME")
                val requestDetails = result.data?.getStringExtra("REQUEST_DETAILS")
                serviceName?.let {
                    showRequestSuccessDialog(it, requestDetails)
                }
            }
        }
    }

    /**
     * Shows the spinner and hides the grid, then after 1500 ms swaps them and schedules the rest
     * from that moment: the stats card at once, the FAB 100 ms later and the grid cards 200 ms
     * later. Calling it again, as refreshServices does, replays the whole sequence.
     */
    private fun setupEnhancedAnimations() {
        progressIndicator.visibility = View.VISIBLE
        rvServices.visibility = View.GONE

        handler.postDelayed({
            progressIndicator.visibility = View.GONE
            rvServices.visibility = View.VISIBLE

            // Enhanced stats card animation
            animateStatsCard()

            // Enhanced RecyclerView animation
            handler.postDelayed({
                animateServiceCards()
            }, animationDuration / 2)

            // FAB entrance animation
            handler.postDelayed({
                animateFAB()
            }, 100)

        }, 1500)
    }

    private fun animateStatsCard() {
        // Start values are set first so the card drops into place from 50 px above at 90% size;
        // the overshoot tension of 1.2 makes it pass full size briefly before settling.
        statsCard.alpha = 0f
        statsCard.translationY = -50f
        statsCard.scaleX = 0.9f
        statsCard.scaleY = 0.9f

        statsCard.animate()
            .alpha(1f)
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(animationDuration)
            .setInterpolator(OvershootInterpolator(1.2f))
            .start()
    }

    private fun animateServiceCards() {
        // Only children already laid out are animated, at most six; each starts 80 ms after the
        // one before, so the sixth (i = 5) starts after 400 ms and ends at 800 ms.
        val childCount = rvServices.childCount
        for (i in 0 until minOf(childCount, 6)) {
            val child = rvServices.getChildAt(i)
            child?.apply {
                alpha = 0f
                translationX = -100f
                scaleX = 0.8f
                scaleY = 0.8f

                animate()
                    .alpha(1f)
                    .translationX(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(animationDuration)
                    .setStartDelay((i * 80).toLong())
                    .setInterpolator(OvershootInterpolator(0.8f))
                    .start()
            }
        }
    }

    private fun animateFAB() {
        // Made visible with zero alpha and scale so the button grows from nothing instead of
        // appearing at full size.
        fabQuickRequest.visibility = View.VISIBLE
        fabQuickRequest.alpha = 0f
        fabQuickRequest.scaleX = 0f
        fabQuickRequest.scaleY = 0f

        fabQuickRequest.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(animationDuration)
            .setInterpolator(OvershootInterpolator(1.5f))
            .start()
    }

    private fun setupRecyclerView() {
        rvServices.layoutManager = GridLayoutManager(this, 2)
        // The adapter receives filteredServices and the favorites set when it is built; later
        // changes reach it only through updateServices and updateFavorites.
        adapter = OnlineCyberServicesAdapter(
            services = filteredServices,
            favoriteServices = favoriteServices,
            onServiceClick = { service -> handleServiceClick(service) },
            onFavoriteClick = { service -> toggleFavorite(service) }
        )
        rvServices.adapter = adapter

        // Add scroll listener for FAB behavior
        rvServices.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Positive dy means the list moved toward its end, so the FAB collapses to its
                // icon; scrolling back extends it, and a dy of zero leaves it unchanged.
                if (dy > 0) {
                    fabQuickRequest.shrink()
                } else if (dy < 0) {
                    fabQuickRequest.extend()
                }
            }
        })
    }


    private fun setupSearchFunctionality() {
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filters on every keystroke, always from the full list, so deleting characters
                // widens the results again; the watcher also fires on programmatic setText, such
                // as the clear in showFavoriteServices.
                filterServices(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupClickListeners() {
        // Each button plays the press animation and starts its action at the same time; the action
        // does not wait for the animation to end.
        fabQuickRequest.setOnClickListener {
            animateButtonPress(it)
            showQuickRequestDialog()
        }

        btnFilterServices.setOnClickListener {
            animateButtonPress(it)
            showFilterOrFavoritesDialog()
        }

        callSupportBtn.setOnClickListener {
            animateButtonPress(it)
            makePhoneCall()
        }

        chatSupportBtn.setOnClickListener {
            animateButtonPress(it)
            openWhatsApp("Hello! I need assistance with government services.")
        }

        // Fade the FAB as the app bar collapses
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // verticalOffset runs from 0 when fully expanded to minus totalScrollRange when
            // collapsed, so this is the collapsed fraction; e.g. a range of 200 and an offset of
            // -50 give 0.25 and an alpha of 0.75.
            val percentageVisible = abs(verticalOffset).toFloat() / totalScrollRange

            fabQuickRequest.alpha = 1f - percentageVisible
        }
    }

    private fun animateButtonPress(view: View) {
        // Shrinks to 95% over 100 ms, then in the end action returns to full size over another 100
        // ms, a 200 ms pulse in total.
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

    private fun handleServiceClick(service: OnlineCyberService) {
        // Serialize the entire OnlineCyberService object to JSON
        val serviceJson = Gson().toJson(service)
        val intent = Intent(this, ServiceDetailActivity::class.java).apply {
            putExtra(ServiceDetailActivity.EXTRA_SERVICE_JSON, serviceJson)
            putExtra("SERVICE_NAME", service.name)
        }
        // KUCCPS, HELB and KRA open their own activities with no extras. Every other name opens its
        // detail screen, whose button leads to the generic form with `SERVICE_TITLE` set.
        when (service.name) {
            "KUCCPS" -> {
                val kuccpsIntent = Intent(this, KuccpsActivity::class.java)
                requestLauncher.launch(kuccpsIntent)
            }
            "HELB" -> {
                val helbIntent = Intent(this, HelbActivity::class.java)
                requestLauncher.launch(helbIntent)
            }
            "KRA" -> {
                val kraIntent = Intent(this, KraActivity::class.java)
                requestLauncher.launch(kraIntent)
            }
            else -> {
                // For all other services, the detail screen leads to the generic request activity
                requestLauncher.launch(intent)
            }
        }

        // Track service usage
        preferenceManager.incrementServiceUsage(service.name)
    }

    private fun showRequestSuccessDialog(serviceName: String, requestDetails: String? = null) {
        // When requestDetails is null the interpolation gives an empty string, leaving a blank
        // line where the details would be; trimIndent strips the shared leading indentation.
        val message = """
            ✅ Service Request Submitted!

            Thank you for using our service.

            📝 Service: $serviceName
            
            ${if (requestDetails != null) "Details: $requestDetails" else ""}

            📞 Our agent will contact you shortly via WhatsApp or call to confirm requirements and fees.

            📱 Support: $supportPhoneNumber
        """.trimIndent()

        // Not cancelable, so the user must pick a button; only "Got It!" shows the follow-up
        // snackbar, and "Track Request" has no listener, so it just closes the dialog.
        AlertDialog.Builder(this)
            .setTitle("Request Confirmation")
            .setMessage(message)
            .setPositiveButton("Got It!") { _, _ ->
                Snackbar.make(
                    findViewById(android.R.id.content),
                    "Look out for a message from our team!",
                    Snackbar.LENGTH_LONG
                ).show()
            }
            .setNeutralButton("Track Request", null)
            .setCancelable(false)
            .show()
    }

    private fun showQuickRequestDialog() {
        // Names of the first five services
        val serviceNames = allServices.take(5).map { it.name }.toTypedArray()

        MaterialAlertDialogBuilder(this)
            .setTitle("Quick Service Request")
            .setMessage("Select a service for fast assistance. This will launch the request form.")
            .setItems(serviceNames) { _, which ->
                val selectedService = allServices[which]

                // Launch the generic request form
                val intent = Intent(this, GenericRequestActivity::class.java).apply {
                    // Unlike a grid tap, this always opens the generic form, even for the three
                    // names routed separately in handleServiceClick, and sends only SERVICE_TITLE.
                    putExtra("SERVICE_TITLE", selectedService.name)
                }
                requestLauncher.launch(intent)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showFilterOrFavoritesDialog() {
        val options = arrayOf(
            "Show All Services",
            "Show Favorites Only (${favoriteServices.size})",
            "Urgent Help Options"
        )

        MaterialAlertDialogBuilder(this)
            .setTitle("Filter & Quick Access")
            .setItems(options) { _, which ->
                when (which) {
                    0 -> {
                        // Restores the full list directly without clearing the search box, so any
                        // typed text stays in the field.
                        filteredServices = allServices
                        adapter.updateServices(filteredServices)
                        showInfoSnackbar("Showing all available services.")
                    }
                    1 -> showFavoriteServices()
                    2 -> showEmergencyOptions()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showFavoriteServices() {
        // Matched by name, so saved names no longer present in allServices are ignored here but
        // stay in the set.
        val favoriteOnly = allServices.filter { it.name in favoriteServices }

        if (favoriteOnly.isEmpty()) {
            showInfoSnackbar("No favorite services yet. Tap the heart icon on any service to add it!")
            return
        }

        // Clearing first matters: if the box holds text, the watcher runs filterServices("") and
        // resets the list to all services, which the next two lines then overwrite with the
        // favorites.
        searchEditText.setText("")
        filteredServices = favoriteOnly
        adapter.updateServices(filteredServices)

        Snackbar.make(rvServices, "Displaying ${favoriteOnly.size} favorite services", Snackbar.LENGTH_LONG)
            .setAction("Show All") {
                // Resets to the full list directly rather than through filterServices.
                filteredServices = allServices
                adapter.updateServices(filteredServices)
            }
            .show()
    }

    private fun filterServices(query: String) {
        // An empty query returns the full list. The query is not trimmed, so a lone space only
        // matches text containing a space. Case is ignored, so "tax" matches a name containing
        // "TAX".
        filteredServices = if (query.isEmpty()) {
            allServices
        } else {
            allServices.filter { service ->
                // Search in both the service's name and description
                service.name.contains(query, ignoreCase = true) ||
                        service.description?.contains(query, ignoreCase = true) == true
            }
        }

        adapter.updateServices(filteredServices)
    }

    private fun toggleFavorite(service: OnlineCyberService) {
        // Keyed by name, so services sharing a name share one favorite state; the set is saved on
        // each toggle before the adapter is told.
        if (service.name in favoriteServices) {
            favoriteServices.remove(service.name)
            showSuccessSnackbar("${service.name} removed from favorites")
        } else {
            favoriteServices.add(service.name)
            showSuccessSnackbar("${service.name} added to favorites")
        }

        preferenceManager.saveFavorites(favoriteServices)
        adapter.updateFavorites(favoriteServices)
    }

    private fun loadFavorites() {
        // Copies the stored favorites into a new mutable set; this must run before
        // setupRecyclerView so the adapter gets this instance.
        favoriteServices = preferenceManager.getFavorites().toMutableSet()
    }

    private fun openWhatsApp(message: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // Uri.encode escapes the message for the query string; if no app can open the
                // link, startActivity throws and the error snackbar is shown instead.
                data = Uri.parse("https://wa.me/$whatsappNumber?text=${Uri.encode(message)}")
            }
            startActivity(intent)
        } catch (e: Exception) {
            showErrorSnackbar("WhatsApp not installed. Please install WhatsApp or try another method.")
        }
    }

    private fun makePhoneCall() {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
            // permission; a device with no dialer makes startActivity throw, which is caught.
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$supportPhoneNumber")
            }
            startActivity(intent)
        } catch (e: Exception) {
            showErrorSnackbar("Unable to make phone call. Please try another method.")
        }
    }

    private fun showEmergencyOptions() {
        val emergencyOptions = arrayOf(
            "Urgent Document Request",
            "Application Status Inquiry",
            "Technical Support",
            "Contact Emergency Line"
        )

        MaterialAlertDialogBuilder(this)
            .setTitle("Emergency Assistance")
            .setIcon(R.drawable.ic_emergency)
            .setItems(emergencyOptions) { _, which ->
                when (which) {
                    // The first three choices all send the same urgent message, and only the last
                    // one dials; with no negative button, the dialog closes through back or a tap
                    // outside.
                    0, 1, 2 -> openWhatsApp("EMERGENCY: I need urgent assistance with government services.")
                    3 -> makePhoneCall()
                }
            }
            .show()
    }

    // Enhanced snackbar methods
    private fun showSuccessSnackbar(message: String) {
        // The three snackbar helpers differ only in tint and length: success messages are short,
        // error and info messages long, and all are anchored on the grid.
        Snackbar.make(rvServices, message, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(ContextCompat.getColor(this, R.color.success_color))
            .show()
    }

    private fun showErrorSnackbar(message: String) {
        Snackbar.make(rvServices, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(ContextCompat.getColor(this, R.color.error_color))
            .show()
    }

    private fun showInfoSnackbar(message: String) {
        Snackbar.make(rvServices, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(ContextCompat.getColor(this, R.color.info_color))
            .show()
    }

    // Enhanced menu handling
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.cyber_services_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the item as handled, so the default handling does not also run.
            R.id.action_refresh -> {
                refreshServices()
                true
            }
            R.id.action_settings -> {
                showInfoSnackbar("Settings feature coming soon!")
                true
            }
            R.id.action_help -> {
                showHelpDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun refreshServices() {
        // Refresh only checks connectivity and replays the loading animation without reloading
        // allServices; the success message appears at once, before the 1500 ms reveal finishes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showErrorSnackbar("No internet connection. Please check your network.")
            return
        }

        setupEnhancedAnimations() // Re-run loading animation
        showSuccessSnackbar("Services updated successfully!")
    }

    private fun showHelpDialog() {
        // The neutral button reuses openWhatsApp, so a missing app produces the same error
        // snackbar as the chat button.
        MaterialAlertDialogBuilder(this)
            .setTitle("Help & Support")
            .setMessage(
                """
                How to use this app:
                
                • Tap on any service to launch a request form.
                • Use the search bar to find specific services.  
                • Add services to favorites using the heart icon.
                • Use Quick Request for fast assistance.
                • Contact support via WhatsApp or phone call at the bottom.
                
                For technical support, contact: $supportEmailAddress
            """.trimIndent()
            )
            .setPositiveButton("Got it", null)
            .setNeutralButton("Contact Support") { _, _ ->
                openWhatsApp("Hi! I need help using the Cyber Services app.")
            }
            .show()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes the toolbar up arrow through the back dispatcher, so any registered back
        // callbacks run as they would for a system back press.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Favorites are saved here as well as on each toggle, and clearing the handler keeps
        // pending reveal steps from running against a destroyed activity.
        preferenceManager.saveFavorites(favoriteServices)
        handler.removeCallbacksAndMessages(null)
    }
}
