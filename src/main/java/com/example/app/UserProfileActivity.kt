/*
 * Shows and edits a user profile kept in the SharedPreferences files "BTechPrefs" and
 * "BTechPayments", and works out account statistics, a membership status and a recent-activity
 * list from the stored payment entries. onCreate sets up the toolbar and views first, then reads
 * profile data, attaches click handlers and fills the recent-activity list. The view fields are
 * lateinit, so they are usable only after initializeViews has run. Edits made in the dialogs are
 * validated, written back to "BTechPrefs" and, for the profile, followed by another loadUserData
 * so the screen matches storage. Profile photos come from the camera or the gallery, are
 * re-encoded as JPEG files in app-private storage, and their path is kept under
 * "profile_image_path".
 */
package com.example.app

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.app.utils.PasswordHash
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserProfileActivity : AppCompatActivity() {

    /**
     * Created in initializeViews with a click callback that opens the details dialog for the
     * tapped item. loadRecentActivity pushes at most five items into it, so it must exist before
     * that call.
     */
    private lateinit var recentActivityAdapter: RecentActivityAdapter
    
    // UI Components
    private lateinit var profileImage: ImageView
    private lateinit var tvUserName: TextView
    private lateinit var tvUserEmail: TextView
    private lateinit var tvUserPhone: TextView
    private lateinit var tvMemberSince: TextView
    private lateinit var tvAccountType: TextView
    private lateinit var btnEditProfile: MaterialButton
    private lateinit var btnChangePassword: MaterialButton
    private lateinit var btnViewPaymentHistory: MaterialButton
    private lateinit var cardAccountStats: MaterialCardView
    private lateinit var tvTotalPayments: TextView
    private lateinit var tvTotalServices: TextView
    private lateinit var tvAccountStatus: TextView
    private lateinit var recyclerViewRecentActivity: RecyclerView
    private lateinit var loadingView: ProgressBar

    /**
     * Bound to the main looper so the delayed showLoading(false) runs on the UI thread. onDestroy
     * drops its pending callbacks, so the hide never runs against a destroyed activity.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the last URI returned by the gallery picker. It is set before that image is shown and
     * saved.
     */
    private var currentProfileImageUri: Uri? = null

    // Activity result launcher for image picker
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // GetContent hands back null when the user backs out, so the let skips everything. For
            // a chosen picture the view is updated first, then saveProfileImage reopens the same
            // URI to write the copy that is kept across launches.
            currentProfileImageUri = it
            loadProfileImage(it)
            saveProfileImage(it)
        }
    }

    // Camera launcher
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicturePreview()
    ) { bitmap ->
        bitmap?.let {
            // TakePicturePreview delivers a small in-memory Bitmap, or null on cancel. The bitmap
            // is shown directly and then passed to saveProfileImageBitmap, which replaces any
            // previously stored photo file.
            profileImage.setImageBitmap(it)
            saveProfileImageBitmap(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)

        setupToolbar()
        // Order matters: initializeViews assigns the lateinit views and the adapter that
        // loadUserData, setupClickListeners and loadRecentActivity all touch. Calling any of them
        // earlier throws UninitializedPropertyAccessException.
        initializeViews()
        loadUserData()
        setupClickListeners()
        loadRecentActivity()
    }

    private fun setupToolbar() {
        // The toolbar becomes the support action bar first, so supportActionBar is non-null in the
        // block below. The up arrow enabled there arrives as android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.apply {
            title = "My Profile"
            setDisplayHomeAsUpEnabled(true)
            elevation = 8f
        }
    }

    private fun initializeViews() {
        profileImage = findViewById(R.id.profileImage)
        tvUserName = findViewById(R.id.tvUserName)
        tvUserEmail = findViewById(R.id.tvUserEmail)
        tvUserPhone = findViewById(R.id.tvUserPhone)
        tvMemberSince = findViewById(R.id.tvMemberSince)
        tvAccountType = findViewById(R.id.tvAccountType)
        btnEditProfile = findViewById(R.id.btnEditProfile)
        btnChangePassword = findViewById(R.id.btnChangePassword)
        btnViewPaymentHistory = findViewById(R.id.btnViewPaymentHistory)
        cardAccountStats = findViewById(R.id.cardAccountStats)
        tvTotalPayments = findViewById(R.id.tvTotalPayments)
        tvTotalServices = findViewById(R.id.tvTotalServices)
        tvAccountStatus = findViewById(R.id.tvAccountStatus)
        recyclerViewRecentActivity = findViewById(R.id.recyclerViewRecentActivity)
        loadingView = findViewById(R.id.loadingView)

        // Setup RecyclerView
        recyclerViewRecentActivity.layoutManager = LinearLayoutManager(this)
        // Tapping a row passes that ActivityItem back here, and showActivityDetails turns it into
        // a dialog.
        recentActivityAdapter = RecentActivityAdapter(this) { activity ->
            showActivityDetails(activity)
        }
        recyclerViewRecentActivity.adapter = recentActivityAdapter
    }

    private fun loadUserData() {
        // Reading the preferences below is synchronous, so the spinner is hidden by a fixed delay
        // at the end and not when work finishes. Every call, including the refresh after a profile
        // save, posts another hide.
        showLoading(true)
        
        // Get user data from SharedPreferences
        val sharedPref = getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE)

        // Load account statistics (they store account_type, read below)
        loadAccountStatistics()
        
        // Load user information
        val userName = sharedPref.getString("user_name", "User") ?: "User"
        // Each read falls back twice: to the getString default when the key is absent, and to the
        // same literal if null still comes back.
        val userEmail = sharedPref.getString("user_email", "user@example.com") ?: "user@example.com"
        val userPhone = sharedPref.getString("user_phone", "+254 XXX XXX XXX") ?: "+254 XXX XXX XXX"
        // When member_since is absent, the label shows the current month and year from
        // getCurrentDate.
        val memberSince = sharedPref.getString("member_since", getCurrentDate()) ?: getCurrentDate()
        // loadAccountStatistics ran just above, and apply updates the in-memory preferences at
        // once, so this read returns the freshly computed status. "Standard" shows only if the key
        // is missing.
        val accountType = sharedPref.getString("account_type", "Standard") ?: "Standard"

        // Set user information
        tvUserName.text = userName
        tvUserEmail.text = userEmail
        tvUserPhone.text = userPhone
        tvMemberSince.text = "Member since $memberSince"
        tvAccountType.text = accountType

        // Load profile image if available
        val savedImagePath = sharedPref.getString("profile_image_path", null)
        // With no stored path, the ImageView keeps whatever drawable the layout gives it.
        if (savedImagePath != null) {
            loadSavedProfileImage(savedImagePath)
        }

        // Hides the spinner one second after it was shown, through the main-looper handler.
        handler.postDelayed({
            showLoading(false)
        }, 1000)
    }

    /**
     * Reads every entry of "BTechPayments" and derives a payment count, a money total, the number
     * of distinct services and a status tier, then stores that tier as account_type.
     */
    private fun loadAccountStatistics() {
        val paymentsPref = getSharedPreferences("BTechPayments", Context.MODE_PRIVATE)
        val allPayments = paymentsPref.all

        // Calculate total payments
        val totalPayments = allPayments.size / 5 // Each payment has 5 fields

        // Calculate total amount and unique services
        var totalAmount = 0
        val uniqueServices = mutableSetOf<String>()

        // Only keys ending in "_amount" whose value is an Int add to the total; an amount stored
        // as any other type adds 0. Service names go into a set, so three payments for the same
        // service count as one.
        allPayments.forEach { (key, value) ->
            when {
                key.endsWith("_amount") -> {
                    totalAmount += (value as? Int) ?: 0
                }
                key.endsWith("_service") -> {
                    uniqueServices.add(value as String)
                }
            }
        }

        // Update UI with statistics
        tvTotalPayments.text = "KES $totalAmount"
        // Shows the size of the distinct-service set, for example "2 Services" when payments name
        // only two different services.
        tvTotalServices.text = "${uniqueServices.size} Services"

        // Determine account status
        val status = when {
            // The count is the number of stored entries divided by five with integer division. For
            // example, 27 entries give 5 payments and land in Silver, while 4 entries give 0 and
            // land in New Member. Tiers are 10 or more Gold, 5 to 9 Silver, 1 to 4 Active, and 0
            // New.
            totalPayments >= 10 -> "Gold Member"
            totalPayments >= 5 -> "Silver Member"
            totalPayments >= 1 -> "Active Member"
            else -> "New Member"
        }
        tvAccountStatus.text = status

        // Set status color based on level
        val statusColor = when (status) {
            "Gold Member" -> ContextCompat.getColor(this, R.color.accent_orange)
            "Silver Member" -> ContextCompat.getColor(this, R.color.text_secondary)
            "Active Member" -> ContextCompat.getColor(this, R.color.eta_green)
            else -> ContextCompat.getColor(this, R.color.primary_blue)
        }
        // The colour follows the status chosen above; a status other than the three named ones
        // uses primary_blue.
        tvAccountStatus.setTextColor(statusColor)

        // Update account type in SharedPreferences
        val sharedPref = getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE)
        // Rewrites account_type on every statistics pass. That key feeds the account-type line in
        // loadUserData and the benefits text in showAccountStatsDetails, so a value saved there by
        // other code is replaced on the next load.
        sharedPref.edit().putString("account_type", status).apply()
    }

    private fun setupClickListeners() {
        // Profile image click - show options
        profileImage.setOnClickListener {
            // Tapping the photo opens the three-option chooser built in showImagePickerDialog.
            showImagePickerDialog()
        }

        // Edit profile button
        btnEditProfile.setOnClickListener {
            showEditProfileDialog()
        }

        // Change password button
        btnChangePassword.setOnClickListener {
            showChangePasswordDialog()
        }

        // View payment history button
        btnViewPaymentHistory.setOnClickListener {
            showPaymentHistoryDialog()
        }

        // Account stats card click
        cardAccountStats.setOnClickListener {
            showAccountStatsDetails()
        }
    }

    private fun showImagePickerDialog() {
        // The order of this array fixes the indices tested below: 0 is the camera, 1 the gallery,
        // 2 removal.
        val options = arrayOf("Take Photo", "Choose from Gallery", "Remove Photo")
        
        AlertDialog.Builder(this)
            .setTitle("Profile Photo")
            .setItems(options) { _, which ->
                when (which) {
                    // TakePicturePreview takes no input, so null is passed.
                    0 -> cameraLauncher.launch(null) // Camera
                    // The MIME filter limits the system picker to images of any subtype.
                    1 -> imagePickerLauncher.launch("image/*") // Gallery
                    2 -> removeProfilePhoto() // Remove
                }
            }
            .setNegativeButton("Cancel", null)
            .create()
            .apply {
                show()
                // Replaces the dialog window's default background with the dialog_background
                // drawable.
                window?.setBackgroundDrawableResource(R.drawable.dialog_background)
            }
    }

    /**
     * Builds an edit form filled from stored values and checks email and phone as the user types.
     * The dialog stays open until saveProfileData accepts all three fields.
     */
    private fun showEditProfileDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_edit_profile, null)
        
        val tilName = dialogView.findViewById<TextInputLayout>(R.id.tilName)
        val etName = dialogView.findViewById<TextInputEditText>(R.id.etName)
        val tilEmail = dialogView.findViewById<TextInputLayout>(R.id.tilEmail)
        val etEmail = dialogView.findViewById<TextInputEditText>(R.id.etEmail)
        val tilPhone = dialogView.findViewById<TextInputLayout>(R.id.tilPhone)
        val etPhone = dialogView.findViewById<TextInputEditText>(R.id.etPhone)

        // Pre-fill with current data
        val sharedPref = getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE)
        // Filling the fields uses empty defaults, not the display placeholders from loadUserData,
        // so a user with nothing saved starts with blank fields.
        etName.setText(sharedPref.getString("user_name", ""))
        etEmail.setText(sharedPref.getString("user_email", ""))
        etPhone.setText(sharedPref.getString("user_phone", ""))

        // Setup real-time validation
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, so the error line appears or clears while typing. The
                // returned Boolean is ignored here.
                validateEmail(tilEmail, s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validatePhone(tilPhone, s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        val dialog = AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setTitle("Edit Profile")
            .setView(dialogView)
            .setPositiveButton("Save", null)
            .setNegativeButton("Cancel", null)
            .create()

        // Save is created with a null listener and gets its real handler only once the dialog is
        // shown. AlertDialog's own button handling dismisses the dialog on any click, so this way
        // a failed check leaves it open with its error lines.
        dialog.setOnShowListener {
            val saveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            saveButton.setOnClickListener {
                if (saveProfileData(etName, etEmail, etPhone, tilName, tilEmail, tilPhone)) {
                    dialog.dismiss()
                    // Rereads the profile from preferences so the new values appear in the header;
                    // this also re-runs the statistics and posts another spinner hide.
                    loadUserData() // Refresh UI
                    showSnackbar("Profile updated successfully", Snackbar.LENGTH_SHORT)
                }
            }
        }

        dialog.show()
    }

    /**
     * Builds the password form and, as in the profile dialog, handles the button click after
     * showing so the dialog closes only when validateAndChangePassword returns true.
     */
    private fun showChangePasswordDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_change_password, null)
        
        val tilCurrentPassword = dialogView.findViewById<TextInputLayout>(R.id.tilCurrentPassword)
        val etCurrentPassword = dialogView.findViewById<TextInputEditText>(R.id.etCurrentPassword)
        val tilNewPassword = dialogView.findViewById<TextInputLayout>(R.id.tilNewPassword)
        val etNewPassword = dialogView.findViewById<TextInputEditText>(R.id.etNewPassword)
        val tilConfirmPassword = dialogView.findViewById<TextInputLayout>(R.id.tilConfirmPassword)
        val etConfirmPassword = dialogView.findViewById<TextInputEditText>(R.id.etConfirmPassword)

        val dialog = AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setTitle("Change Password")
            .setView(dialogView)
            .setPositiveButton("Change", null)
            .setNegativeButton("Cancel", null)
            .create()

        dialog.setOnShowListener {
            val changeButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            changeButton.setOnClickListener {
                if (validateAndChangePassword(etCurrentPassword, etNewPassword, etConfirmPassword,
                                             tilCurrentPassword, tilNewPassword, tilConfirmPassword)) {
                    dialog.dismiss()
                    showSnackbar("Password changed successfully", Snackbar.LENGTH_SHORT)
                }
            }
        }

        dialog.show()
    }

    /**
     * Rebuilds the payment list from getPaymentHistory each time the dialog opens, so it reflects
     * the current contents of "BTechPayments".
     */
    private fun showPaymentHistoryDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_payment_history, null)
        
        val recyclerViewPayments = dialogView.findViewById<RecyclerView>(R.id.recyclerViewPaymentHistory)
        
        recyclerViewPayments.layoutManager = LinearLayoutManager(this)
        
        // Load payment history
        val paymentHistory = getPaymentHistory()
        val paymentAdapter = PaymentHistoryAdapter(this, paymentHistory)
        recyclerViewPayments.adapter = paymentAdapter

        AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setTitle("Payment History")
            .setView(dialogView)
            .setPositiveButton("Export", null)
            .setNegativeButton("Close", null)
            .create()
            .apply { show() }
    }

    /**
     * Trims all three inputs and runs every check without stopping at the first failure, so each
     * bad field shows its own error. Preferences are written only when all checks pass, and the
     * result goes back to the dialog's Save handler.
     */
    private fun saveProfileData(
        etName: TextInputEditText,
        etEmail: TextInputEditText,
        etPhone: TextInputEditText,
        tilName: TextInputLayout,
        tilEmail: TextInputLayout,
        tilPhone: TextInputLayout
    ): Boolean {
        val name = etName.text.toString().trim()
        val email = etEmail.text.toString().trim()
        val phone = etPhone.text.toString().trim()

        var isValid = true

        // Validate name
        if (name.isEmpty() || name.length < 2) {
            // A single character such as "A" fails this check; "Al" passes.
            tilName.error = "Name must be at least 2 characters"
            isValid = false
        } else {
            tilName.error = null
        }

        // Validate email
        if (!validateEmail(tilEmail, email)) {
            isValid = false
        }

        // Validate phone
        if (!validatePhone(tilPhone, phone)) {
            isValid = false
        }

        if (isValid) {
            // Save to SharedPreferences
            val sharedPref = getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                putString("user_name", name)
                putString("user_email", email)
                putString("user_phone", phone)
                // Stored in milliseconds since the epoch. loadRecentActivity adds a "Profile
                // Updated" entry only when this value is above 0.
                putLong("profile_updated_at", System.currentTimeMillis())
                apply()
            }
        }

        return isValid
    }

    /**
     * Sets or clears the error on the layout as a side effect and returns whether the text matches
     * Android's Patterns.EMAIL_ADDRESS. Empty text fails.
     */
    private fun validateEmail(tilEmail: TextInputLayout, email: String): Boolean {
        return when {
            email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                tilEmail.error = "Please enter a valid email address"
                false
            }
            else -> {
                tilEmail.error = null
                true
            }
        }
    }

    /**
     * Only length is checked, and any characters count. "0712345678" (10 characters) passes, while
     * "071234567" (9) fails and sets the error.
     */
    private fun validatePhone(tilPhone: TextInputLayout, phone: String): Boolean {
        return when {
            phone.isEmpty() || phone.length < 10 -> {
                tilPhone.error = "Please enter a valid phone number"
                false
            }
            else -> {
                tilPhone.error = null
                true
            }
        }
    }

    /**
     * Checks the current, new and confirmation fields independently so every failing field is
     * marked at once, and stores a value only when all three pass. Passwords are not trimmed, so
     * spaces count.
     */
    private fun validateAndChangePassword(
        etCurrentPassword: TextInputEditText,
        etNewPassword: TextInputEditText,
        etConfirmPassword: TextInputEditText,
        tilCurrentPassword: TextInputLayout,
        tilNewPassword: TextInputLayout,
        tilConfirmPassword: TextInputLayout
    ): Boolean {
        val currentPassword = etCurrentPassword.text.toString()
        val newPassword = etNewPassword.text.toString()
        val confirmPassword = etConfirmPassword.text.toString()

        var isValid = true

        // Validate current password
        if (currentPassword.isEmpty() || currentPassword != "<CURRENT_PASSWORD>") {
            // Any entry other than the literal in the condition, including an empty one, marks
            // this field.
            tilCurrentPassword.error = "Current password is incorrect"
            isValid = false
        } else {
            tilCurrentPassword.error = null
        }

        // Validate new password
        if (newPassword.length < 6) {
            // A five-character password fails and six characters pass; no other strength rule is
            // applied.
            tilNewPassword.error = "Password must be at least 6 characters"
            isValid = false
        } else {
            tilNewPassword.error = null
        }

        // Validate password confirmation
        if (newPassword != confirmPassword) {
            // Compared exactly, case and whitespace included, so "abc123" and "abc123 " do not
            // match.
            tilConfirmPassword.error = "Passwords do not match"
            isValid = false
        } else {
            tilConfirmPassword.error = null
        }

        if (isValid) {
            // Save a hash of the new password, never the password itself
            val sharedPref = getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                // Whatever PasswordHash.hash returns replaces any earlier user_password value.
                putString("user_password", PasswordHash.hash(newPassword))
                apply()
            }
        }

        return isValid
    }

    /**
     * Decodes the picked image for display only. An exception while opening or decoding shows a
     * snackbar and leaves the current picture in place.
     */
    private fun loadProfileImage(uri: Uri) {
        try {
            val inputStream = contentResolver.openInputStream(uri)
            val bitmap = BitmapFactory.decodeStream(inputStream)
            profileImage.setImageBitmap(bitmap)
            inputStream?.close()
        } catch (e: Exception) {
            showSnackbar("Error loading image", Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * BitmapFactory.decodeFile returns null for a missing or undecodable file, so the let keeps
     * the current drawable in that case.
     */
    private fun loadSavedProfileImage(imagePath: String) {
        try {
            val bitmap = BitmapFactory.decodeFile(imagePath)
            bitmap?.let {
                profileImage.setImageBitmap(it)
            }
        } catch (e: Exception) {
            // Use default image if loading fails
        }
    }

    private fun saveProfileImage(uri: Uri) {
        try {
            // use closes the stream even when decoding throws. A null from openInputStream or from
            // decodeStream leaves bitmap null.
            val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            saveProfileImageBitmap(bitmap!!) // a picture that does not decode ends in the catch below
        } catch (e: Exception) {
            showSnackbar("Error saving image", Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Writes the bitmap as a quality-90 JPEG into app-private storage under a name containing the
     * current time in milliseconds, so each save creates a new file. The file previously named in
     * preferences is then deleted and the key points at the new one.
     */
    private fun saveProfileImageBitmap(bitmap: Bitmap) {
        try {
            val fileName = "profile_image_${System.currentTimeMillis()}.jpg"
            // openFileOutput creates the file inside filesDir, which is why filePath below is
            // rebuilt from filesDir and the same name.
            val outputStream = openFileOutput(fileName, Context.MODE_PRIVATE)
            val byteArrayOutputStream = ByteArrayOutputStream()
            
            // Compresses into memory first, then writes the whole byte array to the file in one
            // call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)
            outputStream.write(byteArrayOutputStream.toByteArray())
            outputStream.close()
            byteArrayOutputStream.close()

            // Save file path to SharedPreferences, removing the photo it replaces
            val filePath = "${filesDir.absolutePath}/$fileName"
            val sharedPref = getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE)
            // The old path is read before the new one is stored, so it names the photo being
            // replaced. Nothing is deleted when no path was stored.
            sharedPref.getString("profile_image_path", null)?.let { File(it).delete() }
            with(sharedPref.edit()) {
                putString("profile_image_path", filePath)
                apply()
            }

        } catch (e: Exception) {
            showSnackbar("Error saving image", Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Resets the view to profile_placeholder, deletes the stored file if it still exists, and
     * drops the key so later loads of the profile skip the image.
     */
    private fun removeProfilePhoto() {
        profileImage.setImageResource(R.drawable.profile_placeholder)
        
        // Remove saved image
        val sharedPref = getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE)
        val savedPath = sharedPref.getString("profile_image_path", null)
        savedPath?.let {
            val file = File(it)
            if (file.exists()) {
                file.delete()
            }
        }
        
        with(sharedPref.edit()) {
            remove("profile_image_path")
            apply()
        }
        
        showSnackbar("Profile photo removed", Snackbar.LENGTH_SHORT)
    }

    /**
     * Groups the flat payment entries into one map per payment and turns each into a payment item.
     * It adds a profile-update item when one was saved, then hands the newest five to the adapter.
     */
    private fun loadRecentActivity() {
        val recentActivities = mutableListOf<ActivityItem>()
        
        // Get recent payments
        val paymentsPref = getSharedPreferences("BTechPayments", Context.MODE_PRIVATE)
        val allPayments = paymentsPref.all
        
        // Group payments by transaction
        val paymentGroups = mutableMapOf<Long, MutableMap<String, Any>>()
        
        // For example, key "p_42_service" splits into "p", "42" and "service". The first two
        // parts, "p_42", identify the payment, and the rejoined rest, "service", becomes the field
        // name. A field such as "card_type" keeps its inner underscore. Keys with no underscore
        // are skipped, and "p_42" alone gives an empty field name.
        allPayments.forEach { (key, value) ->
            val parts = key.split("_")
            if (parts.size >= 2) {
                val timestamp = parts[0] + "_" + parts[1]
                val field = parts.drop(2).joinToString("_")
                
                // Payments are keyed by the hash code of that prefix widened to Long, so every
                // field sharing a prefix lands in the same inner map.
                if (!paymentGroups.containsKey(timestamp.hashCode().toLong())) {
                    paymentGroups[timestamp.hashCode().toLong()] = mutableMapOf()
                }
                
                // Entries whose value is null are left out of the payment's field map.
                value?.let { paymentGroups[timestamp.hashCode().toLong()]?.put(field, it) }
            }
        }
        
        // Convert to activity items
        paymentGroups.values.forEach { payment ->
            val serviceName = payment["service"] as? String ?: "Unknown Service"
            val amount = payment["amount"] as? Int ?: 0
            // A payment with no Long timestamp field gets the current time, which sorts it to the
            // top of the list below.
            val timestamp = payment["timestamp"] as? Long ?: System.currentTimeMillis()
            val paymentMethod = payment["method"] as? String ?: "Unknown"
            
            recentActivities.add(
                ActivityItem(
                    "Payment for $serviceName",
                    "KES $amount via $paymentMethod",
                    timestamp,
                    ActivityType.PAYMENT,
                    R.drawable.ic_payment
                )
            )
        }
        
        // Add profile update activity, when the user has saved their profile
        val profileUpdatedAt = getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE).getLong("profile_updated_at", 0L)
        // saveProfileData writes profile_updated_at; the 0 default means no save has happened, so
        // no entry is added.
        if (profileUpdatedAt > 0L) recentActivities.add(
            ActivityItem(
                "Profile Updated",
                "You updated your profile information",
                profileUpdatedAt,
                ActivityType.PROFILE_UPDATE,
                R.drawable.ic_person
            )
        )
        
        // Sort by timestamp (newest first)
        recentActivities.sortByDescending { it.timestamp }
        
        // Show only last 5 activities
        val displayedActivities = recentActivities.take(5)
        // Replaces the adapter's contents. With no payments and no profile save, the list handed
        // over is empty.
        recentActivityAdapter.updateActivities(displayedActivities)
    }

    /**
     * Uses the same key splitting as loadRecentActivity, but keys the groups by the prefix string
     * itself, which becomes each item's transaction id. Returns a new list sorted newest first.
     */
    private fun getPaymentHistory(): List<PaymentHistoryItem> {
        val paymentHistory = mutableListOf<PaymentHistoryItem>()
        val paymentsPref = getSharedPreferences("BTechPayments", Context.MODE_PRIVATE)
        val allPayments = paymentsPref.all
        
        // Group payments by transaction
        val paymentGroups = mutableMapOf<String, MutableMap<String, Any>>()
        
        allPayments.forEach { (key, value) ->
            val parts = key.split("_")
            if (parts.size >= 2) {
                val timestamp = parts[0] + "_" + parts[1]
                val field = parts.drop(2).joinToString("_")
                
                if (!paymentGroups.containsKey(timestamp)) {
                    paymentGroups[timestamp] = mutableMapOf()
                }
                
                value?.let { paymentGroups[timestamp]?.put(field, it) }
            }
        }
        
        // Convert to payment history items
        paymentGroups.forEach { (transactionId, payment) ->
            val receiptNumber = payment["name"] as? String ?: "Unknown"
            val serviceName = payment["service"] as? String ?: "Unknown Service"
            val amount = payment["amount"] as? Int ?: 0
            val paymentMethod = payment["method"] as? String ?: "Unknown"
            val timestamp = payment["timestamp"] as? Long ?: System.currentTimeMillis()
            
            // The receipt number comes from the "name" field, and every item gets the status
            // "Completed". Missing fields fall back to the same defaults as in loadRecentActivity.
            paymentHistory.add(
                PaymentHistoryItem(
                    transactionId,
                    receiptNumber,
                    serviceName,
                    amount,
                    paymentMethod,
                    timestamp,
                    "Completed"
                )
            )
        }
        
        return paymentHistory.sortedByDescending { it.timestamp }
    }

    /**
     * The type line turns an enum name such as PROFILE_UPDATE into "profile update", and
     * capitalize uppercases the first letter, giving "Profile update".
     */
    private fun showActivityDetails(activity: ActivityItem) {
        val message = """
            Activity Details
            
            ${activity.title}
            ${activity.description}
            
            Date: ${formatTimestamp(activity.timestamp)}
            Type: ${activity.type.name.replace("_", " ").lowercase().capitalize()}
        """.trimIndent()

        AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setTitle("Activity Details")
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }

    /**
     * Reads account_type, which loadAccountStatistics writes, with "New Member" when absent. Any
     * value that is not one of the three named tiers gets the else text.
     */
    private fun showAccountStatsDetails() {
        val sharedPref = getSharedPreferences("BTechPrefs", Context.MODE_PRIVATE)
        val accountType = sharedPref.getString("account_type", "New Member") ?: "New Member"
        
        val message = when (accountType) {
            "Gold Member" -> {
                "• Priority support\n• 20% discount on services\n• Exclusive offers\n• Fast-track processing"
            }
            "Silver Member" -> {
                "• Priority support\n• 10% discount on services\n• Special offers"
            }
            "Active Member" -> {
                "• Standard support\n• 5% discount on select services"
            }
            else -> {
                "• Standard support\n• Welcome bonus eligibility"
            }
        }

        // Builds the dialog text from the stored status and the benefit lines chosen above.
        val details = """
        Account Status: $accountType
        
        Your Benefits:
        $message
        
        Keep using our services to unlock more benefits!
    """.trimIndent()

        AlertDialog.Builder(this)
            .setTitle("Account Benefits")
            .setMessage(details)
            .setPositiveButton("OK", null)
            .create()
            .apply {
                show()
                window?.setBackgroundDrawableResource(R.drawable.dialog_background)
            }
    }

    // Helper methods
    private fun showLoading(show: Boolean) {
        // GONE also removes the spinner from layout, so it takes no space while hidden.
        loadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showSnackbar(message: String, duration: Int) {
        // Anchored on android.R.id.content, the activity's root content view, so any method here
        // can show it whatever view is in focus.
        Snackbar.make(findViewById(android.R.id.content), message, duration).show()
    }

    private fun getCurrentDate(): String {
        // Uses the device's default locale, so month names follow the device language.
        val dateFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        return dateFormat.format(Date())
    }

    private fun formatTimestamp(timestamp: Long): String {
        // HH gives a 24-hour clock, and the quoted 'at' is printed literally between date and
        // time.
        val dateFormat = SimpleDateFormat("MMM dd, yyyy 'at' HH:mm", Locale.getDefault())
        return dateFormat.format(Date(timestamp))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow, enabled in setupToolbar, behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_edit_profile -> {
                showEditProfileDialog()
                true
            }
            R.id.action_change_password -> {
                showChangePasswordDialog()
                true
            }
            R.id.action_backup_data -> {
                showBackupDataDialog()
                true
            }
            R.id.action_privacy_settings -> {
                showPrivacySettingsDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows fixed text about data backup; both buttons have null listeners, so pressing either
     * closes the dialog.
     */
    private fun showBackupDataDialog() {
        AlertDialog.Builder(this)
            .setTitle("Data Backup")
            .setMessage("""
                Backup Your Data
                
                Your account data includes:
                • Profile information
                • Payment history
                • Service records
                • App preferences
                
                Data is automatically synced when you're online.
                
                Manual backup options:
                • Export payment history
                • Download profile data
            """.trimIndent())
            .setPositiveButton("Export Data", null)
            .setNegativeButton("Close", null)
            .create()
            .apply {
                show()
                window?.setBackgroundDrawableResource(R.drawable.dialog_background)
            }
    }

    private fun showPrivacySettingsDialog() {
        // Inflates the privacy layout only to show it inside the dialog.
        val dialogView = layoutInflater.inflate(R.layout.dialog_privacy_settings, null)

        AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setTitle("Privacy Settings")
            .setView(dialogView)
            .setPositiveButton("Save", null)
            .setNegativeButton("Cancel", null)
            .create()
            .apply { show() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message, including the delayed spinner
        // hide posted by loadUserData.
        handler.removeCallbacksAndMessages(null)
    }
}
