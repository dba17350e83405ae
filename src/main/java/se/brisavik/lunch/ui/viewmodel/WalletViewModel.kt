/*
 * Keeps wallet screen state in a StateFlow the UI observes; each setter changes one flag by
 * copying the current WalletUiState, and UI actions arrive through onAction.
 */
package se.brisavik.lunch.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class WalletViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * update retries its copy atomically, so concurrent setters never overwrite each other's
     * fields.
     */
    private var _walletUiState = MutableStateFlow(WalletUiState())
    val walletUiState: StateFlow<WalletUiState> = _walletUiState

    fun setShouldShowWalletButton(visible: Boolean) {
        _walletUiState.update { it.copy(shouldShowWalletButton = visible) }
    }

    fun setWalletProvisioned(provisioned: Boolean) {
        _walletUiState.update { it.copy(walletProvisioned = provisioned) }
    }

    fun onAction(action: WalletAction) {
        when (action) {
            WalletAction.AddToGoogleWallet -> {
            }
        }
    }

}
