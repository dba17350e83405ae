package se.brisavik.lunch.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import se.brisavik.lunch.ui.components.BalanceCard
import se.brisavik.lunch.ui.components.viewmodels.BalanceCardUiState
import se.brisavik.lunch.ui.components.viewmodels.GPayUiState

/**
 * The balance card of the balance tab; its top-up half opens the top-up tab.
 */
@Composable
fun BalanceFragmentContent(topUpUiState: BalanceCardUiState, googlePayState: State<GPayUiState>, fragment: BalanceFragment) {
    BalanceCard(topUpUiState, googlePayState.value, onClick = { fragment.mainTabInteraction?.navigateToTopUp() })
}
