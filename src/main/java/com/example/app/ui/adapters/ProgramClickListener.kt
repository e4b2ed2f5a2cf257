/*
 * Single-method callback that receives the MatchResult a user clicked.
 */
package com.example.app.ui.adapters

import com.example.app.MatchResult

interface ProgramClickListener {
    fun onProgramClicked(matchResult: MatchResult)
}
