package com.example.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

class EarningHistoryActivity : AppCompatActivity() {

    private lateinit var recyclerViewHistory: RecyclerView
    private lateinit var toolbar: MaterialToolbar
    private lateinit var historyAdapter: EarningHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earning_history)

        // Views must be bound first, because the toolbar and list setup read these lateinit
        // fields.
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
        // The history list is handed over once here, and the adapter keeps it for its whole life.
        historyAdapter = EarningHistoryAdapter(this, getEarningHistory())
        recyclerViewHistory.adapter = historyAdapter
    }

    /**
     * Returns a fixed set of entries. The withdrawal carries a negative amount, which the adapter
     * shows in red without a plus sign.
     */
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

    /**
     * Toolbar up acts like back and closes this screen; returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun loadEarningHistory() {}
}
