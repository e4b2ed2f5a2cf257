/*
 * Shows one OnlineCyberService passed in as a JSON string and offers a button to request it.
 * onCreate rebuilds the service with Gson before anything else, because the toolbar, detail text
 * and button setup all read it. The request button opens GenericRequestActivity with the service
 * name and closes this screen, so the form takes its place in the back stack.
 */
package com.example.app

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.example.app.model.OnlineCyberService
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

class ServiceDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * The key under which callers must put the service's JSON before starting this screen.
         */
        const val EXTRA_SERVICE_JSON = "SERVICE_JSON"
    }

    private lateinit var service: OnlineCyberService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_detail)

        val serviceJson = intent.getStringExtra(EXTRA_SERVICE_JSON)
        // Must run before the three setup calls, because reading the lateinit service earlier
        // would throw.
        service = Gson().fromJson(serviceJson, OnlineCyberService::class.java)

        setupToolbar()
        displayServiceDetails()
        setupEnrollmentButton()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = service.name
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Any null text field shows a fixed placeholder instead; for example, a null fees value shows
     * "Ksh. Varies".
     */
    private fun displayServiceDetails() {
        // Set title
        findViewById<TextView>(R.id.tvServiceTitle).text = service.name

        // Set description
        findViewById<TextView>(R.id.tvServiceDescription).text = 
            service.description ?: "No detailed description available."

        // Set overview
        findViewById<TextView>(R.id.tvServiceOverview).text = 
            service.overview ?: "Contact support for full details."

        // Set estimated time and fees
        findViewById<TextView>(R.id.tvServiceDuration).text = 
            service.estimatedTime ?: "To be confirmed"
        
        findViewById<TextView>(R.id.tvServiceFees).text = 
            service.fees ?: "Ksh. Varies"
    }

    private fun setupEnrollmentButton() {
        val btnEnroll = findViewById<MaterialButton>(R.id.btnRequestService)
        // The label includes the name, so a service named Passport reads "Request Passport
        // Service".
        btnEnroll.text = "Request ${service.name} Service"
        btnEnroll.setOnClickListener {
            val intent = Intent(this, GenericRequestActivity::class.java).apply {
                // Only the service name is passed on, under the "SERVICE_TITLE" key.
                putExtra("SERVICE_TITLE", service.name)
                // The form's result goes to the list that started this screen, for its confirmation.
                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            }
            startActivity(intent)
            // Finishing here means Back from the form returns to the screen that opened this one.
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes the toolbar's Up arrow through the back dispatcher so it acts like Back;
        // returning true marks the event handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
