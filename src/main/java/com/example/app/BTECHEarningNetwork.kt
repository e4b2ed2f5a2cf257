/*
 * Drives the earning network screen. onCreate creates the view binding and the repository, then
 * sets up the toolbar, both task lists, the tabs and the buttons, and only then starts the first
 * load. Data comes from EarningNetworkRepository calls that return Result values. It lands in the
 * summary views, the two adapters and shared preferences. Loads run in lifecycleScope coroutines.
 * Task acceptance and scan codes go through withLoading, and a successful accept reloads every
 * section.
 */
package com.example.app

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.app.databinding.ActivityBtechEarningNetworkBinding
import com.example.app.databinding.DialogActionSuccessBinding
import com.example.app.databinding.DialogComingSoonBinding
import com.example.app.databinding.DialogMyTaskDetailsBinding
import com.example.app.databinding.DialogScanToWebBinding
import com.example.app.databinding.DialogTaskDetailsBinding
import com.example.app.databinding.DialogWithdrawalBinding
import com.example.app.databinding.ItemMicroTaskCardBinding
import com.example.app.network.models.MyTaskItem
import com.example.app.network.models.TaskItem
import com.example.app.repository.EarningNetworkRepository
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * The earning network home: earnings summary, available tasks and the user's own tasks in two
 * tabs, withdrawals and scan-to-web. The user is already signed in and provisioned by
 * ServicesOfferedActivity before this screen starts.
 */
class BTECHEarningNetwork : AppCompatActivity() {

    private lateinit var binding: ActivityBtechEarningNetworkBinding
    /**
     * Created in onCreate with this activity. Every repository call in this class returns a
     * Result, which is either unwrapped with getOrThrow or folded.
     */
    private lateinit var repository: EarningNetworkRepository
    /**
     * Starts with an empty list in setupRecyclerViews, and loadAvailableTasksInternal swaps in the
     * fetched tasks.
     */
    private lateinit var tasksAdapter: AvailableTasksAdapter
    /**
     * Built with this activity and an empty list. loadMyTasksInternal replaces its list after each
     * successful fetch.
     */
    private lateinit var myTasksAdapter: MyTasksAdapter

    companion object {
        private const val TAG = "EarningNetwork"
        /**
         * The preference file that totals are written to, under total_earnings, completed_tasks
         * and total_tasks.
         */
        private const val PREFS_NAME = "BTECHEarningNetwork"
        // Where the scanned token is redeemed: ApiService.redeemScanToken on the backend ApiClient uses.
        private val SCAN_WEB_URL = System.getProperty("btech.api.baseUrl", "https://api.example/") + "api/auth/redeem-scan-token"
        /**
         * Width and height in pixels requested from the QR encoder. The bitmap itself takes the
         * size of the matrix that comes back.
         */
        private const val QR_SIZE = 512
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBtechEarningNetworkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = EarningNetworkRepository(this)

        setupToolbar()
        setupRecyclerViews()
        setupTabs()
        setupClickListeners()
        // Runs last because the loads write into the adapters and views that the setup calls above
        // create.
        loadInitialData()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = "BTECH Earning Network"
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up in the toolbar ends the screen the same way the Back action does.
        onBackPressed()
        return true
    }

    private fun setupRecyclerViews() {
        // Tapping an available task opens its details dialog, which is the only place a task is
        // accepted from.
        tasksAdapter = AvailableTasksAdapter(emptyList()) { task -> showTaskDetailsDialog(task) }
        binding.recyclerViewTasks.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewTasks.adapter = tasksAdapter

        // Tapping one of the user's tasks opens a dialog whose button depends on the task's
        // status.
        myTasksAdapter = MyTasksAdapter(this, emptyList()) { task -> showMyTaskDetailsDialog(task) }
        binding.recyclerViewMyTasks.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewMyTasks.adapter = myTasksAdapter
    }

