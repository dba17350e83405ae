/*
 * Immutable digital card screen state that starts as LOADING and is changed only through copy.
 */
package se.brisavik.lunch.ui.viewmodel

import se.brisavik.lunch.ui.components.common.ProgressState

data class DigitalCardUiState(
    val cardState: ProgressState = ProgressState.LOADING,
    val isNewUser: Boolean = true,
    val issueError: String = "",
)
