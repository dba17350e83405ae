/*
 * Wallet screen flags; both buttons start visible and the wallet unprovisioned.
 */
package se.brisavik.lunch.ui.viewmodel

data class WalletUiState(
    val shouldShowWalletButton: Boolean = true,
    val shouldShowOrderPhysicalCard: Boolean = true,
    val walletProvisioned: Boolean = false
)
