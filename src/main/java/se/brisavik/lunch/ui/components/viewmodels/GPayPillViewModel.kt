/*
 * Decides which Google Pay state the payment pill shows for the active card and reacts to taps on
 * it. determineStatus runs a fixed chain: a blocked card gives Unblock, then GPayHelper's callback
 * checks, wrapped as suspend functions, pick Activate, OK or Finalize. The result is published
 * through the uiState StateFlow. The check runs once at construction and again on every
 * GPayStatusChanged event from GPayHelper.events. One-shot messages (splash, success, error) go
 * out through uiEvent, and taps arrive through onAction, which dispatches on the current status.
 */
package se.brisavik.lunch.ui.components.viewmodels

import android.app.Activity
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.R
import se.brisavik.lunch.external.GPayEventHelper
import se.brisavik.lunch.external.GPayHelper
import se.brisavik.lunch.external.TaskCompleteCallback
import se.brisavik.lunch.general.GAEventHelper
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.GPayStatus
import se.brisavik.lunch.models.WalletToken
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels
import kotlin.coroutines.resume

class GPayPillViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(GPayUiState())
    val uiState: StateFlow<GPayUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects uiEvent is lost
     * rather than delivered later.
     */
    private val _uiEvent = MutableSharedFlow<GPayEvent>()
    val uiEvent: SharedFlow<GPayEvent> = _uiEvent.asSharedFlow()

    init {
        viewModelScope.launch {
            // This collection lasts until viewModelScope is cancelled when the ViewModel is
            // cleared, so each status-change broadcast triggers a fresh check.
            GPayHelper.events.collect { event ->
                when (event) {
                    is GPayEventHelper.GPayStatusChanged -> {
                        Log.i("GPayPillRefresh", event.tag)
                        determineStatus()
                    }
                }
            }
        }
        determineStatus()
    }

     /**
      * Each call launches its own coroutine and earlier ones are not cancelled, so with
      * overlapping calls whichever finishes last decides the shown status.
      */
     fun determineStatus() {
        viewModelScope.launch {
            // Status is reset to None during the check, so a tap while loading falls into
            // handleStatusClick's no-op branch.
            _uiState.update { it.copy(isLoading = true, status = GPayStatus.None) }

            // 1. Check for hard-block
            if (UserSettings.getActiveCardStatus() == ServiceModels.CardStatusEnum.BLOCKED) {
                _uiState.update { it.copy(isLoading = false, status = GPayStatus.Unblock) }
                return@launch
            }

            // 2. Check Tokenized Status
            val activeCardIdentifier = UserSettings.getActiveCardLastFourDigits() ?: ""
            // With no stored last four digits, the empty string is passed as the identifier.
            val isTokenized = checkTokenizedStatus(activeCardIdentifier)

            when {
                // A null answer leaves isLoading true and status None, so the pill stays loading
                // until another determineStatus call, such as one from a status-change event.
                isTokenized == null -> {
                    _uiState.update { it.copy(isLoading = true, status = GPayStatus.None) }
                    return@launch
                }

                !isTokenized -> {
                    _uiState.update { it.copy(isLoading = false, status = GPayStatus.Activate) }
                    return@launch
                }
                else -> {
                    // 3 & 4. If tokenized, check for unfinished business
                    val inactiveTokens = getInactiveTokens()
                    // An empty or null token list means OK without asking whether tokenization is
                    // complete.
                    if (inactiveTokens.isEmpty()) {
                        _uiState.update { it.copy(isLoading = false, status = GPayStatus.OK) }
                        return@launch
                    } else {
                        // 4. NOT finished
                        val isComplete = isTokenizationComplete()
                        // For example, inactive tokens exist and isTokenizationComplete yields
                        // false or null, which gives Finalize and makes a tap resume tokenization.
                        val finalStatus = if (isComplete) GPayStatus.OK else GPayStatus.Finalize
                        _uiState.update { it.copy(isLoading = false, status = finalStatus) }
                    }
                }
            }
        }
    }

    /**
     * The dialog is closed before the request, so it stays closed whether the call succeeds or
     * fails.
     */
    private fun unblockCard() {
        _uiState.update { it.copy(showUnblockDialog = false) }
        viewModelScope.launch {
            ServiceGenerator.createService(LunchEndpointsInterface::class.java)
                .blockCard("unblock", UserSettings.getActiveAccount(), UserSettings.getActiveCardId()).enqueue(object : Callback<ServiceModels.blockCardReturn> {
                    override fun onResponse(call: Call<ServiceModels.blockCardReturn>, response: Response<ServiceModels.blockCardReturn>) {
                        if (response.isSuccessful) {
                            // Must come before determineStatus, otherwise step 1 would still read
                            // BLOCKED and show Unblock again.
                            UserSettings.setActiveCardStatus(ServiceModels.CardStatusEnum.ACTIVE)
                            determineStatus()
                            emitEvent(GPayEvent.ShowSuccess(R.string.screen_block_card_card_has_been_unblocked))
                        } else {
                            emitEvent(GPayEvent.ShowError(R.string.screen_unblock_card_failed))
                        }
                    }

                    override fun onFailure(call: Call<ServiceModels.blockCardReturn>, t: Throwable) {
                        emitEvent(GPayEvent.ShowError(R.string.error_strings_connection_could_not_be_established))
                    }
                })
        }
    }

    private fun startTokenization(activity: Activity) {
        GPayHelper.initPushProvision(activity)
    }

    /**
     * A missing stored token is passed on as an empty string.
     */
    private fun resumeTokenization(activity: Activity) {
        val googlePayToken = UserSettings.getGooglePayToken().orEmpty()
        GPayHelper.resumeTokenization(activity, googlePayToken)
    }
    /**
     * Turns GPayHelper's callback into a suspension, and null passes through as an undetermined
     * result.
     */
    private suspend fun checkTokenizedStatus(identifier: String): Boolean? = suspendCancellableCoroutine { continuation ->
        GPayHelper.checkTokenizedStatus(object : TaskCompleteCallback<Boolean> {
            override fun onTaskCompleted(result: Boolean?) {
                continuation.resume(result)
            }
        }, identifier)
    }

    private suspend fun getInactiveTokens(): List<WalletToken> = suspendCancellableCoroutine { continuation ->
        GPayHelper.retrieveDeviceTokens(object : TaskCompleteCallback<List<WalletToken>> {
            override fun onTaskCompleted(result: List<WalletToken>?) {
                // A null result counts as no inactive tokens, which leads determineStatus to OK.
                continuation.resume(result ?: emptyList())
            }
        })
    }

    private suspend fun isTokenizationComplete(): Boolean = suspendCancellableCoroutine { continuation ->
        GPayHelper.isTokenizationComplete(object : TaskCompleteCallback<Boolean> {
            override fun onTaskCompleted(result: Boolean?) {
                // A null result counts as incomplete, so determineStatus shows Finalize.
                continuation.resume(result ?: false)
            }
        })
    }

    fun onAction(action: GPayAction) {
        when (action) {
            is GPayAction.OnClickStatus -> handleStatusClick(action.activity)
            is GPayAction.InitTokenization -> startTokenization(action.activity)
            is GPayAction.ConfirmUnblock -> unblockCard()
            is GPayAction.DismissUnblockDialog -> _uiState.update { it.copy(showUnblockDialog = false) }
        }
    }

    /**
     * Launching here lets plain callbacks such as Retrofit's onResponse emit without being suspend
     * functions.
     */
    private fun emitEvent(event: GPayEvent) {
        viewModelScope.launch {
            _uiEvent.emit(event)
        }
    }

    private fun handleStatusClick(activity: Activity) {
        // An analytics event is sent only for actionable states. The let guards against status
        // being null.
        if (_uiState.value.status != GPayStatus.OK && _uiState.value.status != GPayStatus.None) {
            _uiState.value.status?.let { GAEventHelper.sendGPayActionEvent(it) }
        }
        when (_uiState.value.status) {
            // Only the splash is shown here, and provisioning starts later through the
            // InitTokenization action.
            GPayStatus.Activate -> emitEvent(GPayEvent.ShowGPaySplash)
            GPayStatus.Unblock -> _uiState.update { it.copy(showUnblockDialog = true) }
            GPayStatus.Finalize -> resumeTokenization(activity)
            else -> { /* No-op */
            }
        }
    }
}
