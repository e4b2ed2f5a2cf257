/*
 * Builds a multi-page A4 PDF report of subject grades, cluster points and matching programmes,
 * then writes it to the public Downloads folder. generateReport resets the shared document, paint
 * and page counter, then calls the drawing steps in a fixed order. Each step draws at the shared
 * vertical cursor currentY, moves it down, and sets on the single shared Paint every attribute it
 * relies on. checkPageBreak closes the open page and starts a new one when the next block would
 * not fit above the bottom reserve. A page must be started before any drawing and finished before
 * the document is written.
 */
package com.example.app.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.os.Environment
import androidx.core.graphics.toColorInt
import com.example.app.MatchResult
import com.example.app.SubjectGrade
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.sqrt

object PdfReportGenerator {

    // Page dimensions (A4)
    private const val PAGE_WIDTH = 595
    private const val PAGE_HEIGHT = 842
    private const val MARGIN = 50
    /**
     * Usable width between the margins: 595 - 2 * 50 = 495 points. Progress bars and boxes are
     * sized from this value.
     */
    private const val CONTENT_WIDTH = PAGE_WIDTH - (2 * MARGIN)

    // Colors - Professional palette
    private val COLOR_PRIMARY = "#1E40AF".toColorInt()      // Blue
    private val COLOR_SUCCESS = "#059669".toColorInt()      // Green
    private val COLOR_WARNING = "#D97706".toColorInt()      // Orange
    private val COLOR_DANGER = "#DC2626".toColorInt()       // Red
    private val COLOR_INFO = "#6366F1".toColorInt()         // Purple
    private val COLOR_GRAY_DARK = "#374151".toColorInt()    // Dark Gray
    private val COLOR_GRAY_MEDIUM = "#6B7280".toColorInt()  // Medium Gray
    private val COLOR_GRAY_LIGHT = "#E5E7EB".toColorInt()   // Light Gray
    private val COLOR_BACKGROUND = "#F9FAFB".toColorInt()   // Background

    // Spacing
    private const val LINE_SPACING = 18f
    private const val SECTION_SPACING = 25f
    private const val SMALL_SPACING = 8f
    private const val CARD_PADDING = 12f
    private const val TABLE_ROW_HEIGHT = 24f

    // Font sizes
    private const val FONT_TITLE = 26f
    private const val FONT_SUBSECTION = 14f
    private const val FONT_SECTION_HEADER = 16f
    private const val FONT_BODY = 11f
    private const val FONT_SMALL = 9f

    /**
     * Vertical drawing cursor on the current page, in PDF points. The text drawing methods use it
     * as a baseline, and each method moves it down past what it drew.
     */
    private var currentY = 0f
    private var currentPage = 0
    /**
     * The lateinit fields are assigned in generateReport and startNewPage, so every drawing helper
     * depends on those having run first.
     */
    private lateinit var currentDocument: PdfDocument
    private lateinit var currentPaint: Paint
    private lateinit var currentCanvas: Canvas
    private lateinit var currentPageObj: PdfDocument.Page

    /**
     * Returns the written file, or null when writing throws an IOException. The call order
     * matters: the header assumes a fresh first page at the top, and the footer is drawn on
     * whatever page is open when it runs, which is the last one.
     */
    fun generateReport(
        context: Context,
        userGrades: List<SubjectGrade>,
        clusterPointsWeighted: Double,
        matchResults: List<MatchResult>,
        rawClusterPoints: Double,
        overallGrade: String
    ): File? {

        // Fresh document, page counter and paint for every call, because the object keeps its
        // state between reports.
        currentDocument = PdfDocument()
        currentPage = 0
        currentPaint = Paint().apply {
            isAntiAlias = true
        }

        // Start first page
        startNewPage()

        // Draw header
        drawHeader()

        // Draw performance summary
        drawPerformanceSummary(rawClusterPoints, clusterPointsWeighted)

        // Draw subjects
        drawGradesSection(userGrades)

        // Start new page for programs if needed
        if (currentY > PAGE_HEIGHT - 200) {
            finishCurrentPage()
            startNewPage()
        }

        // Draw matching programs
        drawMatchingProgramsSection(matchResults)

        // Add footer
        drawFooter()

        // Finish last page
        finishCurrentPage()

        // Save PDF
        val fileName = "KCSE_Match_Report_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}.pdf"
        // The timestamp goes down to seconds, so two reports made in the same second map to the
        // same file name. Locale.US keeps the digits in ASCII.
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            fileName
        )

