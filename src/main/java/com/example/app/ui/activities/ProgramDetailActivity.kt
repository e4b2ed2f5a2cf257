/*
 * Shows the detail screen for one MatchResult that the launching Intent carries under
 * EXTRA_MATCH_RESULT. onCreate reads that Parcelable, and if it is absent it shows a toast and
 * closes. Otherwise it wires the toolbar, then setupUI fills the text views with names, points, a
 * qualification badge and cutoffs. setupUI also hands the rows built by generateRequirementStatus
 * to a RequirementStatusAdapter. A group counts as met or not by matching generated text against
 * the result's missingRequirements list.
 */
package com.example.app.ui.activities

import android.os.Build
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.app.MatchResult
import com.example.app.R
import com.example.app.models.RequirementStatus
import com.example.app.ui.adapters.RequirementStatusAdapter
import com.example.app.utils.GradeCalculator

import kotlin.math.roundToInt

class ProgramDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key under which the caller must put a Parcelable MatchResult; it is the
         * only value this screen reads from its intent.
         */
        const val EXTRA_MATCH_RESULT = "extra_match_result"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_program_detail)

        // API 33 adds the typed getParcelableExtra and deprecates the untyped one, so older
        // devices still use the untyped call.
        val matchResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra<MatchResult>(EXTRA_MATCH_RESULT, MatchResult::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<MatchResult>(EXTRA_MATCH_RESULT)
        }

        // With no result there is nothing to show, so the screen closes, and the return keeps
        // setupToolbar and setupUI from running with null.
        if (matchResult == null) {
            Toast.makeText(this, "Program data missing.", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        setupToolbar()
        setupUI(matchResult)
    }

    private fun setupToolbar() {
        // If the layout has no toolbar view, findViewById gives null and no listener is set;
        // otherwise the navigation button closes the screen.
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { finish() }
    }

    private fun setupUI(matchResult: MatchResult) {
        val program = matchResult.program
        
        findViewById<TextView>(R.id.tvInstitutionName).text = program.institutionName
        findViewById<TextView>(R.id.tvProgramName).text = program.programmeName
        // Points are rounded to the nearest whole number and shown against a fixed 48, e.g. 41.5
        // shows as 42 / 48.
        findViewById<TextView>(R.id.tvUserPoints).text = "Your Points: ${matchResult.userPoints.roundToInt()} / 48"

        // Branches are tried in order. Qualifying wins first. Next, no missing subjects with a
        // match of 90 or more gives the close match. Then any missing subject gives subjects not
        // met. The rest, no missing subjects and under 90 (e.g. 85), is a reach program.
        val qualificationBadge = when {
            matchResult.meetsRequirements -> "YOU QUALIFY"
            matchResult.missingRequirements.isEmpty() && matchResult.matchPercentage >= 90 -> "CLOSE MATCH (Points Low)"
            matchResult.missingRequirements.isNotEmpty() -> "SUBJECTS NOT MET"
            else -> "REACH PROGRAM"
        }
        
        findViewById<TextView>(R.id.tvQualificationBadge).text = qualificationBadge
        
        // Cutoff Points
        val cutoff2024: String = program.cutoff2024?.toString() ?: "N/A"
        findViewById<TextView>(R.id.tvCutoff2024).text = cutoff2024
        
        val cutoff2023: String = program.cutoff2023?.toString() ?: "N/A"
        findViewById<TextView>(R.id.tvCutoff2023).text = cutoff2023

        // Requirements List
        val requirementsList = generateRequirementStatus(matchResult)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerRequirements)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = RequirementStatusAdapter(requirementsList)
    }

    private fun generateRequirementStatus(matchResult: MatchResult): List<RequirementStatus> {
        val list = mutableListOf<RequirementStatus>()
        // If two subjects share a code, associateBy keeps the later one.
        val userGradesMap = matchResult.userSubjects.associateBy { it.subjectCode }
        
        for (group in matchResult.program.subjectRequirementGroups) {
            val req = group.subjectRequirement
            // The shown text joins codes with " / ", while the check below builds its text with
            // "/" and no spaces.
            val desc = "Minimum ${req.minimumGrade} in one of: ${req.subjectCodes.joinToString(" / ")}"
            // A group counts as met unless this exact "Missing …" text is in missingRequirements.
            // If that wording or the "/" separator changes, every group shows as met.
            val isMet = !matchResult.missingRequirements.contains("Missing ${req.minimumGrade} in: ${req.subjectCodes.joinToString("/")}")
            
            var userGradeText: String? = null
            if (isMet) {
                // For a met group, takes the first listed code the user has whose grade reaches
                // the minimum by GradeCalculator.meetsMinimumGrade; codes the user lacks are
                // dropped.
                val qualifyingGrade = req.subjectCodes.mapNotNull { userGradesMap[it] }
                    .firstOrNull { GradeCalculator.meetsMinimumGrade(it.grade, req.minimumGrade) }
                // The enum name is shown with _MINUS and _PLUS turned into - and +, e.g. B_PLUS
                // shows as B+; with no qualifying grade the text is "Met".
                userGradeText = qualifyingGrade?.grade?.name?.replace("_MINUS", "-")?.replace("_PLUS", "+") ?: "Met"
            }
            
            list.add(RequirementStatus(desc, isMet, userGradeText))
        }
        return list
    }
}
