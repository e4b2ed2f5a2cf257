/*
 * Runs a two-step course matcher inside one FrameLayout: a grade-entry step built from reusable
 * subject rows, and a results step that lists matching programs. When Calculate is tapped, the
 * rows are read into SubjectGrade values and checked for count, ineligible grades and duplicates.
 * They are then handed to ProgramViewModel, which computes cluster points and matches that the
 * inner ProgramAdapter renders, filters, sorts and marks for comparison. subjectViews keeps the
 * row views alive across step swaps, and isCalculating blocks overlapping calculations. The
 * results-step views are lateinit and assigned only when that step is inflated, so observers check
 * isInitialized first. PDF export reads the view model's current values, builds the report on the
 * IO dispatcher, and offers to open or share the file through a FileProvider URI.
 */
package com.example.app

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.app.data.ProgramDatabase
import com.example.app.data.ProgramRepository
import com.example.app.ui.activities.ComparisonActivity
import com.example.app.ui.activities.ProgramDetailActivity
import com.example.app.ui.viewmodels.ProgramViewModel
import com.example.app.ui.viewmodels.ViewModelFactory
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CourseGeneratorActivity : AppCompatActivity() {

    // View references
    private lateinit var stepContainer: FrameLayout
    private lateinit var progressBar: ProgressBar
    /**
     * Internal rather than private, so other classes in this module can reach this indicator and
     * the message label below.
     */
    internal lateinit var linearProgressBar: LinearProgressIndicator
    internal lateinit var tvLoadingMessage: TextView

    // Subject management
    private val subjectViews = mutableListOf<View>()

    // State management flags
    private var isCalculating = false

    /**
     * Created lazily on first access through the factory; applicationContext is passed so the
     * database and repository hold the application rather than this activity.
     */
    internal val programViewModel: ProgramViewModel by viewModels {
        val database = ProgramDatabase.getDatabase(applicationContext)
        val repository = ProgramRepository(database.programDao(), applicationContext)
        ViewModelFactory(repository)
    }

    /**
     * Pairs of subject code and display name. Dropdowns show only the names, and collectSubjects
     * maps the typed name back to its pair by exact, case-sensitive match after trimming.
     */
    private val availableSubjects = listOf(
        "ENG(101)" to "English", "KIS(102)" to "Kiswahili", "MAT A(121)" to "Mathematics Alt A",
        "MAT B(122)" to "Mathematics Alt B", "PHY(232)" to "Physics", "CHE(233)" to "Chemistry",
        "BIO(231)" to "Biology", "HAG(311)" to "History", "GEO(312)" to "Geography",
        "CRE(313)" to "CRE", "IRE(314)" to "IRE", "HRE(315)" to "HRE",
        "HSC(441)" to "Home Science", "AGR(443)" to "Agriculture", "CMP(451)" to "Computer Studies",
        "BST(565)" to "Business Studies"
    )

    /**
     * Grade strings offered in each row; they are parsed by Grade.fromString, and X, Y and W are
     * later rejected by handleCalculateClicked.
     */
    private val grades = listOf("A", "A-", "B+", "B", "B-", "C+", "C", "C-", "D+", "D", "D-", "E", "X", "Y", "W")

    // Limits and request codes
    companion object {
        // The Calculate button stays disabled, and validateSubjects fails, until this many rows
        // parse into subjects.
        private const val MIN_SUBJECTS_FOR_CALCULATION = 7
        // Enforced only when adding rows through handleAddSubject; the first grade step starts
        // with four rows.
        private const val MAX_SUBJECTS = 8
        // Matched against requestCode in onRequestPermissionsResult to recognise the storage
        // permission request.
        private const val STORAGE_PERMISSION_CODE = 101
        // Used as the minimum number of selected program codes before ComparisonActivity is
        // opened.
        private const val MIN_SUBJECTS_FOR_COMPARISON = 2
        // Caps the comparison list in the adapter's Compare button and appears in the comparison
        // button label.
        private const val MAX_COMPARISON_PROGRAMS = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters here. The layout must be set before initializeViews looks up ids, and
        // initializeViews must run before initializeDatabase, because lifecycleScope starts its
        // coroutine immediately on the main thread and showLoading reads the lateinit
        // stepContainer during this call.
        setContentView(R.layout.activity_course_generator)

        // Initialize views
        initializeViews()

        // Setup toolbar
        setupToolbar()

        // Initialize database and load programs
        initializeDatabase()

        // Show initial step
        showGradeInputStep()

        // Observe ViewModel changes
        observeViewModel()
    }

    private fun initializeViews() {
        stepContainer = findViewById(R.id.stepContainer)
        progressBar = findViewById(R.id.circularProgress)
        linearProgressBar = findViewById(R.id.linearProgressBar)
        tvLoadingMessage = findViewById(R.id.tvLoadingMessage)
    }

    /**
     * The safe call skips setup if the layout has no toolbar; the navigation icon goes through the
     * same handler that back uses on the grade step.
     */
    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            title = "Course Matcher"
            setNavigationOnClickListener { handleBackNavigation() }
        }
    }

    /**
     * Helper to control visibility of both the circular loader and the linear progress bar
     */
    private fun showLoading(show: Boolean, message: String? = null) {
        // Guards against a call before initializeViews has assigned the indicators; stepContainer
        // below has no such guard.
        if (::progressBar.isInitialized) {
            progressBar.isVisible = show
        }

        // Gray out the UI while loading
        stepContainer.alpha = if (show) 0.5f else 1.0f

        if (::linearProgressBar.isInitialized && ::tvLoadingMessage.isInitialized) {
            linearProgressBar.isVisible = show
            tvLoadingMessage.isVisible = show

            // A null message falls back to the database text; the one-argument overload never
            // passes null when showing, so it gets "Loading..." instead.
            if (show) {
                // If a specific message is provided (like for PDF), use it; otherwise use default init text
                tvLoadingMessage.text = message ?: "Initializing database..."

                // Set to indeterminate mode (animating loop)
                linearProgressBar.isIndeterminate = true
                // Clears any value left from an earlier determinate run, so the bar restarts from
                // zero if it is switched back to determinate mode.
                linearProgressBar.progress = 0
            } else {
                linearProgressBar.isIndeterminate = false
            }
        }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled with the activity. The finally block hides the
     * loader whether loading succeeds or throws.
     */
    private fun initializeDatabase() {
        lifecycleScope.launch {
            try {
                // Show our custom UI immediately
                showLoading(true, "Loading program database...")

                // Load the programs into the database
                programViewModel.initializeDatabase()

            } catch (e: Exception) {
                showError("Failed to load programs database. Please try again. Error: ${e.message}")
            } finally {
                // Hide our custom UI
                showLoading(false)
            }
        }
    }

    /**
     * The child at index 0 is always the current step, because every step swap removes all views
     * before adding one. From results this returns to grade entry; otherwise the exit dialog is
     * shown.
     */
    override fun onBackPressed() {
        if (stepContainer.childCount > 0 && stepContainer.getChildAt(0).id == R.id.stepResults) {
            showGradeInputStep()
        } else {
            handleBackNavigation()
        }
    }

    private fun handleBackNavigation() {
        // The results step is recognised by the id that showResultsStep assigns to its root.
        if (stepContainer.childCount > 0 && stepContainer.getChildAt(0).id == R.id.stepResults) {
            showGradeInputStep()
        } else {
            MaterialAlertDialogBuilder(this)
                .setTitle("Exit Course Matcher")
                .setMessage("Are you sure you want to exit? Your entered grades will be lost.")
                .setPositiveButton("Exit") { _, _ -> finish() }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    /**
     * Inflates a fresh grade step on every visit but reuses the saved row views, so entered
     * subjects and grades reappear after returning from results.
     */
    private fun showGradeInputStep() {
        val stepView = layoutInflater.inflate(R.layout.step_grade_input, stepContainer, false)
        stepView.id = R.id.stepGradeInput
        // Keeps exactly one child in the container, which the back handling and the results-step
        // lookups rely on.
        stepContainer.removeAllViews()
        stepContainer.addView(stepView)

        val subjectContainer = stepView.findViewById<LinearLayout>(R.id.subjectInputContainer)
        val btnAddSubject = stepView.findViewById<MaterialButton>(R.id.btnAddSubject)
        val btnCalculate = stepView.findViewById<MaterialButton>(R.id.btnCalculate)

        // The first visit creates four empty rows. Later visits move each saved row out of the
        // discarded step first, because addView throws if a view already has a parent.
        if (subjectViews.isEmpty()) {
            repeat(4) { addSubjectRow(subjectContainer) }
        } else {
            subjectViews.forEach { view ->
                (view.parent as? ViewGroup)?.removeView(view)
                subjectContainer.addView(view)
            }
        }

        // Listeners are rebound on every visit because the buttons are new views each time.
        btnAddSubject.setOnClickListener { handleAddSubject(subjectContainer) }
        btnCalculate.setOnClickListener { handleCalculateClicked() }
        // Sets the initial label from whatever the reused rows already contain.
        updateCalculateButtonState(btnCalculate)
    }

    private fun handleAddSubject(subjectContainer: LinearLayout) {
        if (subjectViews.size < MAX_SUBJECTS) {
            addSubjectRow(subjectContainer)
        } else {
            showSnackbar("Maximum $MAX_SUBJECTS subjects allowed")
        }
    }

    /**
     * Each row gets its own adapters; a threshold of 1 shows suggestions after the first typed
     * character.
     */
    private fun addSubjectRow(container: LinearLayout) {
        val rowView = layoutInflater.inflate(R.layout.item_subject_input, container, false)
        val subjectDropdown = rowView.findViewById<AutoCompleteTextView>(R.id.subjectDropdown)
        val gradeDropdown = rowView.findViewById<AutoCompleteTextView>(R.id.gradeDropdown)
        val btnRemove = rowView.findViewById<ImageButton>(R.id.btnRemove)

        // Only display names are offered, so a chosen item leaves the name as text, which
        // collectSubjects resolves back to its code.
        subjectDropdown.setAdapter(ArrayAdapter(this, R.layout.dropdown_item_light, availableSubjects.map { it.second }))
        subjectDropdown.setTextColor(Color.BLACK)
        subjectDropdown.threshold = 1

        gradeDropdown.setAdapter(ArrayAdapter(this, R.layout.dropdown_item_light, grades))
        gradeDropdown.setTextColor(Color.BLACK)
        gradeDropdown.threshold = 1

        // The listener captures this row's view, so it removes exactly this row from both the
        // layout and subjectViews, and it refuses when only one row is left.
        btnRemove.setOnClickListener {
            if (subjectViews.size > 1) {
                (rowView.parent as? ViewGroup)?.removeView(rowView)
                subjectViews.remove(rowView)
                showSnackbar("Subject removed")
                // Recounts only if the grade step is on screen; on the results step the lookup
                // finds no button.
                updateCalculateButtonStateIfVisible()
            } else {
                showSnackbar("At least one subject is required")
            }
        }

        // Picking an item also changes the text, so both listeners may fire; the recount gives the
        // same result either way.
        subjectDropdown.setOnItemClickListener { _, _, _, _ -> updateCalculateButtonStateIfVisible() }
        gradeDropdown.setOnItemClickListener { _, _, _, _ -> updateCalculateButtonStateIfVisible() }
        subjectDropdown.addTextChangedListener(SimpleTextWatcher { updateCalculateButtonStateIfVisible() })
        gradeDropdown.addTextChangedListener(SimpleTextWatcher { updateCalculateButtonStateIfVisible() })

        // The row is added to the layout and to subjectViews together, so list order matches
        // on-screen order.
        container.addView(rowView)
        subjectViews.add(rowView)
    }

    /**
     * Checks run in a fixed order, and each failure shows a dialog and stops: running guard,
     * valid-row count, ineligible grades, then duplicates. For example, eight rows with one left
     * blank yield seven subjects and pass the count check.
     */
    private fun handleCalculateClicked() {
        if (isCalculating) return

        val subjects = collectSubjects()

        val validationResult = validateSubjects(subjects)
        if (!validationResult.isValid) {
            showValidationError(validationResult.message)
            return
        }

        // Runs after the count check, so seven parsed rows with one X still reach this warning
        // rather than the count message.
        val invalidGrades = subjects.filter { it.grade == Grade.X || it.grade == Grade.Y || it.grade == Grade.W }
        if (invalidGrades.isNotEmpty()) {
            showInvalidGradeWarning(invalidGrades)
            return
        }

        // Keyed by subject code. Two rows both reading "Physics" group under PHY(232) with size 2,
        // so ["PHY(232)"] is returned and the dialog shows "Physics".
        val duplicates = findDuplicateSubjects(subjects)
        if (duplicates.isNotEmpty()) {
            showDuplicateWarning(duplicates, subjects)
            return
        }

        performCalculation(subjects)
    }

    /**
     * Rows with a blank field, a name not in availableSubjects, or a grade that Grade.fromString
     * returns null for are dropped silently. The result can therefore be shorter than the number
     * of rows on screen.
     */
    private fun collectSubjects(): List<SubjectGrade> {
        return subjectViews.mapNotNull { view ->
            val subjectName = view.findViewById<AutoCompleteTextView>(R.id.subjectDropdown).text.toString().trim()
            val gradeStr = view.findViewById<AutoCompleteTextView>(R.id.gradeDropdown).text.toString().trim()

            if (subjectName.isNotEmpty() && gradeStr.isNotEmpty()) {
                val fullSubject = availableSubjects.find { it.second == subjectName }
                val grade = Grade.fromString(gradeStr)
                if (fullSubject != null && grade != null) SubjectGrade(fullSubject.first, fullSubject.second, grade) else null
            } else null
        }
    }

    /**
     * The message stays empty when the input is valid.
     */
    private data class ValidationResult(val isValid: Boolean, val message: String = "")

    /**
     * The empty case is checked first so it gets its own message; otherwise, for example, five
     * subjects fail with "at least 7".
     */
    private fun validateSubjects(subjects: List<SubjectGrade>): ValidationResult {
        return when {
            subjects.isEmpty() -> ValidationResult(false, "Please enter at least one subject")
            subjects.size < MIN_SUBJECTS_FOR_CALCULATION -> ValidationResult(false, "Please enter at least $MIN_SUBJECTS_FOR_CALCULATION subjects for accurate score calculation")
            else -> ValidationResult(true)
        }
    }

    private fun showInvalidGradeWarning(invalidGrades: List<SubjectGrade>) {
        // Lists each entry as "name (grade name)", for example "Physics (X)".
        val gradesList = invalidGrades.joinToString(", ") { "${it.subjectName} (${it.grade.name})" }
        MaterialAlertDialogBuilder(this)
            .setTitle("Ineligible Grades Found")
            .setMessage("You have entered invalid grades (X: Absent, Y: Malpractice, W: Withheld):\n\n$gradesList\n\nResults are not eligible for placement unless grades are corrected.")
            .setPositiveButton("OK", null)
            .show()
    }

    /**
     * Returns codes in first-occurrence order, taken from groupBy's insertion-ordered map.
     */
    private fun findDuplicateSubjects(subjects: List<SubjectGrade>): List<String> {
        return subjects.groupBy { it.subjectCode }.filter { it.value.size > 1 }.keys.toList()
    }

    private fun showDuplicateWarning(duplicates: List<String>, subjects: List<SubjectGrade>) {
        // Maps each duplicate code back to the name of the first subject that carries it.
        val duplicateNames = duplicates.mapNotNull { code -> subjects.find { it.subjectCode == code }?.subjectName }
        MaterialAlertDialogBuilder(this)
            .setTitle("Duplicate Subjects Detected")
            .setMessage("You have entered the following subjects more than once:\n\n${duplicateNames.joinToString(", ")}\n\nPlease remove duplicates before continuing.")
            .setPositiveButton("OK", null)
            .show()
    }

    private fun showValidationError(message: String) {
        MaterialAlertDialogBuilder(this)
            .setTitle("Invalid Input")
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }

    /**
     * Stores the entered grades, runs the match calculation and switches to the results step.
     */
    private fun performCalculation(subjects: List<SubjectGrade>) {
        // Checked again here because this is the method that sets the flag. Setting it before
        // launch makes a second tap in the same frame return early.
        if (isCalculating) return
        isCalculating = true

        showLoading(show = true, message = "Analysing Your Results (0%)...")

        lifecycleScope.launch {
            try {
                // Phase 1: Update user state
                programViewModel.updateSubjectGrades(subjects)

                // Phase 2: Calculate cluster points and find matching programs
                programViewModel.calculateAndFindMatches()

                // Phase 3: UI Transition
                withContext(Dispatchers.Main) {
                    // The results step must be inflated first, because displayResults writes to
                    // lateinit views that only initializeResultsViews assigns.
                    showResultsStep()
                    // Renders the view model's matchResults as they stand once
                    // calculateAndFindMatches has returned.
                    displayResults(programViewModel.matchResults)
                    showSnackbar("Analysis complete!")
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showError("Calculation failed: ${e.message}")
                }
            } finally {
                // Runs after success or failure, so a failed calculation never leaves the flag set
                // or the loader visible.
                withContext(Dispatchers.Main) {
                    isCalculating = false
                    showLoading(false)
                }
            }
        }
    }

    /**
     * Recounts through collectSubjects, so only parsed rows count. Five valid rows disable the
     * button with "Enter 2 more subject(s)"; seven or more enable it.
     */
    private fun updateCalculateButtonState(button: MaterialButton) {
        val validCount = collectSubjects().size
        val hasEnoughSubjects = validCount >= MIN_SUBJECTS_FOR_CALCULATION

        button.isEnabled = hasEnoughSubjects
        button.text = if (hasEnoughSubjects) {
            "Calculate & Find Matches"
        } else {
            "Enter ${MIN_SUBJECTS_FOR_CALCULATION - validCount} more subject(s)"
        }
    }

    /**
     * Does nothing while the results step is shown, since that layout has no btnCalculate.
     */
    private fun updateCalculateButtonStateIfVisible() {
        stepContainer.findViewById<MaterialButton>(R.id.btnCalculate)?.let {
            updateCalculateButtonState(it)
        }
    }

    /**
     * These are assigned only in initializeResultsViews; reading them before the results step is
     * first shown throws, which is why observers check isInitialized.
     */
    private lateinit var tvClusterPoints: TextView
    private lateinit var tvMatchCount: TextView
    private lateinit var btnViewComparison: MaterialButton
    private lateinit var tvOverallGrade: TextView
    private lateinit var etSearch: TextInputEditText

    private lateinit var programMatchAdapter: ProgramAdapter

    /**
     * Calls run in this order because setupResultsButtons uses btnViewComparison, which
     * initializeResultsViews assigns.
     */
    private fun showResultsStep() {
        val resultsView = layoutInflater.inflate(R.layout.step_results, stepContainer, false)
        resultsView.id = R.id.stepResults
        stepContainer.removeAllViews()
        stepContainer.addView(resultsView)

        initializeResultsViews(resultsView)
        setupResultsButtons(resultsView)
        setupRecyclerView(resultsView)
    }

    private fun initializeResultsViews(view: View) {
        tvClusterPoints = view.findViewById(R.id.tvClusterPoints)
        tvMatchCount = view.findViewById(R.id.tvMatchCount)
        btnViewComparison = view.findViewById(R.id.btnViewComparison)
        tvOverallGrade = view.findViewById(R.id.tvOverallGrade)
        // If the layout has no etSearch, a detached field is created so the lateinit property is
        // still set.
        etSearch = view.findViewById(R.id.etSearch) ?: TextInputEditText(this) // Fallback to avoid crash
    }

    private fun setupResultsButtons(view: View) {
        btnViewComparison.setOnClickListener { handleViewComparisonClicked() }
        // Optional buttons are wired only if present; Edit Grades returns to the grade step with
        // the saved rows.
        view.findViewById<MaterialButton>(R.id.btnExportPdf)?.setOnClickListener { checkPermissionAndGeneratePdf() }
        view.findViewById<MaterialButton>(R.id.btnFilters)?.setOnClickListener { showFilterOptions() }
        view.findViewById<MaterialButton>(R.id.btnSort)?.setOnClickListener { showSortOptions() }
        view.findViewById<MaterialButton>(R.id.btnEditGrades)?.setOnClickListener { showGradeInputStep() }
    }

    private fun setupRecyclerView(view: View) {
        // A new, empty adapter is made on every visit; displayResults fills it.
        programMatchAdapter = ProgramAdapter()
        view.findViewById<RecyclerView>(R.id.recyclerResults)?.apply {
            layoutManager = LinearLayoutManager(this@CourseGeneratorActivity)
            adapter = programMatchAdapter
            setHasFixedSize(true) // Performance optimization
        }
    }

    /**
     * Reads the current StateFlow values instead of collecting them. For example, 38.456 points
     * show as "C: 38.46 / 48.0", and a list of one gives "1 matching program found".
     */
    private fun displayResults(matches: List<MatchResult>) {
        val clusterPoints = programViewModel.weightedClusterPoints.value
        val grade = programViewModel.overallAggregateGrade.value

        tvClusterPoints.text = "C: ${"%.2f".format(clusterPoints)} / 48.0"
        tvOverallGrade.text = "OAG: $grade"
        tvMatchCount.text = "${matches.size} matching program${if (matches.size != 1) "s" else ""} found"

        programMatchAdapter.submitList(matches)
    }

    private fun handleViewComparisonClicked() {
        // Opens ComparisonActivity only with at least two selected codes. The subjects extra
        // compiles only because userSubjects holds Parcelable elements.
        if (programViewModel.comparisonList.value.size < MIN_SUBJECTS_FOR_COMPARISON) {
            showSnackbar("Select at least $MIN_SUBJECTS_FOR_COMPARISON programs to compare")
        } else {
            startActivity(Intent(this, ComparisonActivity::class.java)
                .putStringArrayListExtra("comparison_codes", ArrayList(programViewModel.comparisonList.value))
                .putParcelableArrayListExtra("user_subjects", ArrayList(programViewModel.userSubjects.value)))
        }
    }

    private fun showFilterOptions() {
        // The dialog passes each option's index to applyFilter, so this order must match its when
        // branches.
        val options = arrayOf("All Programs", "Programs I Qualify For", "Close Matches (90%+)", "Reach Programs")
        MaterialAlertDialogBuilder(this)
            .setTitle("Filter Programs")
            .setItems(options) { dialog, which -> applyFilter(which); dialog.dismiss() }
            .show()
    }

    /**
     * Always starts from the view model's full list, so filters do not stack and any earlier sort
     * is lost. Options 1 and 2 can overlap: a qualifying 95% program appears in both. An 85%
     * program that does not qualify appears only under option 3.
     */
    private fun applyFilter(filterType: Int) {
        val allMatches = programViewModel.matchResults
        val filteredList = when (filterType) {
            1 -> allMatches.filter { it.meetsRequirements }
            2 -> allMatches.filter { it.matchPercentage >= 90 }
            3 -> allMatches.filter { !it.meetsRequirements && it.matchPercentage < 90 }
            else -> allMatches
        }
        programMatchAdapter.submitList(filteredList)
        tvMatchCount.text = "${filteredList.size} filtered program${if (filteredList.size != 1) "s" else ""} found"
    }

    private fun showSortOptions() {
        val options = arrayOf("Match Percentage (High to Low)", "Match Percentage (Low to High)", "Cutoff Score (High to Low)", "Cutoff Score (Low to High)", "Institution Name (A-Z)", "Program Name (A-Z)")
        MaterialAlertDialogBuilder(this)
            .setTitle("Sort Programs")
            .setItems(options) { dialog, which -> applySorting(which); dialog.dismiss() }
            .show()
    }

    private fun applySorting(sortType: Int) {
        // Sorts the list currently shown, so an active filter is kept. A null cutoff sorts as 0.0,
        // so those programs go last when descending and first when ascending.
        val currentList = programMatchAdapter.getCurrentList()
        val sortedList = when (sortType) {
            0 -> currentList.sortedByDescending { it.matchPercentage }
            1 -> currentList.sortedBy { it.matchPercentage }
            2 -> currentList.sortedByDescending { it.program.cutoff2024 ?: 0.0 }
            3 -> currentList.sortedBy { it.program.cutoff2024 ?: 0.0 }
            // Plain string ordering compares character codes, so capitalised names come before
            // lowercase ones.
            4 -> currentList.sortedBy { it.program.institutionName }
            5 -> currentList.sortedBy { it.program.programmeName }
            else -> currentList
        }
        programMatchAdapter.submitList(sortedList)
        showSnackbar("Programs sorted")
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            programViewModel.weightedClusterPoints.collect { /* Values updated in displayResults */ }
        }
        lifecycleScope.launch {
            programViewModel.overallAggregateGrade.collect { /* Values updated in displayResults */ }
        }
        lifecycleScope.launch {
            // Collects only while the activity is at least STARTED and restarts on each return. A
            // new list is drawn only when it is non-empty and the results step is showing, so an
            // empty emission keeps the old list.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                programViewModel.matchResultsFlow.collect { matches ->
                    if (matches.isNotEmpty() && stepContainer.findViewById<View>(R.id.stepResults) != null) {
                        displayResults(matches)
                    }
                }
            }
        }
        lifecycleScope.launch {
            programViewModel.matchResultsFlow.collect { /* Results are rendered by the lifecycle-aware collector */ }
        }
        lifecycleScope.launch { ProgressFlowObserver(this@CourseGeneratorActivity).observe() }
        // Refresh the compare buttons when the comparison list changes
        lifecycleScope.launch {
            // Every change relabels the comparison button and rebinds all rows. This is how each
            // card's Compare or Remove label and enabled state get refreshed, since
            // onBindViewHolder reads the list only at bind time.
            programViewModel.comparisonList.collect {
                if (::btnViewComparison.isInitialized) btnViewComparison.text = "Compare (${it.size}/$MAX_COMPARISON_PROGRAMS)"
                if (::programMatchAdapter.isInitialized) {
                    programMatchAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun checkPermissionAndGeneratePdf() {
        // From API 29 no storage permission is requested. Below that, a denied permission is
        // requested here and the result arrives in onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            triggerPdfGeneration()
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                triggerPdfGeneration()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION_CODE)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // grantResults can be empty when the request is interrupted, so that case is treated
            // as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                triggerPdfGeneration()
            } else {
                showError("Storage permission is required to save the PDF report.")
            }
        }
    }

    private fun triggerPdfGeneration() {
        // Snapshots the view model's values on the main thread before the background work starts;
        // with no matches it stops before any loader is shown.
        val subjects = programViewModel.userSubjects.value
        val weightedClusterPoints = programViewModel.weightedClusterPoints.value
        val rawClusterPoints = programViewModel.rawClusterPoints.value
        val matches = programViewModel.matchResults
        val aggregateGrade = programViewModel.overallAggregateGrade.value

        if (matches.isEmpty()) {
            showSnackbar("No matches to export")
            return
        }

        // Trigger UI for PDF generation
        showLoading(true, "Generating PDF Report...")

        // The file is built on the IO dispatcher, and every UI update switches back to Main. A
        // null return from the generator is treated as failure.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val pdfFile = com.example.app.utils.PdfReportGenerator.generateReport(
                    this@CourseGeneratorActivity, subjects, weightedClusterPoints, matches, rawClusterPoints, aggregateGrade
                )
                withContext(Dispatchers.Main) {
                    showLoading(false)
                    if (pdfFile != null) showPdfSuccessDialog(pdfFile) else showError("Failed to generate PDF report. Please try again.")
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showLoading(false)
                    showError("Failed to generate PDF: ${e.message}")
                }
            }
        }
    }


    private fun openPdfFile(file: java.io.File) {
        try {
            // The authority must match a FileProvider declared for this package. getUriForFile
            // throws for files outside its configured paths, and the catch below reports that.
            val uri = androidx.core.content.FileProvider.getUriForFile(this, "${packageName}.fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/pdf")
                // Lets the receiving viewer read the content URI without holding storage
                // permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Keeps the viewer out of the back stack once the user leaves it.
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            }
            if (intent.resolveActivity(packageManager) != null) startActivity(intent) else showSnackbar("No app found to open PDF files.")
        } catch (e: Exception) { showError("Failed to open PDF: ${e.message}") }
    }

    private fun showPdfSuccessDialog(file: java.io.File) {
        MaterialAlertDialogBuilder(this)
            .setTitle("PDF Generated Successfully")
            .setMessage("Your report has been saved to:\n\nDownloads/${file.name}")
            .setPositiveButton("Open PDF") { _, _ -> openPdfFile(file) }
            .setNeutralButton("Share") { _, _ -> sharePdfFile(file) }
            .setNegativeButton("OK", null)
            .show()
    }

    private fun sharePdfFile(file: java.io.File) {
        try {
            // Uses the same FileProvider authority as openPdfFile; the read grant on the inner
            // intent applies to the app the user picks in the chooser.
            val uri = androidx.core.content.FileProvider.getUriForFile(this, "${packageName}.fileprovider", file)
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intent, "Share PDF Report"))
        } catch (e: Exception) { showError("Failed to share PDF: ${e.message}") }
    }

    // Helper extension/methods for UI feedback
    private fun showLoading(show: Boolean) {
        // Calls that pass only a Boolean resolve to this overload; showing uses "Loading...", and
        // hiding passes null.
        showLoading(show, if (show) "Loading..." else null)
    }
    /**
     * Anchored to stepContainer, which exists from onCreate onward.
     */
    private fun showSnackbar(message: String) = Snackbar.make(stepContainer, message, Snackbar.LENGTH_SHORT).show()
    private fun showError(message: String) = MaterialAlertDialogBuilder(this).setTitle("Error").setMessage(message).setPositiveButton("OK", null).show()

    /**
     * Adapts TextWatcher to one lambda that runs after every text change.
     */
    private class SimpleTextWatcher(val afterTextChanged: () -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) { afterTextChanged() }
    }

    /**
     * An inner class so it can read programViewModel and call the activity's showSnackbar. Every
     * list replacement triggers a full rebind.
     */
    inner class ProgramAdapter : RecyclerView.Adapter<ProgramAdapter.ViewHolder>() {
        private var programs = listOf<MatchResult>()

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvMatchBadge: TextView = view.findViewById(R.id.tvMatchBadge)
            val tvMatchPercentage: TextView = view.findViewById(R.id.tvMatchPercentage)
            val tvInstitution: TextView = view.findViewById(R.id.tvInstitution)
            val tvProgramName: TextView = view.findViewById(R.id.tvProgramName)
            val tvCutoff2023: TextView = view.findViewById(R.id.tvCutoff2023)
            val tvCutoff2022: TextView = view.findViewById(R.id.tvCutoff2022)
            val programCard: LinearLayout = view.findViewById(R.id.programCard)
            val btnCompare: MaterialButton = view.findViewById(R.id.btnCompare)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_program_match, parent, false)
            return ViewHolder(view)
        }

        /**
         * Selection state is read from the comparison list at bind time. Badge priority is
         * qualification, then 90% or more, then reach: a 95% program that does not qualify shows
         * "Close Match", while a qualifying 80% program shows "You Qualify".
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val matchResult = programs[position]
            val ctx = holder.itemView.context
            val prog = matchResult.program

            // Pre-calculate logic before binding to UI elements
            val isSelected = programViewModel.comparisonList.value.contains(prog.progCode)
            val currentSelectionCount = programViewModel.comparisonList.value.size

            holder.tvMatchPercentage.text = "${matchResult.matchPercentage}%"
            holder.tvInstitution.text = prog.institutionName
            holder.tvProgramName.text = prog.programmeName
            holder.tvCutoff2023.text = prog.cutoff2024?.toString() ?: "N/A"
            holder.tvCutoff2022.text = prog.cutoff2023?.toString() ?: "N/A"

            when {
                matchResult.meetsRequirements -> {
                    holder.tvMatchBadge.text = "✓ You Qualify"
                    holder.tvMatchBadge.setBackgroundColor(ctx.getColor(R.color.success_green))
                }
                matchResult.matchPercentage >= 90 -> {
                    holder.tvMatchBadge.text = "Close Match"
                    holder.tvMatchBadge.setBackgroundColor(ctx.getColor(R.color.purple_200))
                }
                else -> {
                    holder.tvMatchBadge.text = "Reach Program"
                    holder.tvMatchBadge.setBackgroundColor(ctx.getColor(R.color.primary_blue))
                }
            }

            holder.programCard.setBackgroundColor(if (isSelected) ctx.getColor(R.color.light_blue) else Color.WHITE)
            holder.programCard.setOnClickListener {
                // Pass the result object to detail activity
                ctx.startActivity(Intent(ctx, ProgramDetailActivity::class.java).apply { putExtra(ProgramDetailActivity.EXTRA_MATCH_RESULT, matchResult) })
            }

            holder.btnCompare.text = if (isSelected) "Remove" else "Compare"
            // Selected rows stay enabled so they can be removed. Once three programs are selected,
            // every unselected row is disabled.
            holder.btnCompare.isEnabled = isSelected || currentSelectionCount < MAX_COMPARISON_PROGRAMS

            // The click uses isSelected and the count captured at bind time; after the toggle, the
            // comparisonList collector rebinds the rows with fresh values.
            holder.btnCompare.setOnClickListener {
                // Prevent selecting if already at max for a new addition
                if (!isSelected && currentSelectionCount >= MAX_COMPARISON_PROGRAMS) {
                    showSnackbar("Maximum $MAX_COMPARISON_PROGRAMS programs can be compared")
                    return@setOnClickListener
                }

                programViewModel.toggleProgramForComparison(prog.progCode)
                showSnackbar("Program ${if (isSelected) "removed from" else "added to"} comparison list")
            }
        }

        override fun getItemCount() = programs.size

        /**
         * Replaces the list outright with no diffing; filters and sorting pass in new lists.
         */
        fun submitList(newList: List<MatchResult>) {
            programs = newList
            notifyDataSetChanged()
        }

        /**
         * Returns the list currently displayed, which applySorting reorders.
         */
        fun getCurrentList() = programs
    }
}
