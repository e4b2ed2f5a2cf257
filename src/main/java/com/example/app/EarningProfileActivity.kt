/*
 * Shows the signed-in user's profile and earnings summary, and lets them edit contact details,
 * change the password, set notification choices, replace the avatar or log out. Profile fields are
 * read from and written to the "BTechPrefs" preferences, while earnings and task counts come from
 * "BTECHEarningNetwork". onCreate binds views, fills them from those stores, then starts the
 * count-up and entrance animations. Each button opens a dialog whose confirm handler writes
 * preferences and updates the visible views together. Avatar images come back through two result
 * launchers registered as fields, and the chosen URI is stored so loadProfilePicture can show it
 * on the next launch.
 */
package com.example.app

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.example.app.utils.PasswordHash

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.abs
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Every lateinit view below is assigned in initializeViews, so any method touching them must run
 * after that call in onCreate.
 */
class EarningProfileActivity : AppCompatActivity() {

    // UI Elements
    private lateinit var toolbar: MaterialToolbar
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var ivProfileAvatar: ImageView
    private lateinit var tvUserName: TextView
    private lateinit var chipMemberBadge: Chip
    private lateinit var tvUserEmail: TextView
    private lateinit var tvUserPhone: TextView
    private lateinit var tvMemberSince: TextView
    private lateinit var tvTotalEarned: TextView
    private lateinit var tvTasksCompleted: TextView
    private lateinit var tvSuccessRate: TextView
    private lateinit var progressEarnings: LinearProgressIndicator
    private lateinit var btnEditProfile: LinearLayout
    private lateinit var btnChangePassword: LinearLayout
    private lateinit var btnNotifications: LinearLayout
    private lateinit var btnLogout: MaterialButton
    private lateinit var fabCamera: FloatingActionButton

