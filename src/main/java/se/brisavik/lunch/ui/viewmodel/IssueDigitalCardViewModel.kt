/*
 * Runs the creation of a digital card. createNewDigitalCard sets the state to LOADING, calls the
 * backend through Retrofit, and on a successful response hands off to fetchCards, which refreshes
 * the cached accounts through AccountRepository. The state reaches SUCCESS only when both steps
 * succeed, and any failure leaves it as ERROR.
 */
package se.brisavik.lunch.ui.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import se.brisavik.lunch.data.repository.AccountRepository
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.ui.components.common.ProgressState

class IssueDigitalCardViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Only this class writes the state, and readers get the read-only digitalCardUiState view of
     * it.
     */
    private val _digitalCardUiState= MutableStateFlow( DigitalCardUiState())
    val digitalCardUiState: StateFlow<DigitalCardUiState> = _digitalCardUiState



    fun createNewDigitalCard() {
        viewModelScope.launch {
            // Resets to LOADING so that a retry after ERROR shows progress again; isNewUser and
            // issueError are left unchanged.
            _digitalCardUiState.update { it.copy(cardState = ProgressState.LOADING) }
            val accountService =
                ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
            val call = accountService.createNewDigitalCard()

            // enqueue returns at once and the coroutine ends before the response arrives, so every
            // later state change comes from these callbacks, with update applying each one
            // atomically.
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // A non-2xx status counts as a failure and skips the account refresh.
                    if (response.isSuccessful) {
                        Log.i("r--->", " success digital card created")
                       fetchCards()
                    } else {
                        _digitalCardUiState.update { it.copy(cardState = ProgressState.ERROR) }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Log.i("e--->", "Error digital card creation" + t.message)
                    _digitalCardUiState.update { it.copy(cardState = ProgressState.ERROR) }
                }
            })
        }
    }

    /**
     * Public, so it can also refresh accounts on its own; it sets SUCCESS or ERROR but never
     * LOADING.
     */
    fun fetchCards(){
        val context = getApplication<Application>().applicationContext
        AccountRepository.fetchAndCacheAccounts(context,
            onSuccess = {
                _digitalCardUiState.update { it.copy(cardState = ProgressState.SUCCESS) }
            },
            onError = {
                _digitalCardUiState.update { it.copy(cardState = ProgressState.ERROR) }
            }
        )
    }
}
