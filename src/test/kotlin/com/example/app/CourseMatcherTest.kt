/*
 * Robolectric tests of the KCSE course matcher. One group follows the user's path from the welcome
 * screen, through the sign-in screen's course generator button, to grade entry, matching,
 * filtering, sorting, programme detail, comparison and PDF export. The other group checks
 * GradeCalculator's mean grade, cluster points and eligibility directly. The screen tests share
 * helpers that type grades into subject rows, wait for all 40 bundled programmes to reach the
 * database before pressing Calculate, and read results through the adapter's current list. The
 * counts they assert depend on the grade sets good and weak. PdfEngineShadow replaces
 * PdfDocument's native methods so the export can run on the JVM.
 */
package com.example.app

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.example.app.data.Program
import com.example.app.data.ProgramDatabase
import com.example.app.data.SubjectRequirement
import com.example.app.data.SubjectRequirementGroup
import com.example.app.ui.activities.ComparisonActivity
import com.example.app.ui.activities.ProgramDetailActivity
import com.example.app.utils.GradeCalculator
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.OutputStream

@RunWith(RobolectricTestRunner::class)
class CourseMatcherTest {

    /**
     * Seven strong grades: enough subjects to enable Calculate, giving mean grade A and cluster
     * points in the forties.
     */
    private val good = listOf(
        "English" to "A", "Kiswahili" to "A-", "Mathematics Alt A" to "A", "Physics" to "A-",
        "Chemistry" to "A", "Biology" to "B+", "Geography" to "A-"
    )
    /**
     * Seven weak grades: mean C+, 15 matches, 10 of them qualifying.
     */
    private val weak = listOf(
        "English" to "C", "Kiswahili" to "C-", "Mathematics Alt A" to "D+", "Biology" to "C",
        "Chemistry" to "D+", "Geography" to "C+", "CRE" to "C"
    )

    @Before
    fun setUp() {
        Launch.fresh()
    }

    @Test
    fun j18GradesGiveMeanGradeClusterPointsAndMatches_calculateOffBelowSeven() {
        val matcher = openMatcher()
        val calculate = matcher.findViewById<MaterialButton>(R.id.btnCalculate)
        // Six rows are one short of the seven subjects needed, so Calculate stays off and says how
        // many are missing.
        enterGrades(matcher, good.take(6))
        assertFalse(calculate.isEnabled)
        assertEquals("Enter 1 more subject(s)", calculate.text.toString())

        // enterGrades only adds rows up to the list's size and overwrites the six already filled,
        // so one row is added here.
        enterGrades(matcher, good)
        assertTrue(calculate.isEnabled)
        val list = calculate(matcher)
        assertEquals("OAG: A", text(matcher, R.id.tvOverallGrade))
        // The exact points are not fixed, only the form: two decimals starting with 4, out of
        // 48.0.
        assertTrue(text(matcher, R.id.tvClusterPoints).matches(Regex("C: 4\\d\\.\\d\\d / 48\\.0")))
        assertEquals("40 matching programs found", text(matcher, R.id.tvMatchCount))
        assertEquals(40, list.adapter!!.itemCount)
        assertEquals("✓ You Qualify", rowText(list, 0, R.id.tvMatchBadge))

        // A weak result still finds the programmes within its reach.
        matcher.findViewById<View>(R.id.btnEditGrades).performClick()
        enterGrades(matcher, weak)
        matcher.findViewById<View>(R.id.btnCalculate).performClick()
        // Calculate is pressed directly here because the calculate helper waits for a non-empty
        // list, which still holds from the first run. The test waits on the new count text
        // instead.
        Launch.until { matcher.findViewById<TextView>(R.id.tvMatchCount)?.text?.toString() == "15 matching programs found" }
        assertEquals("OAG: C+", text(matcher, R.id.tvOverallGrade))
    }

