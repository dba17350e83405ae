/*
 * Immutable snapshot of the balance card's display text and top-up flag.
 */
package se.brisavik.lunch.ui.components.viewmodels

data class BalanceCardUiState(
    val balance: String = "",
    val topUpAmount: String = "",
    val topUpDate: String = "",
    val employer: String = "",
    var isTopUpDisabled: Boolean = false
)
