/*
 * Lets the user verify their account in one of two ways, chosen with a radio group: upload a
 * document picked through the system file picker along with a typed document type, or enter a
 * six-character code. onCreate binds the views first and then wires the toolbar, click listeners
 * and method chooser. The checked radio button decides which input layout is visible, what the one
 * submit button says and whether it is enabled, and which submit routine it calls. The picked
 * file's Uri, MIME type and name stay in fields from the picker result until the upload. Each
 * submission runs its repository call in lifecycleScope behind a loading overlay, and on success
 * shows a dialog whose OK button closes the screen.
 */
package com.example.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.example.app.repository.EarningNetworkRepository
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.launch

class AccountVerificationActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "VerificationActivity"
        /**
         * onActivityResult matches this code to tell the file picker's result apart from any other
         * result.
         */
        private const val PICK_FILE_REQUEST_CODE = 42
    }

    private lateinit var repository: EarningNetworkRepository

    // Views
    private lateinit var toolbar: MaterialToolbar
    private lateinit var btnSubmitVerification: MaterialButton
    private lateinit var loadingView: FrameLayout

    // Method selectors
    private lateinit var radioGroupMethod: RadioGroup
    private lateinit var layoutDocumentUpload: LinearLayout
    private lateinit var tilDocumentType: TextInputLayout
    private lateinit var etDocumentType: TextInputEditText
    private lateinit var btnSelectDocument: MaterialButton
    private lateinit var tvFileName: TextView
    private lateinit var layoutSecretCode: LinearLayout
    private lateinit var tilSecretCode: TextInputLayout
    private lateinit var etSecretCode: TextInputEditText

    // File parameters
    private var selectedFileUri: Uri? = null
    /**
     * Set together with selectedFileUri in onActivityResult; the MIME type comes from the content
     * resolver and may be null.
     */
    private var mimeType: String? = null
    private var fileName: String? = null

    /**
     * Set while a document upload coroutine runs, so extra taps on submit return early until the
     * finally block clears it.
     */
    private var isUploading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_verification)

        repository = EarningNetworkRepository(this)

        // Views must be bound before the setup calls, because each of them reads lateinit view
        // fields.
        initializeViews()
        setupToolbar()
        setupClickListeners()
        setupMethodChooser()
    }

    private fun initializeViews() {
        toolbar = findViewById(R.id.toolbar)
        btnSubmitVerification = findViewById(R.id.btnSubmitVerification)
        loadingView = findViewById(R.id.loadingView)

        radioGroupMethod = findViewById(R.id.radioGroupMethod)
        layoutDocumentUpload = findViewById(R.id.layoutDocumentUpload)
        tilDocumentType = findViewById(R.id.tilDocumentType)
        etDocumentType = findViewById(R.id.etDocumentType)
        btnSelectDocument = findViewById(R.id.btnSelectDocument)
        tvFileName = findViewById(R.id.tvFileName)
        layoutSecretCode = findViewById(R.id.layoutSecretCode)
        tilSecretCode = findViewById(R.id.tilSecretCode)
        etSecretCode = findViewById(R.id.etSecretCode)

        btnSubmitVerification.isEnabled = false // Initially false until a document is selected
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = "Account Verification"
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupMethodChooser() {
        // First view shown
        layoutDocumentUpload.visibility = View.VISIBLE
        layoutSecretCode.visibility = View.GONE
        btnSubmitVerification.text = "SUBMIT DOCUMENTS"
        
        // Each switch recomputes the shared button's enabled state from the input now shown. For
        // example, switching to the code method with "12345" typed leaves it disabled, and
        // switching back to upload enables it only if a file was already picked.
        radioGroupMethod.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbDocumentUpload) {
                layoutDocumentUpload.visibility = View.VISIBLE
                layoutSecretCode.visibility = View.GONE
                btnSubmitVerification.text = "SUBMIT DOCUMENTS"
                btnSubmitVerification.isEnabled = selectedFileUri != null
            } else if (checkedId == R.id.rbSecretCode) {
                layoutDocumentUpload.visibility = View.GONE
                layoutSecretCode.visibility = View.VISIBLE
                btnSubmitVerification.text = "VALIDATE CODE"
                // Enabled depends on code length = 6
                btnSubmitVerification.isEnabled = etSecretCode.text?.length == 6
            }
        }

        // Acts only while the code method is checked, so typing while the upload layout is shown
        // never changes the button.
        etSecretCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (radioGroupMethod.checkedRadioButtonId == R.id.rbSecretCode) {
                    btnSubmitVerification.isEnabled = s?.length == 6
                }
            }
        })
    }

    private fun setupClickListeners() {
        btnSelectDocument.setOnClickListener {
            openFilePicker()
        }

        btnSubmitVerification.setOnClickListener {
            // Any state other than the code option, including no checked button, goes to document
            // submission.
            if (radioGroupMethod.checkedRadioButtonId == R.id.rbSecretCode) {
                submitCodeVerification()
            } else {
                submitDocumentVerification()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun openFilePicker() {
        // The wildcard type together with EXTRA_MIME_TYPES lets the picker accept several types
        // while limiting choices to PDF, JPEG and PNG.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(android.content.Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf", "image/jpeg", "image/png"))
        }
        startActivityForResult(intent, PICK_FILE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A cancelled pick, or a result with no data Uri, leaves any earlier selection as it
            // was.
            data?.data?.let { uri ->
                // Retain uri read permission
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                
                selectedFileUri = uri
                mimeType = contentResolver.getType(uri)
                fileName = getFileNameFromUri(uri)
                
                tvFileName.text = "File selected: $fileName, MIME: $mimeType"
                tvFileName.visibility = View.VISIBLE
                btnSubmitVerification.isEnabled = true
                
                Log.d(TAG, "File selected: $fileName, MIME: $mimeType")
            }
        }
    }

    /**
     * Queries every column and reads DISPLAY_NAME from the first row. It returns null when the
     * cursor is null, has no rows or lacks that column, and `use` closes the cursor in every case.
     */
    private fun getFileNameFromUri(uri: Uri): String? {
        val cursor = contentResolver.query(uri, null, null, null, null)
        return cursor?.use {
            if (it.moveToFirst()) {
                val nameIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                if (nameIndex != -1) it.getString(nameIndex) else null
            } else null
        }
    }

    private fun submitDocumentVerification() {
        if (isUploading) return
        
        // Input made only of whitespace trims to empty and is rejected with an error on the
        // document type field.
        val docType = etDocumentType.text?.trim().toString()
        if (docType.isEmpty()) {
            tilDocumentType.error = "Please specify document type (e.g., National ID)"
            return
        } else {
            tilDocumentType.error = null
        }

        // Copying the field to a local gives a non-null smart-cast value, which is the Uri the
        // coroutine uploads even if the field changes later.
        val uri = selectedFileUri
        if (uri == null) {
            showSnackbar("Please select a document to upload.", Snackbar.LENGTH_LONG)
            return
        }

        isUploading = true
        showLoadingView(true, "Uploading Document...")
        btnSubmitVerification.text = "UPLOADING..."

        lifecycleScope.launch {
            try {
                // A failure can come back two ways: as a failed Result, shown in a snackbar, or as
                // a thrown exception, which is logged and shown. In both cases the finally block
                // clears the flag, hides the overlay and restores the label.
                val result = repository.submitVerification(docType, uri)
                
                result.fold(
                    onSuccess = { response ->
                        showSubmissionSuccessDialog(response.message)
                    },
                    onFailure = { exception ->
                        showSnackbar("Submission Failed: ${exception.message}", Snackbar.LENGTH_LONG)
                    }
                )
            } catch (e: Exception) {
                Log.e(TAG, "Verification submission exception: ${e.message}", e)
                showSnackbar("An error occurred: ${e.message}", Snackbar.LENGTH_LONG)
            } finally {
                isUploading = false
                // Hiding the overlay also re-enables the submit and file buttons.
                showLoadingView(false)
                btnSubmitVerification.text = "SUBMIT DOCUMENTS"
            }
        }
    }

    private fun submitCodeVerification() {
        val secretCode = etSecretCode.text?.trim().toString()
        // The length is checked after trimming, so " 12345 " counts as five characters and is
        // rejected.
        if (secretCode.length != 6) {
            tilSecretCode.error = "Code must be exactly 6 characters"
            return
        } else {
            tilSecretCode.error = null
        }

        showLoadingView(true, "Validating Code...")
        btnSubmitVerification.text = "VALIDATING..."
        btnSubmitVerification.isEnabled = false

        // Unlike the upload path, there is no in-progress flag; repeat taps are blocked only by
        // the disabled button.
        lifecycleScope.launch {
            try {
                val result = repository.verifySecretCode(secretCode)
                
                result.fold(
                    onSuccess = { response ->
                        showSubmissionSuccessDialog(response.message)
                    },
                    onFailure = { exception ->
                        showSnackbar("Validation Failed: ${exception.message}", Snackbar.LENGTH_LONG)
                        tilSecretCode.error = exception.message
                    }
                )
            } catch (e: Exception) {
                Log.e(TAG, "Code verification exception: ${e.message}", e)
                showSnackbar("An error occurred: ${e.message}", Snackbar.LENGTH_LONG)
            } finally {
                showLoadingView(false)
                btnSubmitVerification.text = "VALIDATE CODE"
                // After any outcome the button is enabled again, whatever the field now holds,
                // until the next text change re-checks the length.
                btnSubmitVerification.isEnabled = true
            }
        }
    }

    private fun showSubmissionSuccessDialog(message: String?) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_action_success, null)
        // Falls back to a fixed message when the response has none.
        dialogView.findViewById<TextView>(R.id.tvDialogMessage).text = message ?: "Your verification request was submitted successfully and is now pending review."
        
        AlertDialog.Builder(this, R.style.PremiumDialogTheme)
            .setTitle("Verification Status")
            .setView(dialogView)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                // Closes the verification screen once the user acknowledges success.
                finish()
            }
            .create()
            .show()
    }

    private fun showLoadingView(show: Boolean, message: String? = null) {
        // Both views are looked up on each call rather than read from fields.
        val loadingOverlay = findViewById<FrameLayout>(R.id.loadingView)
        val loadingMessage = findViewById<TextView>(R.id.tvLoadingMessage)

        // A coroutine's finally block can call this after the user has left, so it touches no
        // views once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return

        loadingOverlay.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            // Text is set only when showing. When hiding, the old message stays on the overlay
            // while it is gone.
            loadingMessage.text = message ?: "Loading..."
        }
        
        // Disable inputs while loading
        btnSubmitVerification.isEnabled = !show
        // Locks the file picker during any request, so the selected Uri cannot change mid-upload
        // from this button.
        btnSelectDocument.isEnabled = !show
    }

    private fun showSnackbar(message: String, duration: Int) {
        // Anchored to the activity's content root, so it does not depend on any particular view in
        // the layout.
        Snackbar.make(findViewById(android.R.id.content), message, duration).show()
    }
}