    @Test
    fun j18RowRemovedAfterEditGradesLeavesScreenAndCount() {
        val matcher = openMatcher()
        enterGrades(matcher, good)
        calculate(matcher)
        matcher.findViewById<View>(R.id.btnEditGrades).performClick()
        val rows = matcher.findViewById<LinearLayout>(R.id.subjectInputContainer)
        // Index 6 is the seventh and last subject row.
        val last = rows.getChildAt(6)
        last.findViewById<View>(R.id.btnRemove).performClick()
        Launch.idleFor(100)
        assertEquals(6, rows.childCount)
        // The removed row must leave the view tree, not just be hidden, and Calculate again asks
        // for one more subject.
        assertNull(last.parent)
        val calculate = matcher.findViewById<MaterialButton>(R.id.btnCalculate)
        assertFalse(calculate.isEnabled)
        assertEquals("Enter 1 more subject(s)", calculate.text.toString())
    }

    @Test
    fun j19FilterSortAndProgrammeDetail() {
        val matcher = openMatcher()
        enterGrades(matcher, weak)
        val list = calculate(matcher)

        // Filters and Sort open list dialogs; chooseItem picks an entry by its position.
        matcher.findViewById<View>(R.id.btnFilters).performClick()
        chooseItem(1) // Programs I Qualify For
        assertEquals("10 filtered programs found", text(matcher, R.id.tvMatchCount))
        // shown reads the adapter's current list, so the check covers every filtered row, not only
        // those on screen.
        assertTrue(shown(list).all { it.meetsRequirements })

        matcher.findViewById<View>(R.id.btnSort).performClick()
        chooseItem(2) // Cutoff Score (High to Low)
        // A missing 2024 cutoff counts as 0.0 for the order check.
        val cutoffs = shown(list).map { it.program.cutoff2024 ?: 0.0 }
        assertEquals(10, cutoffs.size)
        assertEquals(cutoffs.sortedDescending(), cutoffs)

        matcher.findViewById<View>(R.id.btnFilters).performClick()
        chooseItem(3) // Reach Programs
        // With the weak grades exactly one programme is a reach, and tapping its card opens the
        // detail screen.
        assertEquals(listOf("Bachelor of Purchasing and Supply Management"), shown(list).map { it.program.programmeName })
        row(list, 0).findViewById<View>(R.id.programCard).performClick()

        val detail = Launch.start(shadowOf(matcher).nextStartedActivity)
        assertTrue(detail is ProgramDetailActivity)
        Launch.idleFor(100)
        // The first requirement asks for C- in Mathematics, and weak has D+, so row 0 shows X. Row
        // 1 is met with the user's C.
        assertEquals("SUBJECTS NOT MET", text(detail, R.id.tvQualificationBadge))
        val rows = detail.findViewById<RecyclerView>(R.id.recyclerRequirements)
        assertEquals("Minimum C- in one of: MAT A(121) / MAT B(122)", rowText(rows, 0, R.id.tvRequirementDescription))
        assertEquals("X", rowText(rows, 0, R.id.tvStatusIcon))
        assertEquals("✓", rowText(rows, 1, R.id.tvStatusIcon))
        assertEquals("C", rowText(rows, 1, R.id.tvUserGrade))
    }

