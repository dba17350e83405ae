/*
 * UI state for the GPay screen, starting as loading with no GPayStatus and the unblock dialog
 * hidden.
 */
package se.brisavik.lunch.ui.components.viewmodels

import se.brisavik.lunch.models.GPayStatus

data class GPayUiState(
    val isLoading: Boolean = true,
    val status: GPayStatus? = null,
    val showUnblockDialog: Boolean = false
)
