/*
 * Shows earnings and withdrawals in a list under a toolbar with an up arrow. onCreate binds the
 * views and fills the list at once from three built-in entries. It then starts a coroutine that
 * asks the backend for withdrawals. On success the list is replaced by those withdrawals as
 * negative EarningHistoryItem rows; on failure the built-in entries stay and a snackbar reports
 * it.
 */
package com.example.app

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.app.network.ApiClient
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class EarningHistoryActivity : AppCompatActivity() {

    private lateinit var recyclerViewHistory: RecyclerView
    private lateinit var toolbar: MaterialToolbar
    private lateinit var historyAdapter: EarningHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earning_history)

        // Order matters: the lateinit views must be found before setup uses them, and the adapter
        // must exist before the load replaces it.
        initializeViews()
        setupToolbar()
        setupRecyclerView()
        loadEarningHistory()
    }

    private fun initializeViews() {
        toolbar = findViewById(R.id.toolbar)
        recyclerViewHistory = findViewById(R.id.recyclerViewHistory)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = "Earning History"
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupRecyclerView() {
        recyclerViewHistory.layoutManager = LinearLayoutManager(this)
        // Gives the list content before the network reply arrives; it stays on screen if the load
        // fails.
        historyAdapter = EarningHistoryAdapter(this, getEarningHistory())
        recyclerViewHistory.adapter = historyAdapter
    }

    private fun getEarningHistory(): List<EarningHistoryItem> {
        return listOf(
            EarningHistoryItem(
                id = "EARN001",
                taskTitle = "Data Entry - Business Contacts",
                amount = 180.0,
                date = "2024-01-09",
                status = "Completed",
                type = "Task Payment"
            ),
            EarningHistoryItem(
                id = "EARN002",
                taskTitle = "Image Tagging for AI",
                amount = 120.0,
                date = "2024-01-08",
                status = "Completed",
                type = "Task Payment"
            ),
            EarningHistoryItem(
                id = "WITHDRAW001",
                taskTitle = "M-Pesa Withdrawal",
                amount = -500.0,
                date = "2024-01-07",
                status = "Processed",
                type = "Withdrawal"
            )
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow acts as back; returning true marks the event handled.
        onBackPressed()
        return true
    }

    /**
     * Loads the withdrawals from the backend and shows them as money out in place of the list
     * above. The repository has no history call, so the API is called directly.
     */
    private fun loadEarningHistory() {
        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed,
        // so views may be touched after the suspend call.
        lifecycleScope.launch {
            try {
                val response = ApiClient.apiService.getWithdrawalHistory()
                val body = response.body()
                // All three must hold; a 200 reply whose body has success false is also logged,
                // with code 200.
                if (response.isSuccessful && body != null && body.success) {
                    // Amounts are negated to show as money out, e.g. a 500.0 withdrawal becomes
                    // -500.0 and prints red as KES -500.00.
                    val items = body.withdrawals.map { withdrawal ->
                        EarningHistoryItem(
                            id = withdrawal.id.toString(),
                            taskTitle = "${withdrawal.paymentMethod} Withdrawal",
                            amount = -withdrawal.amount,
                            date = withdrawal.requestDate,
                            status = withdrawal.status,
                            type = "Withdrawal"
                        )
                    }
                    // A new adapter is built because EarningHistoryAdapter keeps a fixed list and
                    // has no update method.
                    historyAdapter = EarningHistoryAdapter(this@EarningHistoryActivity, items)
                    recyclerViewHistory.adapter = historyAdapter
                } else {
                    Log.e("EarningHistory", "Failed to load history: ${response.code()}")
                    showSnackbar("Failed to load earning history")
                }
            } catch (e: CancellationException) {
                Log.d("EarningHistory", "History loading cancelled.")
            } catch (e: Exception) {
                Log.e("EarningHistory", "Exception loading history: ${e.message}", e)
                showSnackbar("Failed to load earning history: ${e.message}")
            }
        }
    }

    private fun showSnackbar(message: String) {
        // Skips the snackbar when the activity is closing and no screen is left to show it.
        if (!isFinishing && !isDestroyed) {
            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
        }
    }
}
