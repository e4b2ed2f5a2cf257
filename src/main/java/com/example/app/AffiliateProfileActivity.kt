/*
 * Screen that fetches the user's profile through EarningNetworkRepository on creation and shows
 * the referral code and total referrals, or an error message in place of them. onCreate must bind
 * views before loadAffiliateData runs, since the load immediately touches the loading overlay and
 * error view. The fetch runs in a lifecycle-bound coroutine, with the overlay shown until its
 * finally block hides it. The copy button copies whatever text the code view currently shows.
 */
package com.example.app

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.example.app.repository.EarningNetworkRepository
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class AffiliateProfileActivity : AppCompatActivity() {

    /**
     * Built in onCreate with this activity as context and used only by loadAffiliateData.
     */
    private lateinit var repository: EarningNetworkRepository
    private lateinit var loadingView: FrameLayout

    // Views from XML
    private lateinit var tvReferralCode: TextView
    private lateinit var tvTotalReferrals: TextView
    private lateinit var btnCopyCode: MaterialButton
    private lateinit var tvErrorMessage: TextView

    companion object {
        private const val TAG = "AffiliateActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_affiliate_profile)

        // Must exist before loadAffiliateData, which calls it inside the coroutine.
        repository = EarningNetworkRepository(this)

        // Binding first matters: reading an unassigned lateinit view in loadAffiliateData would
        // throw UninitializedPropertyAccessException.
        initializeViews()
        setupToolbar()
        loadAffiliateData()
    }

    private fun initializeViews() {
        loadingView = findViewById(R.id.loadingView)
        tvReferralCode = findViewById(R.id.tvReferralCode)
        tvTotalReferrals = findViewById(R.id.tvTotalReferrals)
        btnCopyCode = findViewById(R.id.btnCopyCode)
        tvErrorMessage = findViewById(R.id.tvErrorMessage)

        // Reads the view's current text, so after a failed or pending load it copies the layout's
        // text or "N/A" rather than a real code.
        btnCopyCode.setOnClickListener {
            val code = tvReferralCode.text.toString()
            copyToClipboard(code)
        }
    }

    private fun setupToolbar() {
        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = "Affiliate Dashboard"
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Makes the toolbar's up arrow behave like Back; returning true marks the navigation as
     * handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun loadAffiliateData() {
        showLoadingView(true)
        // Hides any earlier error so each load starts with a clean state.
        tvErrorMessage.visibility = View.GONE

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            try {
                val result = repository.getUserProfile()

                // A failed Result goes to onFailure, while a successful one with a null user still
                // shows an error rather than blank fields.
                result.fold(
                    onSuccess = { userResponse ->
                        userResponse.user?.let { user ->
                            tvReferralCode.text = user.referralCode ?: "N/A"
                            tvTotalReferrals.text = user.totalReferrals.toString()
                        } ?: run {
                            tvErrorMessage.text = "Error: User data is incomplete."
                            tvErrorMessage.visibility = View.VISIBLE
                        }
                    },
                    onFailure = { exception ->
                        Log.e(TAG, "Failed to load affiliate data: ${exception.message}", exception)
                        tvErrorMessage.text = "Failed to load affiliate data: ${exception.message}"
                        tvErrorMessage.visibility = View.VISIBLE
                    }
                )
            } catch (e: CancellationException) {
                // This clause must stay before the generic Exception clause, which would otherwise
                // catch cancellation and show an error on a screen being torn down.
                Log.d(TAG, "Affiliate data loading cancelled.")
            } catch (e: Exception) {
                // Covers exceptions thrown directly rather than wrapped in the Result.
                Log.e(TAG, "Exception during affiliate data load: ${e.message}", e)
                tvErrorMessage.text = "An unexpected error occurred."
                tvErrorMessage.visibility = View.VISIBLE
            } finally {
                // Runs after success, failure and cancellation alike, so the overlay never stays
                // up.
                showLoadingView(false)
            }
        }
    }

    private fun copyToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Referral Code", text)
        clipboard.setPrimaryClip(clip)
        showSnackbar("Referral code copied!", Snackbar.LENGTH_SHORT)
    }

    private fun showLoadingView(show: Boolean) {
        // Skips the view update when the activity is finishing or destroyed, for example when the
        // finally block runs after cancellation.
        if (!isFinishing && !isDestroyed) {
            loadingView.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun showSnackbar(message: String, duration: Int) {
        // Anchored to the window's content root so it does not depend on any particular layout
        // view.
        Snackbar.make(findViewById(android.R.id.content), message, duration).show()
    }
}
