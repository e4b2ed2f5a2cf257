package com.example.app.ui.activities

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.example.app.R
import com.example.app.SubjectGrade
import com.example.app.data.ProgramDatabase
import com.example.app.data.ProgramRepository
import com.example.app.ui.viewmodels.ProgramViewModel
import com.example.app.ui.viewmodels.ViewModelFactory
import com.example.app.utils.GradeCalculator
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Activity that allows users to compare the metrics of selected programs.
 */
class ComparisonActivity : AppCompatActivity() {
    
    /**
     * The factory lambda runs only when the ViewModel is first created, so the database and
     * repository are not rebuilt on later accesses.
     */
    private val programViewModel: ProgramViewModel by viewModels {
        val database = ProgramDatabase.getDatabase(applicationContext)
        val repository = ProgramRepository(database.programDao(), applicationContext)
        ViewModelFactory(repository)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comparison)
        // This screen's ViewModel is its own: the chosen programmes and the grades come with the intent.
        if (programViewModel.comparisonList.value.isEmpty()) {
            intent.getStringArrayListExtra("comparison_codes")?.forEach(programViewModel::toggleProgramForComparison)
            intent.getParcelableArrayListExtra<SubjectGrade>("user_subjects")?.let(programViewModel::updateSubjectGrades)
        }
        
        setupToolbar()
        loadComparisonData()
    }
    
    private fun setupToolbar() {
        // Looked up as nullable, and every toolbar call is null-safe, so a layout without a
        // toolbar does not throw.
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        toolbar?.setNavigationOnClickListener { 
            finish() 
        }
        // The count is read once here, so later changes to the comparison list do not update the
        // title.
        toolbar?.title = "Program Comparison (${programViewModel.comparisonList.value.size})"
    }

    private fun loadComparisonData() {
        val comparisonContainer = findViewById<LinearLayout>(R.id.comparisonContainer)
        
        // Launch a coroutine to load the programs selected for comparison
        lifecycleScope.launch {
            // 1. Load programs from the Comparison List
            val programsToCompare = programViewModel.getProgramsForComparison()
            
            // 2. Get User Subjects (Required for point calculation)
            val userSubjects = programViewModel.userSubjects.value
            
            // With fewer than two programs, no card is inflated and the screen closes after the
            // toast.
            if (programsToCompare.size < 2) {
                Toast.makeText(this@ComparisonActivity, "Select at least 2 programs for comparison.", Toast.LENGTH_LONG).show()
                finish()
                return@launch
            }

            programsToCompare.forEach { program ->
                // Use GradeCalculator to estimate the user's points for this program
                val breakdown = GradeCalculator.calculateWeightedClusterPoints(program, userSubjects)
                
                // Inflate and populate the comparison card layout
                val cardView = layoutInflater.inflate(R.layout.item_comparison_card, comparisonContainer, false) as MaterialCardView
                
                cardView.findViewById<TextView>(R.id.tvCompProgramName).text = program.programmeName
                cardView.findViewById<TextView>(R.id.tvCompInstitution).text = program.institutionName
                
                val cutoffText = "Cutoff: ${program.cutoff2024?.toString() ?: "N/A"}"
                cardView.findViewById<TextView>(R.id.tvCompCutoff).text = cutoffText
                
                // Rounded for display, so 41.5 becomes "Your Points: 42 / 48". roundToInt throws
                // on NaN.
                val scoreText = "Your Points: ${breakdown.rawClusterPoints.roundToInt()} / 48"
                cardView.findViewById<TextView>(R.id.tvCompYourScore).text = scoreText
                
                // Only the first requirement group is shown. An empty list or missing requirement
                // gives "N/A". A card layout without tvCompRequirement shows no minimum grade.
                val requirements = program.subjectRequirementGroups.firstOrNull()?.subjectRequirement
                val minGradeText = "Min Grade: ${requirements?.minimumGrade ?: "N/A"}"
                cardView.findViewById<TextView?>(R.id.tvCompRequirement)?.text = minGradeText
                
                // The card was inflated against the container with attachToRoot false, so it is
                // attached only here.
                comparisonContainer.addView(cardView)
            }
        }
    }
}
