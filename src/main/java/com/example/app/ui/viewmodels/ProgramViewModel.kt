/*
 * Turns a user's subject grades into a ranked list of matching programs and exposes each stage's
 * output as a flow. calculateAndFindMatches reads the subjects last stored by updateSubjectGrades.
 * It computes the overall aggregate grade and a maximum cluster score, fetches programs
 * pre-filtered by that score, and checks each one for eligibility. It then publishes the sorted
 * matches while emitting progress from 0 to 100. Separately, a comparison list of up to three
 * program codes is kept and resolved to Program records on demand.
 */
package com.example.app.ui.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.app.MatchResult
import com.example.app.SubjectGrade
import com.example.app.data.Program
import com.example.app.data.ProgramRepository
import com.example.app.utils.GradeCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class ProgramViewModel(private val repository: ProgramRepository) : ViewModel() {

    private val _matchResultsFlow = MutableStateFlow<List<MatchResult>>(emptyList())
    /**
     * Started Lazily, so this flow holds emptyList until its first collector arrives. The
     * matchResults getter reads the private flow directly and needs no subscriber.
     */
    val matchResultsFlow: StateFlow<List<MatchResult>> = _matchResultsFlow.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        emptyList()
    )

    /**
     * replay = 1 lets a collector that subscribes mid-calculation receive the latest percentage at
     * once.
     */
    private val _progressFlow = MutableSharedFlow<Int>(replay = 1)
    val progressFlow: SharedFlow<Int> = _progressFlow.asSharedFlow()

    val matchResults: List<MatchResult>
        get() = _matchResultsFlow.value

    private val _rawClusterPoints = MutableStateFlow(0.0)
    val rawClusterPoints: StateFlow<Double> = _rawClusterPoints.asStateFlow()

    private val _weightedClusterPoints = MutableStateFlow(0.0)
    val weightedClusterPoints: StateFlow<Double> = _weightedClusterPoints.asStateFlow()

    private val _overallAggregateGrade = MutableStateFlow("N/A")
    val overallAggregateGrade: StateFlow<String> = _overallAggregateGrade.asStateFlow()

    private val _userSubjects = MutableStateFlow<List<SubjectGrade>>(emptyList())
    val userSubjects: StateFlow<List<SubjectGrade>> = _userSubjects.asStateFlow()

    private val _comparisonList = MutableStateFlow<List<String>>(emptyList())
    val comparisonList: StateFlow<List<String>> = _comparisonList.asStateFlow()

    fun initializeDatabase() {
        // Runs fire-and-forget on the IO dispatcher, so callers get no signal when initialisation
        // finishes.
        viewModelScope.launch(Dispatchers.IO) {
            repository.initializeDatabase()
        }
    }

    fun updateSubjectGrades(subjects: List<SubjectGrade>) {
        _userSubjects.value = subjects
    }

    /**
     * Uses only the list passed in and leaves the stored subjects and the flows untouched.
     */
    fun calculateGeneralAggregate(subjects: List<SubjectGrade>): Double {
        return GradeCalculator.calculateTotalAggregate(subjects)
    }

    suspend fun calculateAndFindMatches() {
        val subjects = _userSubjects.value
        Log.d("ProgramViewModel", "Starting calculation with ${subjects.size} subjects")

        // With fewer than seven subjects, every output is reset and progress goes back to 0, and
        // the repository is never queried. Exactly seven subjects proceed.
        if (subjects.size < 7) {
            _rawClusterPoints.value = 0.0
            _weightedClusterPoints.value = 0.0
            _overallAggregateGrade.value = "N/A"
            _matchResultsFlow.value = emptyList()
            _progressFlow.emit(0)
            return
        }

        withContext(Dispatchers.Default) {
            try {
                // Step 1: Emit initial progress
                _progressFlow.emit(0)
                Log.d("ProgramViewModel", "Progress: 0%")

                val oag = GradeCalculator.calculateOverallAggregateGrade(subjects)
                // Turns the enum name into display text, so A_MINUS becomes A- and a null grade
                // shows N/A.
                val oagText = oag?.name?.replace("_MINUS", "-")?.replace("_PLUS", "+") ?: "N/A"
                _overallAggregateGrade.value = oagText
                _progressFlow.emit(5)
                Log.d("ProgramViewModel", "Progress: 5% - OAG calculated: $oagText")

                val rScore = GradeCalculator.calculateMaxClusterScore(subjects)
                _progressFlow.emit(10)
                Log.d("ProgramViewModel", "Progress: 10% - Max R-Score: $rScore")

                // The max score lets the repository narrow the candidates before the costlier
                // per-program scoring below.
                val filteredPrograms = withContext(Dispatchers.IO) {
                    repository.getProgramsForPreFilter(rScore)
                }
                _progressFlow.emit(20)
                Log.d("ProgramViewModel", "Progress: 20% - Filtered ${filteredPrograms.size} programs")

                val total = filteredPrograms.size
                val processed = mutableListOf<MatchResult>()

                // The cluster points shown come from the first filtered program only. With no
                // programs, they keep their previous values and 25% is never emitted.
                val firstProgram = filteredPrograms.firstOrNull()
                if (firstProgram != null) {
                    val (rawPoints, weightedPoints) = GradeCalculator.calculateWeightedClusterPoints(
                        firstProgram,
                        subjects
                    )
                    _rawClusterPoints.value = rawPoints
                    _weightedClusterPoints.value = weightedPoints
                    _progressFlow.emit(25)
                    Log.d("ProgramViewModel", "Progress: 25% - Cluster points calculated: R=$rawPoints, C=$weightedPoints")
                }

                var lastEmittedProgress = 25
                filteredPrograms.forEachIndexed { index, program ->
                    val (rawPoints, weightedPoints) = GradeCalculator.calculateWeightedClusterPoints(
                        program,
                        subjects
                    )

                    val resultMatch = GradeCalculator.checkProgramEligibility(
                        program = program,
                        userSubjects = subjects,
                        userRawClusterPoints = rawPoints,
                        userWeightedClusterPoints = weightedPoints
                    )

                    if (resultMatch != null) {
                        processed.add(resultMatch)
                    }

                    // Maps loop position into the 25–95 band. For example, with total 200 and
                    // index 99, the result is 25 + (100/200 × 70) = 60. total is non-zero here
                    // because the loop body only runs for a non-empty list.
                    val calcProgress = 25 + (((index + 1).toDouble() / total) * 70).toInt()

                    // Emits when the percentage rises, at every 25th index, or on the last
                    // program. A repeated value can therefore be emitted at multiples of 25.
                    if (calcProgress > lastEmittedProgress || index % 25 == 0 || index == total - 1) {
                        _progressFlow.emit(calcProgress.coerceIn(25, 95))
                        lastEmittedProgress = calcProgress

                        if (index % 100 == 0) {
                            Log.d("ProgramViewModel", "Progress: $calcProgress% - Processed ${index + 1}/$total programs")
                        }
                    }
                }

                _progressFlow.emit(95)
                Log.d("ProgramViewModel", "Progress: 95% - All programs processed, sorting...")

                // Programs that meet requirements come first. Within each group, matches are
                // ordered by descending matchPercentage.
                val sortedMatches = processed.sortedWith(
                    compareByDescending<MatchResult> { it.meetsRequirements }
                        .thenByDescending { it.matchPercentage }
                )

                _progressFlow.emit(98)

                // Results are assigned only after sorting, so observers never see a partial or
                // unsorted list.
                _matchResultsFlow.value = sortedMatches
                _progressFlow.emit(100)
                Log.d("ProgramViewModel", "✅ Progress: 100% - Calculation complete! Found ${sortedMatches.size} matches")

            } catch (e: Exception) {
                // On failure, progress returns to 0 and results are cleared before the exception
                // is rethrown to the caller.
                Log.e("ProgramViewModel", "❌ Error during calculation", e)
                _progressFlow.emit(0)
                _matchResultsFlow.value = emptyList()
                throw e
            }
        }
    }

    fun toggleProgramForComparison(progCode: String) {
        // update applies the change atomically. A present code is removed, a new code is added
        // only while fewer than three are held, and otherwise the list is unchanged.
        _comparisonList.update { current ->
            when {
                current.contains(progCode) -> current.filter { it != progCode }
                current.size < 3 -> current + progCode
                else -> current
            }
        }
    }

    suspend fun getProgramsForComparison(): List<Program> {
        // The codes are read once before switching dispatcher, so later toggles don't affect this
        // query.
        val codes = comparisonList.value
        return withContext(Dispatchers.IO) {
            repository.getProgramsByCodes(codes)
        }
    }
}
