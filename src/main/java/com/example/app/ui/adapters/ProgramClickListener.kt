package com.example.app.ui.adapters

import kotlin.text.MatchResult

/**
 * MatchResult here is kotlin.text.MatchResult, the regex match type.
 */
interface ProgramClickListener {
    fun onProgramClicked(matchResult: MatchResult)
}