    private fun setupTabs() {
        // Tabs declared in the layout are kept; otherwise the two tabs are added here.
        if (binding.tabLayout.tabCount == 0) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Available Tasks"))
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("My Tasks"))
        }
        // selectedTabPosition is -1 when no tab is selected. coerceAtLeast(0) turns that into the
        // available tasks list.
        showTab(binding.tabLayout.selectedTabPosition.coerceAtLeast(0))

        // Adding the first tab above selects it before this listener exists, so the showTab call
        // just before sets the initial state.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    // Position 0 shows the available tasks, any other position the user's own tasks.
    private fun showTab(position: Int) {
        binding.recyclerViewTasks.visibility = if (position == 0) View.VISIBLE else View.GONE
        binding.recyclerViewMyTasks.visibility = if (position == 0) View.GONE else View.VISIBLE
    }

    private fun setupClickListeners() {
        // Refresh reloads every section without the full-screen loading view.
        binding.fabRefresh.setOnClickListener { refreshData() }
        binding.btnWithdraw.setOnClickListener { showWithdrawalDialog() }
        binding.btnAffiliate.setOnClickListener {
            startActivity(Intent(this, AffiliateProfileActivity::class.java))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_earning_network, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_history -> {
                startActivity(Intent(this, EarningHistoryActivity::class.java))
                true
            }
            // Unlike the other items, this one opens no screen: it requests a scan token and shows
            // it as a QR code.
            R.id.action_generate_qr -> {
                generateScanToken()
                true
            }
            R.id.action_profile -> {
                startActivity(Intent(this, EarningProfileActivity::class.java))
                true
            }
            R.id.action_help -> {
                startActivity(Intent(this, ReferAndEarnActivity::class.java))
                true
            }
            R.id.action_settings -> {
                startActivity(Intent(this, AccountVerificationActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // --- Loading ---

    private fun loadInitialData() {
        // The three loads run one after another in the same coroutine. The finally hides the
        // loading view whether they complete, throw or are cancelled.
        showLoadingView(true)
        lifecycleScope.launch {
            try {
                initialEarningsLoad(this@BTECHEarningNetwork)
                initialTasksLoad(this@BTECHEarningNetwork)
                initialMyTasksLoad(this@BTECHEarningNetwork)
            } finally {
                showLoadingView(false)
            }
        }
    }

    private fun refreshData() {
        // The button stays disabled while a reload runs, so a second tap cannot start an
        // overlapping one. The finally re-enables it unless the activity is going away.
        binding.fabRefresh.isEnabled = false
        lifecycleScope.launch {
            try {
                reloadAll()
            } finally {
                if (!isFinishing && !isDestroyed) binding.fabRefresh.isEnabled = true
            }
        }
    }

    /**
     * Earnings and available tasks failures are only logged by their refresh functions; a my-tasks
     * failure propagates from refreshMyTasksLoad and is shown here.
     */
    private suspend fun reloadAll() {
        refreshEarningsLoad(this)
        refreshTasksLoad(this)
        try {
            refreshMyTasksLoad(this)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Refresh my tasks failed: ${e.message}", e)
            showSnackbar("Failed to load your tasks: ${e.message}", Snackbar.LENGTH_LONG)
        }
    }

    /**
     * Throws the repository's failure, so the callers decide whether it is only logged.
     */
    suspend fun loadEarningsDataInternal() {
        // getOrThrow turns a failed Result into an exception before any view is touched, so a
        // failure leaves the previous figures on screen.
        val earnings = repository.getEarningsSummary().getOrThrow()

        // Amounts use two decimals in the default locale, so 1234.5 shows as KES 1234.50. The
        // plain and Quick views always get the same text.
        binding.tvTotalEarnings.text = "KES ${String.format("%.2f", earnings.totalEarnings)}"
        binding.tvTotalEarningsQuick.text = "KES ${String.format("%.2f", earnings.totalEarnings)}"
        binding.tvPendingEarnings.text = "KES ${String.format("%.2f", earnings.pendingEarnings)}"
        binding.tvPendingEarningsQuick.text = "KES ${String.format("%.2f", earnings.pendingEarnings)}"
        binding.tvCompletedTasks.text = earnings.completedTasks.toString()
        // A rating of 4.5 shows as 4.5 and fills the indicator to 90. coerceIn keeps out-of-range
        // ratings from going past either end.
        binding.tvUserRating.text = String.format("%.1f", earnings.userRating)
        binding.tvUserRatingQuick.text = String.format("%.1f", earnings.userRating)
        // The rating is out of 5 and the indicator out of 100.
        binding.progressRating.setProgressCompat((earnings.userRating * 20).toInt().coerceIn(0, 100), true)

        // EarningProfileActivity reads these with getFloat / getInt.
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
            .putFloat("total_earnings", earnings.totalEarnings.toFloat())
            .putInt("completed_tasks", earnings.completedTasks)
            .apply()
    }

    /**
     * Not private, and like the earnings load it throws on failure. On success the adapter's whole
     * list is replaced.
     */
    suspend fun loadAvailableTasksInternal() {
        val tasks = repository.getAvailableTasks().getOrThrow()
        tasksAdapter.updateTasks(tasks)
    }

    /**
     * total_tasks is written only after a successful fetch, so a failure keeps the count stored
     * last time.
     */
    suspend fun loadMyTasksInternal() {
        val tasks = repository.getMyTasks().getOrThrow()
        myTasksAdapter.updateTasks(tasks)
        // Every task the user took on counts towards the success rate on the profile screen.
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
            .putInt("total_tasks", tasks.size)
            .apply()
    }

    // --- Tasks ---

    private fun showTaskDetailsDialog(task: TaskItem) {
        val dialogBinding = DialogTaskDetailsBinding.inflate(layoutInflater)
        dialogBinding.tvTaskTitle.text = task.title
        // Missing optional fields show as an empty description, a dash, or 0 for the two counts.
        dialogBinding.tvTaskDescription.text = task.description ?: ""
        dialogBinding.tvTaskPayment.text = "KES ${String.format("%.2f", task.getActualPayment())}"
        dialogBinding.tvTaskTime.text = task.estimatedTime ?: "-"
        dialogBinding.tvTaskDifficulty.text = task.difficulty ?: "-"
        dialogBinding.tvTaskDeadline.text = task.deadline ?: "-"
        dialogBinding.tvTasksAvailable.text = "${task.tasksAvailable ?: 0} available"
        dialogBinding.tvCompletionRate.text = "${task.completionRate ?: 0}% completion"

        // Close has no listener and just dismisses the dialog. Accept is a view in the custom
        // layout, so its click handler must dismiss the dialog itself.
        val dialog = MaterialAlertDialogBuilder(this)
            .setView(dialogBinding.root)
            .setNegativeButton("Close", null)
            .create()

        dialogBinding.btnAcceptTask.setOnClickListener {
            dialog.dismiss()
            // Dismissing first means the details dialog is not left open under the loading view
            // and the success dialog.
            acceptTask(task)
        }
        dialog.show()
    }

    /**
     * The task id is sent as a string. On success an empty server message is replaced by a default
     * text.
     */
    private fun acceptTask(task: TaskItem) =
        withLoading("Failed to accept task", { repository.acceptTask(task.id.toString()) }) { message ->
            showActionSuccessDialog(message.ifEmpty { "Task accepted! You can find it under My Tasks." })
            // Runs inside the same withLoading coroutine, so the loading view stays up until
            // earnings, available tasks and my tasks have all reloaded.
            reloadAll()
        }

    /**
     * Runs a repository call with the loading view up: success goes to [onSuccess]; a failure is
     * logged and shown as "[failure]: reason".
     */
    private fun <T> withLoading(failure: String, call: suspend () -> Result<T>, onSuccess: suspend (T) -> Unit) {
        // The loading view goes up before the launch. The finally hides it after success, failure,
        // exception or cancellation.
        showLoadingView(true)
        lifecycleScope.launch {
            try {
                // fold sends a failed Result to the logged failure snackbar. Exceptions thrown by
                // call or onSuccess land in the catch blocks below.
                call().fold(
                    onSuccess = { onSuccess(it) },
                    onFailure = { exception ->
                        Log.e(TAG, "$failure: ${exception.message}", exception)
                        showSnackbar("$failure: ${exception.message}", Snackbar.LENGTH_LONG)
                    }
                )
            } catch (e: CancellationException) {
                // Cancellation, such as lifecycleScope being cancelled when the activity is
                // destroyed, is only logged at debug level, with no snackbar.
                Log.d(TAG, "Cancelled: $failure")
            } catch (e: Exception) {
                Log.e(TAG, "Exception ($failure): ${e.message}", e)
                // Unexpected exceptions get a generic prefix instead of the failure text.
                showSnackbar("An error occurred: ${e.message}", Snackbar.LENGTH_LONG)
            } finally {
                showLoadingView(false)
            }
        }
    }

    private fun showMyTaskDetailsDialog(task: MyTaskItem) {
        val dialogBinding = DialogMyTaskDetailsBinding.inflate(layoutInflater)
        dialogBinding.tvTaskTitle.text = task.title
        dialogBinding.tvTaskPayment.text = "KES ${String.format("%.2f", task.payment)}"
        // The status is shown upper-cased. The same progress value drives the bar and the text, so
        // 40 shows as 40% Complete.
        dialogBinding.tvTaskStatus.text = task.status.uppercase()
        dialogBinding.progressBar.progress = task.progress
        dialogBinding.tvProgress.text = "${task.progress}% Complete"
        dialogBinding.tvDeadline.text = task.deadline

        val dialog = MaterialAlertDialogBuilder(this)
            .setView(dialogBinding.root)
            .setNegativeButton("Close", null)
            .create()

        // Same states as the list card: nothing to continue once completed or under review.
        when (task.status) {
            "Completed" -> dialogBinding.btnContinueTask.visibility = View.GONE
            "Under Review" -> {
                // Under Review keeps the button visible but disables it with the label Pending.
                dialogBinding.btnContinueTask.text = "Pending"
                dialogBinding.btnContinueTask.isEnabled = false
            }
            else -> dialogBinding.btnContinueTask.setOnClickListener {
                // Any other status string opens the coming-soon dialog instead of continuing the
                // task.
                dialog.dismiss()
                showComingSoonDialog()
            }
        }
        dialog.show()
    }

    // --- Withdrawal ---

    private fun showWithdrawalDialog() {
        val dialogBinding = DialogWithdrawalBinding.inflate(layoutInflater)

        // The null listeners still create both buttons. The positive one gets its real handler
        // once the dialog is shown.
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle("Withdraw Earnings")
            .setView(dialogBinding.root)
            .setPositiveButton("Withdraw", null)
            .setNegativeButton("Cancel", null)
            .create()

        // The positive button is handled here so that input errors keep the dialog open.
        dialog.setOnShowListener {
            // getButton is called inside the show listener, where the dialog's buttons exist.
            val withdrawButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            withdrawButton.setOnClickListener {
                val amountText = dialogBinding.etAmount.text?.toString()?.trim().orEmpty()
                val phone = dialogBinding.etPhoneNumber.text?.toString()?.trim().orEmpty()
                // Text that is not a number gives null. For example, 0 or -5 fail the amount check
                // below and 150 passes.
                val amount = amountText.toDoubleOrNull()

                // Errors from the previous attempt are cleared before validating, so only the
                // current problem is shown.
                dialogBinding.tilAmount.error = null
                dialogBinding.tilPhoneNumber.error = null

                // The amount is checked first, so when both fields are bad only the amount error
                // appears.
                when {
                    amount == null || amount <= 0 -> {
                        dialogBinding.tilAmount.error = "Enter a valid amount"
                        return@setOnClickListener
                    }
                    phone.isEmpty() -> {
                        dialogBinding.tilPhoneNumber.error = "Enter your phone number"
                        return@setOnClickListener
                    }
                }

                // Any other checked id, including -1 when nothing is checked, falls back to
                // M-Pesa.
                val paymentMethod = when (dialogBinding.rgPaymentMethod.checkedRadioButtonId) {
                    R.id.rbBank -> "Bank Transfer"
                    R.id.rbPaypal -> "PayPal"
                    else -> "M-Pesa"
                }

                // The button stays disabled while the request runs, so a second tap cannot send a
                // duplicate withdrawal. The finally re-enables it.
                withdrawButton.isEnabled = false
                lifecycleScope.launch {
                    try {
                        // amount!! holds because the null case returned above. The phone goes in a
                        // details map under phoneNumber. On success the dialog closes and the
                        // earnings reload; on failure it stays open.
                        repository.requestWithdrawal(amount!!, paymentMethod, mapOf("phoneNumber" to phone)).fold(
                            onSuccess = { message ->
                                dialog.dismiss()
                                showActionSuccessDialog(message)
                                refreshEarningsLoad(this@BTECHEarningNetwork)
                            },
                            onFailure = { exception ->
                                Log.e(TAG, "Withdrawal failed: ${exception.message}", exception)
                                dialogBinding.tilAmount.error = exception.message ?: "Withdrawal request failed"
                            }
                        )
                    } catch (e: CancellationException) {
                        // Cancellation is only logged and leaves the dialog as it is.
                        Log.d(TAG, "Withdrawal cancelled.")
                    } catch (e: Exception) {
                        Log.e(TAG, "Exception requesting withdrawal: ${e.message}", e)
                        // Errors go on the amount field rather than a snackbar, so they stay
                        // visible inside the open dialog.
                        dialogBinding.tilAmount.error = "An error occurred: ${e.message}"
                    } finally {
                        withdrawButton.isEnabled = true
                    }
                }
            }
        }
        dialog.show()
    }

    // --- Scan to web ---

    private fun generateScanToken() =
        withLoading("Failed to generate scan code", { repository.generateScanToken() }) { response ->
            // The repository only succeeds with a non-null tempToken.
            showScanToWebDialog(response.tempToken!!, response.expiresAt)
        }

    /**
     * The QR image carries just the token and is shown beside SCAN_WEB_URL. A missing expiresAt
     * reads Expires: soon.
     */
    private fun showScanToWebDialog(token: String, expiresAt: String?) {
        val dialogBinding = DialogScanToWebBinding.inflate(layoutInflater)
        dialogBinding.imgQrCode.setImageBitmap(createQrCode(token))
        dialogBinding.tvScanUrl.text = SCAN_WEB_URL
        dialogBinding.tvExpiry.text = "Expires: ${expiresAt ?: "soon"}"

        MaterialAlertDialogBuilder(this)
            .setTitle("Scan to Web")
            .setView(dialogBinding.root)
            .setPositiveButton("Done", null)
            .show()
    }

    /**
     * Pixels are filled row by row: index % width is the column and index / width the row. In a
     * 512-wide matrix, index 1030 is column 6, row 2. Set modules are black, the rest white.
     */
    private fun createQrCode(content: String): Bitmap {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)
        val pixels = IntArray(matrix.width * matrix.height) { index ->
            if (matrix.get(index % matrix.width, index / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    // --- Dialogs and helpers ---

    private fun showActionSuccessDialog(message: String) {
        // Uses the appcompat AlertDialog with its own theme, unlike the Material dialogs above.
        val dialogBinding = DialogActionSuccessBinding.inflate(layoutInflater)
        dialogBinding.tvDialogMessage.text = message

        AlertDialog.Builder(this, R.style.PremiumDialogTheme)
            .setTitle("Success")
            .setView(dialogBinding.root)
            .setPositiveButton("OK", null)
            .create()
            .show()
    }

    private fun showComingSoonDialog() {
        val dialogBinding = DialogComingSoonBinding.inflate(layoutInflater)
        AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setView(dialogBinding.root)
            .setPositiveButton("OK", null)
            .create()
            .show()
    }

    private fun showLoadingView(show: Boolean) {
        // Skips view changes once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            binding.loadingView.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Same guard as showLoadingView, because the coroutines above can finish after the activity
     * has started finishing.
     */
    private fun showSnackbar(message: String, duration: Int) {
        if (!isFinishing && !isDestroyed) {
            Snackbar.make(binding.root, message, duration).show()
        }
    }

    /**
     * Lists the available tasks on item_micro_task_card. The card and its Accept button both open
     * the task's details.
     */
    private inner class AvailableTasksAdapter(
        private var tasks: List<TaskItem>,
        private val onTaskClick: (TaskItem) -> Unit
    ) : RecyclerView.Adapter<AvailableTasksAdapter.TaskViewHolder>() {

        inner class TaskViewHolder(val itemBinding: ItemMicroTaskCardBinding) :
            RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
            return TaskViewHolder(ItemMicroTaskCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * Listeners are replaced on every bind, so a recycled card opens the task it now shows.
         * Both the card and its button call onTaskClick, so accepting always goes through the
         * details dialog.
         */
        override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
            val task = tasks[position]
            with(holder.itemBinding) {
                tvTaskTitle.text = task.title
                tvTaskDescription.text = task.description ?: ""
                tvTaskCategory.text = task.category
                tvTaskPayment.text = "KES ${String.format("%.2f", task.getActualPayment())}"
                tvTaskTime.text = task.estimatedTime ?: "-"
                tvTaskDifficulty.text = task.difficulty ?: "-"
                tvTaskDeadline.text = task.deadline ?: "-"
                tvTasksAvailable.text = "${task.tasksAvailable ?: 0} available"
                tvCompletionRate.text = "${task.completionRate ?: 0}% completion"
                root.setOnClickListener { onTaskClick(task) }
                btnAcceptTask.setOnClickListener { onTaskClick(task) }
            }
        }

        override fun getItemCount(): Int = tasks.size

        /**
         * notifyDataSetChanged redraws every row, with no per-item change animations.
         */
        fun updateTasks(newTasks: List<TaskItem>) {
            tasks = newTasks
            notifyDataSetChanged()
        }
    }
}