    /**
     * Formats the member-since time as the full month name and year in the device locale.
     */
    private val dateFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    /**
     * Set by openCamera just before the camera launches, and read by the camera callback to learn
     * where the photo was written.
     */
    private var currentPhotoUri: Uri? = null
    /**
     * Main-thread handler used only to delay the back action in onBackPressed.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // Camera launcher
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success && currentPhotoUri != null) {
            // Only a successful capture with a known target is shown and stored, so a cancelled
            // camera leaves the old avatar in place.
            ivProfileAvatar.setImageURI(currentPhotoUri)
            showSuccessSnackbar("Profile picture updated!")
            saveProfilePicture(currentPhotoUri!!)
        }
    }

    // Gallery launcher: a document picked this way can be read again after a restart
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        uri?.let {
            // The persisted read grant lets loadProfilePicture open the same stored URI string in
            // a later session.
            contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            ivProfileAvatar.setImageURI(it)
            showSuccessSnackbar("Profile picture updated!")
            saveProfilePicture(it)
        }
    }

    /**
     * The order matters: views must be bound before any setup touches them, and loadUserProfile
     * runs after setupCollapsingToolbar so the user's name replaces the fixed title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earning_profile)

        initializeViews()
        setupToolbar()
        setupCollapsingToolbar()
        loadUserProfile()
        setupClickListeners()
        animateEntrance()
    }

    private fun initializeViews() {
        toolbar = findViewById(R.id.toolbar)
        collapsingToolbar = findViewById(R.id.collapsingToolbar)
        appBarLayout = findViewById(R.id.appBarLayout)
        ivProfileAvatar = findViewById(R.id.ivProfileAvatar)
        tvUserName = findViewById(R.id.tvUserName)
        chipMemberBadge = findViewById(R.id.chipMemberBadge)
        tvUserEmail = findViewById(R.id.tvUserEmail)
        tvUserPhone = findViewById(R.id.tvUserPhone)
        tvMemberSince = findViewById(R.id.tvMemberSince)
        tvTotalEarned = findViewById(R.id.tvTotalEarned)
        tvTasksCompleted = findViewById(R.id.tvTasksCompleted)
        tvSuccessRate = findViewById(R.id.tvSuccessRate)
        progressEarnings = findViewById(R.id.progressEarnings)
        btnEditProfile = findViewById(R.id.btnEditProfile)
        btnChangePassword = findViewById(R.id.btnChangePassword)
        btnNotifications = findViewById(R.id.btnNotifications)
        btnLogout = findViewById(R.id.btnLogout)
        fabCamera = findViewById(R.id.fabCamera)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    private fun setupCollapsingToolbar() {
        // Placeholder only; loadUserProfile overwrites it with the user's name.
        collapsingToolbar.title = "My Profile"

        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            val alpha = 1f - abs(verticalOffset) / layout.totalScrollRange.toFloat()
            ivProfileAvatar.alpha = alpha
            chipMemberBadge.alpha = alpha
            ivProfileAvatar.scaleX = 0.8f + (0.2f * alpha)
            ivProfileAvatar.scaleY = 0.8f + (0.2f * alpha)
        })
    }

    private fun loadUserProfile() {
        // The same two preference file names are used in performLogout, saveProfileChanges,
        // changePassword and the picture methods, so renaming one means renaming it everywhere.
        val networkPrefs = getSharedPreferences("BTECHEarningNetwork", MODE_PRIVATE)
        val mainPrefs = getSharedPreferences("BTechPrefs", MODE_PRIVATE)

        val userName = mainPrefs.getString("user_name", "Demo") ?: "Demoplus"
        val userEmail = mainPrefs.getString("user_email", "user@email.com") ?: "user@email.com"
        val userPhone = mainPrefs.getString("user_phone", "+254 700 000 000") ?: "+254 700 000 000"

        // Safe handling for member_since: a value of the wrong type is dropped
        val memberSince = try {
            // SharedPreferences throws ClassCastException when the key holds another type. The bad
            // entry is removed so later reads succeed, and the current time is shown instead,
            // which displays this month.
            mainPrefs.getLong("member_since", System.currentTimeMillis())
        } catch (e: ClassCastException) {
            mainPrefs.edit().remove("member_since").apply()
            System.currentTimeMillis()
        }

        tvUserName.text = userName
        collapsingToolbar.title = userName
        tvUserEmail.text = userEmail
        tvUserPhone.text = userPhone
        tvMemberSince.text = dateFormat.format(Date(memberSince))

        // Safe handling for stats
        val totalEarnings = try {
            // Each stat falls back to zero on a type mismatch but, unlike member_since, the stored
            // value is left as it is.
            networkPrefs.getFloat("total_earnings", 0f)
        } catch (e: ClassCastException) {
            0f
        }

        val completedTasks = try {
            networkPrefs.getInt("completed_tasks", 0)
        } catch (e: ClassCastException) {
            0
        }

        val totalTasks = try {
            networkPrefs.getInt("total_tasks", 0)
        } catch (e: ClassCastException) {
            0
        }

        // The integer conversion truncates; 7 completed out of 9 gives 77.77, shown as 77%. With
        // no tasks recorded the rate is shown as 100%.
        val successRate = if (totalTasks > 0) ((completedTasks.toFloat() / totalTasks) * 100).toInt() else 100

        animateEarnings(totalEarnings)
        animateTaskCount(completedTasks)
        animateSuccessRate(successRate)
        // The bar treats 10000 as full: 2500 earned gives 25, while 12000 gives 120 and is clamped
        // to 100.
        progressEarnings.setProgressCompat(((totalEarnings / 10000f) * 100).toInt().coerceIn(0, 100), true)

        updateMemberBadge(totalEarnings)
        loadProfilePicture()
    }
    /**
     * The animator has no target object, so it only produces values; the listener writes each
     * frame's value into the text, counting up from zero to the stored total.
     */
    private fun animateEarnings(targetValue: Float) {
        val startValue = 0f
        ObjectAnimator.ofFloat(startValue, targetValue).apply {
            duration = 1500
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                tvTotalEarned.text = "KES ${String.format("%.2f", value)}"
            }
            start()
        }
    }

    private fun animateTaskCount(targetValue: Int) {
        val startValue = 0
        ObjectAnimator.ofInt(startValue, targetValue).apply {
            duration = 1200
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                tvTasksCompleted.text = (animator.animatedValue as Int).toString()
            }
            start()
        }
    }

    private fun animateSuccessRate(targetValue: Int) {
        val startValue = 0
        ObjectAnimator.ofInt(startValue, targetValue).apply {
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                tvSuccessRate.text = "${animator.animatedValue}%"
            }
            start()
        }
    }

    private fun updateMemberBadge(earnings: Float) {
        // Thresholds are checked from the highest down, so exactly 20000 lands on Gold and
        // anything under 5000, including zero, gets Bronze.
        when {
            earnings >= 50000f -> {
                chipMemberBadge.text = "Platinum Member"
                chipMemberBadge.setChipBackgroundColorResource(android.R.color.darker_gray)
            }
            earnings >= 20000f -> {
                chipMemberBadge.text = "Gold Member"
                chipMemberBadge.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#FFD700"))
            }
            earnings >= 5000f -> {
                chipMemberBadge.text = "Silver Member"
                chipMemberBadge.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#C0C0C0"))
            }
            else -> {
                chipMemberBadge.text = "Bronze Member"
                chipMemberBadge.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#CD7F32"))
            }
        }
    }

    private fun setupClickListeners() {
        btnEditProfile.setOnClickListener { showEditProfileDialog() }
        btnChangePassword.setOnClickListener { showChangePasswordDialog() }
        btnNotifications.setOnClickListener { showNotificationSettingsDialog() }
        btnLogout.setOnClickListener { showLogoutConfirmation() }
        fabCamera.setOnClickListener { showImagePickerDialog() }
        ivProfileAvatar.setOnClickListener { showImagePickerDialog() }
    }

    private fun showEditProfileDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_edit_profile, null)
        val etName = dialogView.findViewById<TextInputEditText>(R.id.etName)
        val etEmail = dialogView.findViewById<TextInputEditText>(R.id.etEmail)
        val etPhone = dialogView.findViewById<TextInputEditText>(R.id.etPhone)

        // Fields are prefilled from the views, not from preferences, so they show the latest
        // values saved in this session.
        etName.setText(tvUserName.text)
        etEmail.setText(tvUserEmail.text)
        etPhone.setText(tvUserPhone.text)

        MaterialAlertDialogBuilder(this)
            .setTitle("Edit Profile")
            .setView(dialogView)
            .setPositiveButton("Save") { dialog, _ ->
                val name = etName.text.toString().trim()
                val email = etEmail.text.toString().trim()
                val phone = etPhone.text.toString().trim()

                // All three trimmed fields must be non-empty; otherwise nothing is saved and the
                // dialog still closes with an error message.
                if (name.isNotEmpty() && email.isNotEmpty() && phone.isNotEmpty()) {
                    // Preferences are written before the views change, keeping the next
                    // loadUserProfile consistent with what is on screen.
                    saveProfileChanges(name, email, phone)
                    tvUserName.text = name
                    tvUserEmail.text = email
                    tvUserPhone.text = phone
                    collapsingToolbar.title = name
                    showSuccessSnackbar("Profile updated successfully!")
                } else {
                    showErrorSnackbar("Please fill all fields")
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showChangePasswordDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_change_password, null)
        val etCurrentPassword = dialogView.findViewById<TextInputEditText>(R.id.etCurrentPassword)
        val etNewPassword = dialogView.findViewById<TextInputEditText>(R.id.etNewPassword)
        val etConfirmPassword = dialogView.findViewById<TextInputEditText>(R.id.etConfirmPassword)

        MaterialAlertDialogBuilder(this)
            .setTitle("Change Password")
            .setView(dialogView)
            .setPositiveButton("Change") { dialog, _ ->
                val currentPassword = etCurrentPassword.text.toString()
                val newPassword = etNewPassword.text.toString()
                val confirmPassword = etConfirmPassword.text.toString()

                when {
                    // Checks run in order and the first failure wins; for example, new and confirm
                    // both set to "abc" report the length error, not a match.
                    currentPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty() ->
                        showErrorSnackbar("Please fill all fields")
                    newPassword.length < 6 ->
                        showErrorSnackbar("Password must be at least 6 characters")
                    newPassword != confirmPassword ->
                        showErrorSnackbar("Passwords do not match")
                    else -> {
                        // changePassword runs asynchronously, so success or failure is reported
                        // later by its own snackbar.
                        changePassword(currentPassword, newPassword)
                        dialog.dismiss()
                    }
                }
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showNotificationSettingsDialog() {
        val options = arrayOf("Task Updates", "Payment Notifications", "Promotional Offers", "Weekly Reports")
        val prefs = getSharedPreferences("NotificationSettings", MODE_PRIVATE)
        // Each option's label is its preference key, with every option on by default; renaming a
        // label loses that option's saved choice.
        val checkedItems = BooleanArray(4) { index -> prefs.getBoolean(options[index], true) }

        MaterialAlertDialogBuilder(this)
            .setTitle("Notification Preferences")
            .setMultiChoiceItems(options, checkedItems) { _, which, isChecked ->
                checkedItems[which] = isChecked
            }
            .setPositiveButton("Save") { dialog, _ ->
                val editor = prefs.edit()
                options.forEachIndexed { index, option ->
                    editor.putBoolean(option, checkedItems[index])
                }
                editor.apply()
                showSuccessSnackbar("Notification preferences saved!")
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showImagePickerDialog() {
        val options = arrayOf("Take Photo", "Choose from Gallery", "Cancel")

        MaterialAlertDialogBuilder(this)
            .setTitle("Update Profile Picture")
            .setItems(options) { dialog, which ->
                when (which) {
                    0 -> openCamera()
                    1 -> openGallery()
                    2 -> dialog.dismiss()
                }
            }
            .show()
    }

    private fun openCamera() {
        // A timestamped name gives each capture its own file under the app cache directory.
        val photoFile = File(cacheDir, "profile_${System.currentTimeMillis()}.jpg")
        // FileProvider requires a provider declared with this authority whose paths cover the
        // cache directory, otherwise the call throws.
        val photoUri = FileProvider.getUriForFile(
            this,
            "$packageName.fileprovider",
            photoFile
        )
        // Stored before launching because the result callback receives only a success flag, not
        // the URI.
        currentPhotoUri = photoUri
        cameraLauncher.launch(photoUri)
    }

    private fun openGallery() {
        // Limits the picker to image MIME types.
        galleryLauncher.launch(arrayOf("image/*"))
    }

    private fun showLogoutConfirmation() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Logout")
            .setMessage("Are you sure you want to logout?")
            .setPositiveButton("Logout") { dialog, _ ->
                performLogout()
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun performLogout() {
        val mainPrefs = getSharedPreferences("BTechPrefs", MODE_PRIVATE)
        val networkPrefs = getSharedPreferences("BTECHEarningNetwork", MODE_PRIVATE)

        // Clearing both stores removes the profile, stats, stored picture URI and password hash,
        // but the separate notification settings file is kept.
        mainPrefs.edit().clear().apply()
        networkPrefs.edit().clear().apply()

        showSuccessSnackbar("Logged out successfully!")

        val intent = Intent(this, LoginActivity::class.java)
        // These flags start LoginActivity in a new task and remove this task, so Back cannot
        // return to the profile.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    private fun saveProfileChanges(name: String, email: String, phone: String) {
        getSharedPreferences("BTechPrefs", MODE_PRIVATE).edit().apply {
            putString("user_name", name)
            putString("user_email", email)
            putString("user_phone", phone)
            apply()
        }
    }

    /** The account checks the current password before it takes the new one; only a hash is kept here. */
    private fun changePassword(currentPassword: String, newPassword: String) {
        val user = FirebaseAuth.getInstance().currentUser
        lifecycleScope.launch {
            try {
                // Re-authentication must succeed before updatePassword is tried. A failure in
                // either call, or a missing user or email, lands in the catch and ends the
                // coroutine with the same message.
                user!!.reauthenticate(EmailAuthProvider.getCredential(user.email!!, currentPassword)).await()
                user.updatePassword(newPassword).await()
            } catch (e: Exception) {
                showErrorSnackbar("Current password is incorrect")
                return@launch
            }
            // Reached only after both calls succeed, so the locally stored hash changes only when
            // the account password has changed.
            getSharedPreferences("BTechPrefs", MODE_PRIVATE).edit().apply {
                putString("user_password", PasswordHash.hash(newPassword))
                apply()
            }
            showSuccessSnackbar("Password changed successfully!")
        }
    }

    private fun saveProfilePicture(uri: Uri) {
        getSharedPreferences("BTechPrefs", MODE_PRIVATE).edit().apply {
            // Stores the URI as a string; loadProfilePicture parses it back when the screen is
            // next created.
            putString("profile_picture_uri", uri.toString())
            apply()
        }
    }

    private fun loadProfilePicture() {
        val prefs = getSharedPreferences("BTechPrefs", MODE_PRIVATE)
        val uriString = prefs.getString("profile_picture_uri", null)
        // With no stored URI nothing is set, so the avatar keeps the image from the layout.
        uriString?.let {
            try {
                // Any exception from parsing or loading leaves the layout's default avatar in
                // place.
                ivProfileAvatar.setImageURI(Uri.parse(it))
            } catch (e: Exception) {
                // Use default avatar
            }
        }
    }

    private fun animateEntrance() {
        // Animate each card with a slide-up effect
        val cards = listOf(
            findViewById<View>(R.id.contactInfoCard),
            findViewById<View>(R.id.statsCard),
            findViewById<View>(R.id.quickActionsCard)
        )

        // Cards start invisible and 50px lower, then rise in turn with start delays of 0, 100 and
        // 200 ms; a card missing from the layout is skipped by the null check.
        cards.forEachIndexed { index, card ->
            card?.apply {
                alpha = 0f
                translationY = 50f
                animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(500)
                    .setStartDelay((index * 100).toLong())
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
        }

        // Animate FAB
        fabCamera.apply {
            // The FAB grows from zero at 800 ms, after the last card finishes at 700 ms.
            scaleX = 0f
            scaleY = 0f
            animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(400)
                .setStartDelay(800)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    private fun showSuccessSnackbar(message: String) {
        // Attached to the content root, so it appears at the bottom of the whole screen.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(getColor(R.color.success_green))
            .setTextColor(Color.WHITE)
            .show()
    }

    private fun showErrorSnackbar(message: String) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(getColor(R.color.error_red))
            .setTextColor(Color.WHITE)
            .show()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the same collapse-then-back handling as the Back button.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // When the header can scroll, it is collapsed with animation first and the real back
        // action runs 300 ms later; otherwise back happens at once.
        if (appBarLayout.totalScrollRange != 0) {
            appBarLayout.setExpanded(false, true)
            mainHandler.postDelayed({ super.onBackPressed() }, 300)
        } else {
            super.onBackPressed()
        }
    }
}