        // The document is closed on both the success path and the IOException path, so its pages
        // are released either way.
        return try {
            FileOutputStream(file).use { outputStream ->
                currentDocument.writeTo(outputStream)
            }
            currentDocument.close()
            file
        } catch (e: IOException) {
            e.printStackTrace()
            currentDocument.close()
            null
        }
    }

    /**
     * Pages are numbered from 1. The cursor resets to the top margin (50), so content on
     * continuation pages starts there rather than below a header.
     */
    private fun startNewPage() {
        currentPage++
        val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, currentPage).create()
        currentPageObj = currentDocument.startPage(pageInfo)
        currentCanvas = currentPageObj.canvas
        currentY = MARGIN.toFloat()

        // Add page number for pages > 1
        if (currentPage > 1) {
            // Pages after the first get a centred "Page n" label at y = 812, below the 752 limit
            // that checkPageBreak keeps content above.
            currentPaint.apply {
                color = COLOR_GRAY_MEDIUM
                textSize = FONT_SMALL
                textAlign = Paint.Align.CENTER
            }
            currentCanvas.drawText("Page $currentPage", PAGE_WIDTH / 2f, PAGE_HEIGHT - 30f, currentPaint)
            // Alignment is put back to LEFT because the other drawing code assumes left-aligned
            // text unless it says otherwise.
            currentPaint.textAlign = Paint.Align.LEFT
        }
    }

    /**
     * PdfDocument allows only one open page at a time and needs it finished before writeTo. This
     * must therefore run before startNewPage and before saving.
     */
    private fun finishCurrentPage() {
        if (::currentPageObj.isInitialized) {
            currentDocument.finishPage(currentPageObj)
        }
    }

    /**
     * Breaks the page when the block would cross y = 752 (842 - 90). For example, with the cursor
     * at 700, a request for 80 gives 780 > 752, so a new page starts and the block is drawn from y
     * = 50.
     */
    private fun checkPageBreak(requiredSpace: Float) {
        if (currentY + requiredSpace > PAGE_HEIGHT - 90) {
            finishCurrentPage()
            startNewPage()
        }
    }

    /**
     * Draws the full-width bar across the top of the page and sets the cursor to 100, 20 points
     * below it. It is called only once, so only the first page gets this bar.
     */
    private fun drawHeader() {
        // Draw blue header bar
        val headerHeight = 80f
        currentPaint.apply {
            color = COLOR_PRIMARY
            style = Paint.Style.FILL
        }
        currentCanvas.drawRect(0f, 0f, PAGE_WIDTH.toFloat(), headerHeight, currentPaint)

        // Draw title in white
        currentPaint.apply {
            color = Color.WHITE
            textSize = FONT_TITLE
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textAlign = Paint.Align.LEFT
        }
        // Both title lines use the 26-point bold paint. Their baselines at 45 and 70 keep them
        // inside the 80-point bar.
        currentCanvas.drawText("NORTHWIND", MARGIN.toFloat(), 45f, currentPaint)
        currentCanvas.drawText("PROGRAM MATCHER", MARGIN.toFloat(), 70f, currentPaint)

        // Draw date on right side
        currentPaint.apply {
            color = Color.WHITE
            textSize = FONT_SMALL
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            textAlign = Paint.Align.RIGHT
        }
        // The visible date uses the device locale, unlike the file name, which uses US digits.
        val dateStr = SimpleDateFormat("dd MMMM yyyy, HH:mm", Locale.getDefault()).format(Date())
        currentCanvas.drawText(dateStr, PAGE_WIDTH - MARGIN.toFloat(), 55f, currentPaint)

        currentPaint.textAlign = Paint.Align.LEFT
        currentY = headerHeight + 20f
    }

    /**
     * Traced from a cursor of 100: the spacing and section header bring it to 158, and the box
     * spans 158 to 278. The rows and bars fall at 182, 200, 243 and 261. The method finishes at
     * 326, which leaves a gap below the box.
     */
    private fun drawPerformanceSummary(rawPoints: Double, weightedPoints: Double) {
        currentY += SECTION_SPACING
        drawSectionHeader("PERFORMANCE SUMMARY")

        // Draw summary box
        val boxHeight = 120f
        currentPaint.apply {
            color = COLOR_BACKGROUND
            style = Paint.Style.FILL
        }
        val boxRect = RectF(MARGIN.toFloat(), currentY, (PAGE_WIDTH - MARGIN).toFloat(), currentY + boxHeight)
        currentCanvas.drawRoundRect(boxRect, 8f, 8f, currentPaint)

        // Border
        currentPaint.apply {
            color = COLOR_GRAY_LIGHT
            style = Paint.Style.STROKE
            strokeWidth = 1f
        }
        currentCanvas.drawRoundRect(boxRect, 8f, 8f, currentPaint)

        // Content
        currentY += CARD_PADDING * 2

        // Raw Cluster Points with progress bar
        drawMetricRow("Raw Cluster Points (r)", "${rawPoints.roundToInt()} / 48", COLOR_GRAY_DARK)
        currentY += LINE_SPACING
        // The bar fills to the raw points out of 48. For example, 36 fills 0.75 of the 471-point
        // track, about 353 points.
        drawProgressBar(rawPoints, 48.0, COLOR_INFO)
        currentY += 27f

        // Weighted Points with progress bar
        val maxWeighted = sqrt(48.0)
        drawMetricRow("Weighted Cluster Points (C)", String.format("%.2f / %.2f", weightedPoints, maxWeighted), COLOR_PRIMARY)
        currentY += LINE_SPACING
        drawProgressBar(weightedPoints, maxWeighted, COLOR_SUCCESS)

        currentY += 49f
    }

    /**
     * Draws the label left-aligned at x = 62 and the value right-aligned at x = 533, on the same
     * baseline. The cursor is not moved, so callers advance it themselves.
     */
    private fun drawMetricRow(label: String, value: String, valueColor: Int) {
        currentPaint.apply {
            color = COLOR_GRAY_DARK
            style = Paint.Style.FILL
            textSize = FONT_BODY
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            textAlign = Paint.Align.LEFT
        }
        currentCanvas.drawText(label, MARGIN + CARD_PADDING, currentY, currentPaint)

        currentPaint.apply {
            color = valueColor
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textAlign = Paint.Align.RIGHT
            textSize = FONT_SUBSECTION
        }
        currentCanvas.drawText(value, (PAGE_WIDTH - MARGIN - CARD_PADDING).toFloat(), currentY, currentPaint)
        currentPaint.textAlign = Paint.Align.LEFT
    }

    /**
     * The track is 495 - 24 = 471 points wide. The ratio is clamped to 0..1, so a negative value
     * shows an empty bar and a value above the maximum shows a full one. The cursor moves down 16
     * points, the bar plus the small spacing.
     */
    private fun drawProgressBar(value: Double, maxValue: Double, color: Int) {
        val barWidth = CONTENT_WIDTH - (2 * CARD_PADDING)
        val barHeight = 8f
        val percentage = (value / maxValue).coerceIn(0.0, 1.0).toFloat()

        // Background
        currentPaint.apply {
            this.color = COLOR_GRAY_LIGHT
            style = Paint.Style.FILL
        }
        currentCanvas.drawRoundRect(
            MARGIN + CARD_PADDING,
            currentY,
            MARGIN + CARD_PADDING + barWidth,
            currentY + barHeight,
            4f, 4f, currentPaint
        )

        // Progress
        currentPaint.color = color
        currentCanvas.drawRoundRect(
            MARGIN + CARD_PADDING,
            currentY,
            MARGIN + CARD_PADDING + (barWidth * percentage),
            currentY + barHeight,
            4f, 4f, currentPaint
        )

        currentY += barHeight + SMALL_SPACING
    }

    /**
     * Asks for 300 points up front, so the section header and the first rows land on the same
     * page.
     */
    private fun drawGradesSection(grades: List<SubjectGrade>) {
        checkPageBreak(300f)
        drawSectionHeader("SUBJECT GRADES")

        // Table header with background
        currentPaint.apply {
            color = COLOR_PRIMARY
            style = Paint.Style.FILL
        }
        // Header band from the cursor to 24 points below it. The column titles sit on the baseline
        // 16 points down.
        currentCanvas.drawRect(MARGIN.toFloat(), currentY, (PAGE_WIDTH - MARGIN).toFloat(), currentY + 24f, currentPaint)

        currentPaint.apply {
            color = Color.WHITE
            textSize = FONT_BODY
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        currentY += 16f

        val col1X = MARGIN + 10f
        val col2X = MARGIN + 280f
        val col3X = MARGIN + 360f
        val col4X = MARGIN + 430f

        currentCanvas.drawText("SUBJECT", col1X.toFloat(), currentY, currentPaint)
        currentCanvas.drawText("CODE", col2X, currentY, currentPaint)
        currentCanvas.drawText("GRADE", col3X, currentY, currentPaint)
        currentCanvas.drawText("POINTS", col4X, currentY, currentPaint)

        currentY += LINE_SPACING - 4f

        // Sort and draw grades
        val topGrades = grades.sortedByDescending { it.grade.points }

        currentPaint.apply {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }

        // Each row advances the cursor by 16 + 14 = 30 points. The row break check asks for 34
        // points.
        topGrades.forEachIndexed { index, grade ->
            checkPageBreak(LINE_SPACING + 16f)

            // The first eight rows after sorting, meaning the eight highest-point subjects, are
            // drawn darker and bold. The note under the table ties this highlighting to the
            // cluster points.
            val isHighlighted = index < 8

            // Alternating row background
            if (index % 2 == 0) {
                currentPaint.color = COLOR_BACKGROUND
                currentPaint.style = Paint.Style.FILL
                currentCanvas.drawRect(MARGIN.toFloat(), currentY - 4f, (PAGE_WIDTH - MARGIN).toFloat(), currentY + TABLE_ROW_HEIGHT - 4f, currentPaint)
            }

            currentY += 16f

            currentPaint.apply {
                color = if (isHighlighted) COLOR_GRAY_DARK else COLOR_GRAY_MEDIUM
                textSize = FONT_BODY
            }

            // Names longer than 28 characters are cut to their first 28 characters plus an
            // ellipsis, to keep them clear of the CODE column at x = 330.
            val displayName = if (grade.subjectName.length > 28)
                grade.subjectName.substring(0, 28) + "..." else grade.subjectName

            currentCanvas.drawText(displayName, col1X.toFloat(), currentY, currentPaint)
            currentCanvas.drawText(grade.subjectCode, col2X, currentY, currentPaint)

            // Grade with color
            currentPaint.color = if (isHighlighted) COLOR_SUCCESS else COLOR_GRAY_MEDIUM
            if (isHighlighted) {
                currentPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            } else {
                currentPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            }
            currentCanvas.drawText(grade.grade.name, col3X, currentY, currentPaint)
            currentCanvas.drawText(grade.grade.points.roundToInt().toString(), col4X, currentY, currentPaint)

            currentY += LINE_SPACING - 4f
        }

        currentY += SMALL_SPACING
        currentPaint.apply {
            color = COLOR_SUCCESS
            textSize = FONT_SMALL
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
        }
        currentCanvas.drawText("\u25cf Highlighted subjects count towards your cluster points", col1X, currentY, currentPaint)

        currentY += SECTION_SPACING
    }

    /**
     * The count in the title is the full input size, and every match gets a card.
     */
    private fun drawMatchingProgramsSection(matchResults: List<MatchResult>) {
        checkPageBreak(200f)
        drawSectionHeader("MATCHING PROGRAMS (${matchResults.size} Found)")

        // Draw legend
        drawLegend()
        currentY += SMALL_SPACING

        // Sort: Qualified first, then by match percentage
        val sortedMatches = matchResults.sortedWith(
            compareByDescending<MatchResult> { it.meetsRequirements }
                .thenByDescending { it.matchPercentage }
        )

        sortedMatches.forEach { match ->
            drawProgramCard(match)
        }
    }

    /**
     * Markers sit at x = 50, 170 and 300. Each dot is centred 5 points right of its x and 3 points
     * above the baseline, with its label 15 points right of x.
     */
    private fun drawLegend() {
        val legendItems = listOf(
            Triple(COLOR_SUCCESS, "QUALIFIED", MARGIN.toFloat()),
            Triple(COLOR_INFO, "CLOSE MATCH", (MARGIN + 120f).toFloat()),
            Triple(COLOR_WARNING, "REACH", (MARGIN + 250f).toFloat())
        )

        currentPaint.textSize = FONT_SMALL
        legendItems.forEach { (color, label, x) ->
            // Draw color indicator
            currentPaint.apply {
                this.color = color
                style = Paint.Style.FILL
            }
            currentCanvas.drawCircle(x + 5f, currentY - 3f, 4f, currentPaint)

            // Draw label
            currentPaint.apply {
                this.color = COLOR_GRAY_DARK
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            }
            currentCanvas.drawText(label, x + 15f, currentY, currentPaint)
        }
        currentY += LINE_SPACING
    }

    /**
     * Traced from a card top T: the name baseline is at T+20, the institution at T+38, and the
     * match line at T+56. The badge spans T+21 to T+39, and the missing-subjects line is at T+74.
     * The extra 20 points in the break check leave room for the gap that follows the card.
     */
    private fun drawProgramCard(match: MatchResult) {
        val cardHeight = if (!match.meetsRequirements && match.missingRequirements.isNotEmpty()) 100f else 80f

        checkPageBreak(cardHeight + 20f)

        // Determine colors based on status
        val statusColor = when {
            match.meetsRequirements -> COLOR_SUCCESS
            match.matchPercentage >= 90 -> COLOR_INFO
            else -> COLOR_WARNING
        }

        // Draw card background
        currentPaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        val cardRect = RectF(MARGIN.toFloat(), currentY, (PAGE_WIDTH - MARGIN).toFloat(), currentY + cardHeight)
        currentCanvas.drawRoundRect(cardRect, 6f, 6f, currentPaint)

        // Draw left status bar
        currentPaint.apply {
            color = statusColor
            strokeWidth = 4f
            style = Paint.Style.STROKE
        }
        // The status stripe is a 4-point-wide line along the left edge of the card, drawn before
        // the thin border so the border outlines it.
        currentCanvas.drawLine(MARGIN.toFloat(), currentY, MARGIN.toFloat(), currentY + cardHeight, currentPaint)

        // Draw border
        currentPaint.apply {
            color = COLOR_GRAY_LIGHT
            strokeWidth = 1f
        }
        currentCanvas.drawRoundRect(cardRect, 6f, 6f, currentPaint)

        currentY += CARD_PADDING + 8f

        // Programme name
        currentPaint.apply {
            color = COLOR_GRAY_DARK
            textSize = FONT_BODY
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            style = Paint.Style.FILL
        }

        // Programme names are cut at 50 characters plus an ellipsis.
        val programName = if (match.program.programmeName.length > 50)
            match.program.programmeName.substring(0, 50) + "..." else match.program.programmeName
        currentCanvas.drawText(programName, (MARGIN + CARD_PADDING + 5).toFloat(), currentY, currentPaint)
        currentY += LINE_SPACING

        // Institution
        currentPaint.apply {
            color = COLOR_GRAY_MEDIUM
            textSize = FONT_SMALL
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        currentCanvas.drawText(match.program.institutionName, (MARGIN + CARD_PADDING + 5).toFloat(), currentY, currentPaint)
        currentY += LINE_SPACING

        // Match percentage and cutoff
        currentPaint.apply {
            color = COLOR_GRAY_DARK
            textSize = FONT_SMALL
        }

        val matchText = "Match: ${match.matchPercentage}%"
        currentCanvas.drawText(matchText, (MARGIN + CARD_PADDING + 5).toFloat(), currentY, currentPaint)

        // A null cutoff prints as N/A.
        val cutoffText = "Cutoff: ${match.program.cutoff2024?.toString() ?: "N/A"}"
        currentCanvas.drawText(cutoffText, (MARGIN + CARD_PADDING + 105).toFloat(), currentY, currentPaint)

        // Status badge
        val statusText = when {
            match.meetsRequirements -> "QUALIFIED"
            match.matchPercentage >= 90 -> "CLOSE MATCH"
            else -> "REACH"
        }

        // Draw badge background
        val badgeRight = PAGE_WIDTH - MARGIN - CARD_PADDING - 5
        val badgeTop = currentY - 35f
        val badgeBottom = currentY - 17f

        currentPaint.apply {
            color = statusColor
            style = Paint.Style.FILL
        }
        currentCanvas.drawRoundRect(badgeRight - 75f, badgeTop, badgeRight.toFloat(), badgeBottom, 4f, 4f, currentPaint)

        currentPaint.apply {
            color = Color.WHITE
            textSize = FONT_SMALL
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textAlign = Paint.Align.CENTER
        }
        currentCanvas.drawText(statusText, badgeRight - 37.5f, badgeTop + 12f, currentPaint)
        currentPaint.textAlign = Paint.Align.LEFT

        // Missing requirements
        if (!match.meetsRequirements && match.missingRequirements.isNotEmpty()) {
            currentY += LINE_SPACING
            currentPaint.apply {
                color = COLOR_DANGER
                textSize = FONT_SMALL
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
            }
            val missingText = "⚠ Missing ${match.missingRequirements.size} required subject(s)"
            currentCanvas.drawText(missingText, (MARGIN + CARD_PADDING + 5).toFloat(), currentY, currentPaint)
        }

        // The next card starts below this one's full height
        currentY = cardRect.bottom + SMALL_SPACING
    }

    /**
     * The title baseline is at the cursor, and the 2-point underline sits 8 points below it. The
     * cursor then moves down another 25, so content starts 33 points below the title baseline.
     */
    private fun drawSectionHeader(title: String) {
        val headerColor = COLOR_PRIMARY

        currentPaint.apply {
            color = headerColor
            textSize = FONT_SECTION_HEADER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        currentCanvas.drawText(title, MARGIN.toFloat(), currentY, currentPaint)
        currentY += SMALL_SPACING

        // Draw underline
        currentPaint.apply {
            color = headerColor
            strokeWidth = 2f
        }
        currentCanvas.drawLine(
            MARGIN.toFloat(),
            currentY,
            (PAGE_WIDTH - MARGIN).toFloat(),
            currentY,
            currentPaint
        )

        currentY += SECTION_SPACING
    }

    /**
     * Draws two centred lines at y = 792 and 804, only on the page that is open when this runs.
     * Both lines sit below the 752 limit that content stays above, and above the page number at
     * 812.
     */
    private fun drawFooter() {
        val footerY = PAGE_HEIGHT - 50f

        currentPaint.apply {
            color = COLOR_GRAY_MEDIUM
            textSize = FONT_SMALL
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
            textAlign = Paint.Align.CENTER
        }

        // Draw footer on current page (last page)
        currentCanvas.drawText(
            "This is a system generated report by Northwind for informational purpose only.",
            PAGE_WIDTH / 2f,
            footerY,
            currentPaint
        )
        currentCanvas.drawText(
            "Kindly refer to your Kuccps portal or contact us incase it doesn't meet your needs.",
            PAGE_WIDTH / 2f,
            footerY + 12f,
            currentPaint
        )

        // LEFT alignment is restored so any text drawn after the footer is not centred.
        currentPaint.textAlign = Paint.Align.LEFT
    }

}
