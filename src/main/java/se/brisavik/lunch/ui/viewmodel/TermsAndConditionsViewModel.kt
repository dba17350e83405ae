/*
 * Holds the terms screen state in a StateFlow that starts from the first name and custom policy
 * cached in UserSettings. The init block then refreshes the policy from the server. All changes go
 * through onEvent, which replaces the state with updated copies. The accept request's result comes
 * back through the enqueueResult callback and either sets navigateNext or raises ShowError. Both
 * requests read the active account from UserSettings at the moment of the call.
 */
package se.brisavik.lunch.ui.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.R
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator

/**
 * Starts from the cached employer policy and refreshes it from the server. Accepting sends the
 * acceptance of the terms, and of the policy shown with them, to the server before navigateNext
 * turns true.
 */
class TermsAndConditionsViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * The cached values pass through orEmpty, so a user with no stored name or policy starts with
     * empty strings rather than nulls.
     */
    private val _termsUiState = MutableStateFlow(
        TermsAndConditionsState(
            userName = UserSettings.getFirstName(app).orEmpty(),
            customPolicyText = UserSettings.getCustomPolicyText(app).orEmpty(),
            customPolicyAccepted = UserSettings.getCustomPolicyAccepted(app)
        )
    )
    val termsUiState: StateFlow<TermsAndConditionsState> = _termsUiState

    private val api = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)

    init {
        // Runs once per ViewModel. If the reply arrives after the cached text is already on
        // screen, the shown text changes to the server's version.
        api.getCustomPolicy(UserSettings.getActiveAccount()).enqueueResult { response ->
            val policy = response?.body()
            // Any failure keeps the cached policy.
            if (response?.isSuccessful == true && policy != null) {
                // The fresh policy is written to UserSettings before the state changes, so the
                // next ViewModel starts from it.
                UserSettings.storeCustomPolicyInfo(policy, getApplication())
                _termsUiState.update { it.copy(customPolicyText = policy.policyText, customPolicyAccepted = policy.accepted) }
            } else {
                Log.w("getCustomPolicy", "Error code " + response?.code())
            }
        }
    }

    fun onEvent(event: TermsAndConditionsEvent) {
        when (event) {
            TermsAndConditionsEvent.OnAcceptClick -> {
                // Setting isLoading and clearing any earlier error before the request means a
                // retry after ShowError starts from a clean state.
                _termsUiState.update { it.copy(isLoading = true, errorMessage = null) }
                api.acceptTermsAndConditions(UserSettings.getActiveAccount()).enqueueResult { response ->
                    if (response?.isSuccessful == true) {
                        // Only a 2xx response counts. An HTTP error and a network failure
                        // (response null) both go to ShowError, and for a network failure the log
                        // reads "Error code null".
                        _termsUiState.update { it.copy(isLoading = false, termsAccepted = true, navigateNext = true) }
                    } else {
                        Log.w("acceptTermsAndConditions", "Error code " + response?.code())
                        onEvent(TermsAndConditionsEvent.ShowError)
                    }
                }
            }
            TermsAndConditionsEvent.ShowCustomPolicy -> _termsUiState.update { it.copy(showCustomPolicy = true) }
            TermsAndConditionsEvent.ResetCustomPolicy -> _termsUiState.update { it.copy(showCustomPolicy = false) }
            // ShowError also clears isLoading, so the loading indicator ends on every failure
            // path.
            TermsAndConditionsEvent.ShowError -> _termsUiState.update {
                it.copy(isLoading = false, errorMessage = getApplication<Application>().getString(R.string.something_went_wrong_please_try_again_later))
            }
        }
    }

    /**
     * Hands the response to onResult, or null when the request failed without one.
     */
    private fun <T> Call<T>.enqueueResult(onResult: (Response<T>?) -> Unit) = enqueue(object : Callback<T> {
        // A non-2xx reply still arrives here rather than in onFailure, which is why the callers
        // check isSuccessful themselves.
        override fun onResponse(call: Call<T>, response: Response<T>) = onResult(response)
        override fun onFailure(call: Call<T>, t: Throwable) = onResult(null)
    })
}
