/*
 * Shows a guide screen with a toolbar, three collapsible sections and a button that opens
 * RequestPromptActivity. onCreate inflates the layout first, since each setup step looks up views
 * in it; the sections start collapsed and each header then toggles only its own content and arrow.
 */
package com.example.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/**
 * KUCCPS Application Guide Activity with collapsible sections
 */
class KuccpsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kuccps)

        setupToolbar()
        setupCollapsibleSections()
        setupRequestButton()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbarKuccps)
        setSupportActionBar(toolbar)
        // The apply block runs only when an action bar is present, so the title and up arrow are
        // skipped otherwise.
        supportActionBar?.apply {
            title = "KUCCPS Application Guide"
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like the back button; returning true marks the event as
        // handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun setupCollapsibleSections() {
        // Requirements section
        val reqsHeader = findViewById<LinearLayout>(R.id.reqsHeader)
        val reqsContent = findViewById<LinearLayout>(R.id.reqsContent)
        val reqsToggle = findViewById<ImageView>(R.id.reqsToggle)

        // Documents section
        val docsHeader = findViewById<LinearLayout>(R.id.docsHeader)
        val docsContent = findViewById<LinearLayout>(R.id.docsContent)
        val docsToggle = findViewById<ImageView>(R.id.docsToggle)

        // FAQ section
        val faqHeader = findViewById<LinearLayout>(R.id.faqHeader)
        val faqContent = findViewById<LinearLayout>(R.id.faqContent)
        val faqToggle = findViewById<ImageView>(R.id.faqToggle)

        // Initially collapse all
        reqsContent.visibility = View.GONE
        docsContent.visibility = View.GONE
        faqContent.visibility = View.GONE

        // Setup toggle logic
        setupToggle(reqsHeader, reqsContent, reqsToggle)
        setupToggle(docsHeader, docsContent, docsToggle)
        setupToggle(faqHeader, faqContent, faqToggle)
    }

    private fun setupToggle(header: LinearLayout, content: LinearLayout, toggle: ImageView) {
        header.setOnClickListener {
            // Only VISIBLE counts as open, so content that is GONE or INVISIBLE expands on tap.
            // The rotation tracks state: 180 degrees means expanded and 0 collapsed, so the arrow
            // icon flips on each tap.
            if (content.visibility == View.VISIBLE) {
                content.visibility = View.GONE
                toggle.rotation = 0f
            } else {
                content.visibility = View.VISIBLE
                toggle.rotation = 180f
            }
        }
    }

    private fun setupRequestButton() {
        findViewById<MaterialButton>(R.id.btnRequestApplication).setOnClickListener {
            startActivity(Intent(this, RequestPromptActivity::class.java))
        }
    }
}
