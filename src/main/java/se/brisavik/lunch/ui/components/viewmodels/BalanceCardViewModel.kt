/*
 * Keeps the balance card state in Compose mutable state, so each assignment recomposes its
 * readers. Every setter copies the current state and changes only its own fields.
 */
package se.brisavik.lunch.ui.components.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import org.joda.time.format.DateTimeFormat

import se.brisavik.lunch.LunchApplication
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.TopUpsByYear

class BalanceCardViewModel: ViewModel() {

    /**
     * Reads of uiState go through this holder, which lets Compose observe changes.
     */
    private val uiStateHolder = mutableStateOf(BalanceCardUiState())
    var uiState: BalanceCardUiState
        private set(value) { uiStateHolder.value = value }
        get() = uiStateHolder.value

    fun setBalance(balance: String) {
        uiState = uiState.copy(balance = "$balance kr")
    }

    fun setNextTopUp(topUpsByYear: TopUpsByYear) {
        try {
            val formatter = DateTimeFormat.forPattern("dd/MM/yyyy")
            // Expects day/month/year text; if parsing fails, the amount and date stay unchanged.
            val nextTopupDate = formatter.parseDateTime(topUpsByYear.nextTopupDate)
            val topUpsDateText = nextTopupDate.toString("dd MMM")
            // For example, a maximum of 500 becomes "500 kr".
            val amount = topUpsByYear.maxTopupAmount.toString() + " kr"
            uiState = uiState.copy(
                topUpAmount = amount,
                topUpDate = topUpsDateText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setAccountName() {
        // The employer keeps its previous value when no account is active.
        if (UserSettings.getActiveAccount() != null)
            uiState = uiState.copy(employer = UserSettings.getActiveAccountName(LunchApplication.getContext()) ?: "")
    }

    fun disableTopUps() {
        uiState = uiState.copy(isTopUpDisabled = true)
    }
}