    @Test
    fun j20CompareChosenProgrammes() {
        val matcher = openMatcher()
        enterGrades(matcher, good)
        val list = calculate(matcher)
        // The first two names shown, read before comparing, are the ones the comparison screen
        // must list.
        val chosen = shown(list).take(2).map { it.program.programmeName }.toSet()
        row(list, 0).findViewById<View>(R.id.btnCompare).performClick()
        Launch.idleFor(100)
        row(list, 1).findViewById<View>(R.id.btnCompare).performClick()
        Launch.idleFor(100)
        val compare = matcher.findViewById<MaterialButton>(R.id.btnViewComparison)
        // The button counts the chosen programmes against 3.
        assertEquals("Compare (2/3)", compare.text.toString())
        compare.performClick()

        val comparison = Launch.start(shadowOf(matcher).nextStartedActivity)
        assertTrue(comparison is ComparisonActivity)
        val cards = comparison.findViewById<LinearLayout>(R.id.comparisonContainer)
        // Waits for both cards or for the screen to finish. The next line rejects finishing, so a
        // screen that closes itself fails at once instead of timing out.
        Launch.until { cards.childCount == 2 || comparison.isFinishing }
        assertFalse(comparison.isFinishing)
        assertEquals("Program Comparison (2)", comparison.findViewById<Toolbar>(R.id.toolbar).title.toString())
        assertEquals(chosen, (0 until 2).map { cards.getChildAt(it).findViewById<TextView>(R.id.tvCompProgramName).text.toString() }.toSet())
        // The first card's points come from the good grades, so they start with 4 like the cluster
        // points above.
        assertTrue(cards.getChildAt(0).findViewById<TextView>(R.id.tvCompYourScore).text.startsWith("Your Points: 4"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Config(shadows = [PdfEngineShadow::class])
    fun j21PdfReportInDownloadsThenOpenOrShare() {
        // External and public storage both point at a temporary folder, so the report lands in its
        // Download subfolder, where it can be listed.
        val storage = RuntimeEnvironment.getTempDirectory().create("storage")
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
        val matcher = openMatcher()
        // A viewer activity registered for application/pdf, so opening the saved report has
        // something to resolve to.
        val viewer = ComponentName("com.example.viewer", "com.example.viewer.PdfViewer")
        shadowOf(matcher.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(matcher.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataType("application/pdf")
        })
        enterGrades(matcher, good)
        calculate(matcher)

        val open = exportPdf(matcher)
        val message = open.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.startsWith("Your report has been saved to:"))
        // single() also checks that exactly one file was written.
        val pdf = File(storage.toFile(), "Download").listFiles()!!.single()
        // The name is KCSE_Match_Report_, then eight digits, an underscore and six digits.
        assertTrue(pdf.name.matches(Regex("KCSE_Match_Report_\\d{8}_\\d{6}\\.pdf")))
        assertEquals("Your report has been saved to:\n\nDownloads/${pdf.name}", message)
        open.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Launch.idleFor(100)
        val view = shadowOf(matcher).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The viewer gets a content URI from the app's FileProvider under the downloads path, plus
        // read permission, rather than a file path.
        assertEquals(Uri.parse("content://com.example.app.fileprovider/downloads/${pdf.name}"), view.data)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // A second export shows a new dialog; its neutral button shares the file through a chooser
        // that wraps ACTION_SEND.
        exportPdf(matcher).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        Launch.idleFor(100)
        val chooser = shadowOf(matcher).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.example.app.fileprovider", stream.authority)
        assertTrue(stream.lastPathSegment!!.endsWith(".pdf"))
    }

    @Test
    fun gradeCalculatorMeanGradeBandsFromBestSeven() {
        // Subjects are named S0, S1 and so on because only the grades affect the mean.
        fun oag(vararg grades: Grade) =
            GradeCalculator.calculateOverallAggregateGrade(grades.mapIndexed { i, g -> SubjectGrade("S$i", "S$i", g) })
        // The points per grade are A 12, A- 11, B+ 10, B 9 and down by one. Seven B is 63, which
        // bands as B+. Seven C is 42, or B-. Six D+ plus B+ is 34, or C+. Six D+ plus B is 33, or
        // C.
        assertEquals(Grade.B_PLUS, oag(*Array(7) { Grade.B }))                        // 63
        assertEquals(Grade.B_MINUS, oag(*Array(7) { Grade.C }))                       // 42
        assertEquals(Grade.C_PLUS, oag(*Array(6) { Grade.D_PLUS }, Grade.B_PLUS))     // 34
        assertEquals(Grade.C, oag(*Array(6) { Grade.D_PLUS }, Grade.B))               // 33
        assertEquals(Grade.C, oag(*Array(6) { Grade.D_PLUS }, Grade.B, Grade.D_MINUS)) // the eighth, D-, is dropped
    }

    @Test
    fun gradeCalculatorClusterPointsFollowRequirementGroups() {
        // Points: ENG 9, KIS 12, MAT A 10, PHY 6, CHE 11, BIO 12, GEO 3, for an aggregate of 63.
        val subjects = subjects("ENG(101)" to Grade.B, "KIS(102)" to Grade.A, "MAT A(121)" to Grade.B_PLUS,
            "PHY(232)" to Grade.C, "CHE(233)" to Grade.A_MINUS, "BIO(231)" to Grade.A, "GEO(312)" to Grade.D)
        // The first four subjects the groups name, in group order, not the user's best four.
        val engineering = program(30.0, listOf("MAT A(121)") to "C+", listOf("PHY(232)", "CHE(233)") to "C", listOf("ENG(101)") to "C")
        val result = GradeCalculator.calculateWeightedClusterPoints(engineering, subjects)
        // Group order gives MAT A 10, then PHY 6 and CHE 11 from the two-subject group, then ENG
        // 9, making 36. KIS and BIO at 12 are left out.
        assertEquals(10.0 + 6.0 + 11.0 + 9.0, result.rawClusterPoints, 0.0)
        assertEquals(63.0, result.totalAggregatePoints, 0.0)
        // A named subject the user did not take leaves its slot to the best remaining subjects.
        val computing = program(30.0, listOf("CMP(451)") to "C+")
        // With CMP absent, the four slots take the best subjects overall: KIS 12, BIO 12, CHE 11,
        // MAT A 10, making 45.
        assertEquals(12.0 + 12.0 + 11.0 + 10.0, GradeCalculator.calculateWeightedClusterPoints(computing, subjects).rawClusterPoints, 0.0)
    }

    @Test
    fun gradeCalculatorEligibilityWithMissingSubjectAndXYWGrades() {
        val subjects = subjects("ENG(101)" to Grade.B, "KIS(102)" to Grade.A, "MAT A(121)" to Grade.B_PLUS,
            "PHY(232)" to Grade.C, "CHE(233)" to Grade.A_MINUS, "BIO(231)" to Grade.A, "GEO(312)" to Grade.D)
        val computing = program(30.0, listOf("MAT A(121)") to "B", listOf("CMP(451)") to "C+")
        // MAT A at B+ meets its B but CMP is absent. The result is still returned, listing only
        // that unmet line.
        val missing = GradeCalculator.checkProgramEligibility(computing, subjects, 45.0, 45.0)!!
        assertFalse(missing.meetsRequirements)
        assertEquals(listOf("Missing C+ in: CMP(451)"), missing.missingRequirements)
        assertEquals(100, missing.matchPercentage)

        val maths = program(40.0, listOf("MAT A(121)") to "B")
        val met = GradeCalculator.checkProgramEligibility(maths, subjects, 36.0, 36.0)!!
        // With a cutoff of 40, the subjects are met but 36 points is under the cutoff, while 42
        // passes on the next line.
        assertFalse(met.meetsRequirements) // subjects met, points below the cutoff
        assertEquals(90, met.matchPercentage)
        assertTrue(GradeCalculator.checkProgramEligibility(maths, subjects, 42.0, 42.0)!!.meetsRequirements)

        // Absent (X), malpractice (Y) and withheld (W) results are not placed at all.
        for (code in listOf("x", "Y", "w")) {
            // Swaps the last subject, Geography, for a flagged grade. The codes come in mixed
            // case, so Grade.fromString accepts both cases.
            val flagged = subjects.dropLast(1) + SubjectGrade("GEO(312)", "Geography", Grade.fromString(code)!!)
            assertNull(GradeCalculator.checkProgramEligibility(maths, flagged, 42.0, 42.0))
        }
    }

    // --- the user's steps ---

    private fun openMatcher(): CourseGeneratorActivity {
        val welcome = Launch.launcher()
        Launch.idleFor(3000)
        welcome.findViewById<View>(R.id.btnGetStarted).performClick()
        val login = Launch.start(shadowOf(welcome).nextStartedActivity)
        // The course generator is reached from the sign-in screen without signing in.
        login.findViewById<View>(R.id.btnCourseGenerator).performClick()
        return Launch.start(shadowOf(login).nextStartedActivity) as CourseGeneratorActivity
    }

    private fun enterGrades(matcher: Activity, grades: List<Pair<String, String>>) {
        val rows = matcher.findViewById<LinearLayout>(R.id.subjectInputContainer)
        // Adds rows until there are as many as grades; rows already there are reused.
        while (rows.childCount < grades.size) matcher.findViewById<View>(R.id.btnAddSubject).performClick()
        grades.forEachIndexed { i, (subject, grade) ->
            rows.getChildAt(i).findViewById<AutoCompleteTextView>(R.id.subjectDropdown).setText(subject, false)
            rows.getChildAt(i).findViewById<AutoCompleteTextView>(R.id.gradeDropdown).setText(grade, false)
        }
    }

    /** Waits for the bundled programmes to be in the database, taps Calculate and waits for the list. */
    private fun calculate(matcher: Activity): RecyclerView {
        val dao = ProgramDatabase.getDatabase(matcher.applicationContext).programDao()
        // Calculating before all 40 programmes are stored would match against only part of them.
        Launch.until { runBlocking { dao.getProgramCount() } == 40 }
        matcher.findViewById<View>(R.id.btnCalculate).performClick()
        Launch.until { (matcher.findViewById<RecyclerView>(R.id.recyclerResults)?.adapter?.itemCount ?: 0) > 0 }
        Launch.idleFor(100)
        return matcher.findViewById(R.id.recyclerResults)
    }

    private fun exportPdf(matcher: Activity): AlertDialog {
        // Keeps the current latest dialog so the wait ends only when export shows a new one; !==
        // compares by identity.
        val before = ShadowDialog.getLatestDialog()
        matcher.findViewById<View>(R.id.btnExportPdf).performClick()
        Launch.until { ShadowDialog.getLatestDialog() !== before }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun chooseItem(index: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
        Launch.idleFor(100)
    }

    /**
     * The list the adapter is showing, after any filter and sort.
     */
    private fun shown(list: RecyclerView) = (list.adapter as CourseGeneratorActivity.ProgramAdapter).getCurrentList()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun rowText(list: RecyclerView, position: Int, id: Int) = row(list, position).findViewById<TextView>(id).text.toString()

    private fun row(list: RecyclerView, position: Int): View {
        // Only positions with a bound view holder can be read; the !! fails for a row that has not
        // been laid out.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun subjects(vararg grades: Pair<String, Grade>) = grades.map { (code, g) -> SubjectGrade(code, code, g) }

    /**
     * Builds a programme with the given cutoff and one requirement group for each pair of subject
     * codes and minimum grade.
     */
    private fun program(cutoff: Double, vararg groups: Pair<List<String>, String>) = Program(
        "T1", "Test University", "Test Programme", "Test", cutoff, null, null,
        groups.map { (codes, min) -> SubjectRequirementGroup(SubjectRequirement(codes, min), true) }
    )
}

/**
 * The JVM has no PDF engine behind android.graphics.pdf.PdfDocument (its native side is empty under
 * Robolectric): each page draws on a fresh Robolectric canvas and writeTo writes a bare PDF header.
 */
@Implements(PdfDocument::class)
class PdfEngineShadow {
    /**
     * The returned handle is passed back into the methods below, which ignore it.
     */
    @Implementation
    fun nativeCreateDocument(): Long = 1L

    /**
     * Writes the same header and end marker whatever was drawn; the tests check only the file's
     * name and location.
     */
    @Implementation
    fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) = out.write("%PDF-1.4\n%%EOF\n".toByteArray())

    companion object {
        // @JvmStatic makes this a real static method, which Robolectric needs to shadow a static
        // one. It returns the native pointer of a fresh Canvas, read by reflection.
        @JvmStatic
        @Implementation
        fun nativeStartPage(document: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long =
            ReflectionHelpers.getField(Canvas(), "mNativeCanvasWrapper")
    }
}
