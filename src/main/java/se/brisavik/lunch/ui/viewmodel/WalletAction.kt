/*
 * Actions a wallet screen can send; only adding to Google Wallet exists.
 */
package se.brisavik.lunch.ui.viewmodel

sealed class WalletAction {
    data object AddToGoogleWallet : WalletAction()
}
