/*
 * Keeps the state of the physical card order screens in two StateFlows and sends one-shot events
 * through a SharedFlow. The screen sends every user step through onAction. Setup fills the name,
 * the PIN flag and the login type from the stored settings, then starts the fee and address
 * requests. Later actions start Retrofit requests whose results change the two state flows or emit
 * NavigateNext or ShowError. The fee request reads its Response inside the coroutine. The other
 * requests enqueue a Call and handle the result in a Callback.
 */
package se.brisavik.lunch.ui.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.R
import se.brisavik.lunch.data.repository.AccountRepository
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.ViewPinResponse
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels.DeliveryAddressResponse
import se.brisavik.lunch.ui.common.ErrorMessage
import se.brisavik.lunch.views.components.LoginType

/**
 * Drives the physical card order wizard: an address step, then a PIN step only if the active card
 * has no PIN yet. Whenever isSetPinDone turns true, showAuthDialog opens the signing of the order.
 * Screen content lives in data, progress flags live in uiState, and one-shot navigation and error
 * events go through uiEvent.
 */
class OrderPhysicalCardViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Screen content: name, isSetPINEnabled, fee, the delivery address being edited and
     * customPINData. The save, validation and PIN steps read it through _data.value at the moment
     * they run.
     */
    private val _data = MutableStateFlow(OrderPhysicalCardData())
    /**
     * Progress and dialog flags (isLoading, the two PIN-in-progress flags, isSetPinDone,
     * showAuthDialog, showAddressErrors, loginType) that the UI renders from uiState.
     */
    private val _uiState = MutableStateFlow(OrderPhysicalCardUIState())
    val uiState: StateFlow<OrderPhysicalCardUIState> = _uiState

    /**
     * A SharedFlow created with no replay and no buffer keeps no events. An event emitted while no
     * collector is active is lost, and a new collector never sees old navigation or error events.
     */
    private val _uiEvent = MutableSharedFlow<OrderPhysicalCardUiEvent>()
    val uiEvent: SharedFlow<OrderPhysicalCardUiEvent> = _uiEvent

    val data: StateFlow<OrderPhysicalCardData> = _data

    /**
     * initData runs first and synchronously, so the PIN flag and login type are set before any
     * action arrives. The fee and address arrive later, whenever their requests finish.
     */
    init {
        initData()
        fetchFee()
        fetchUserAddress()
    }

    private fun initData() {
        val name = "${UserSettings.getFirstName()} ${UserSettings.getLastName()}"
        // The PIN step is enabled unless the active card reports pinSet true. A missing card or a
        // null pinSet gives !false = true. For example, pinSet = true gives false, and the wizard
        // skips the PIN step.
        val isSetPINEnabled = !(UserSettings.getActiveCard()?.pinSet ?: false)
        val loginMail = SharedPrefGeneralSettings.getLogInEmail(getApplication())
        // A null or empty stored login email selects BANK_ID, and any other value selects EMAIL.
        val loginType = if(loginMail.isNullOrEmpty()) LoginType.BANK_ID else LoginType.EMAIL
        _data.update { it.copy(name = name, isSetPINEnabled = isSetPINEnabled) }
        _uiState.update { it.copy(loginType = loginType) }
    }

    private fun fetchFee() {
        viewModelScope.launch {
            try {
                val response = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java).getPhysicalCardFee()
                if (response.isSuccessful) {
                    val feeResponse = response.body()
                    // A successful response with no body sets the fee to null. Error codes and
                    // exceptions are only logged, and the fee keeps its previous value.
                    _data.update { it.copy(fee = feeResponse?.feeAmount) }
                } else {
                    Log.w("getPhysicalCardFee", "Error code " + response.code())
                }
            } catch (e: Exception) {
                Log.w("getPhysicalCardFee", "Network error " + e.message)
            }
        }
    }

    private fun fetchUserAddress() {
        viewModelScope.launch {
            val deliveryAddressRequest = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java).getDeliveryAddress()
            // The coroutine only enqueues the call, and the Callback runs outside it. Cancelling
            // viewModelScope therefore does not cancel this request.
            deliveryAddressRequest.enqueue(object : Callback<DeliveryAddressResponse?> {
                override fun onResponse(call: Call<DeliveryAddressResponse?>, response: Response<DeliveryAddressResponse?>) {
                    if (response.isSuccessful && response.body() != null) {
                        Log.i("getDeliveryAddress", "Got delivery address OK")
                        // The address is replaced only when a body is present. While it stays
                        // null, OnAddressEdit does nothing and isValidAddress returns false.
                        _data.update { it.copy(address = response.body()) }
                    } else {
                        Log.w("getDeliveryAddress", "Error code " + response.code())
                    }
                }

                override fun onFailure(call: Call<DeliveryAddressResponse?>, t: Throwable) {
                    Log.w("getDeliveryAddress", "Error: " + t.message)
                }
            })
        }
    }

    private fun saveAddress() {
        _uiState.update { it.copy(isLoading = true) }
        if (_data.value.address != null) {
            viewModelScope.launch {
                val jsonBody = JsonObject()
                // The address is read once, when the coroutine starts, so edits made after this
                // point are not part of this request.
                val address: DeliveryAddressResponse = _data.value.address!!
                jsonBody.addProperty("addressLine1", address.line1)
                jsonBody.addProperty("addressLine2", address.line2)
                jsonBody.addProperty("city", address.city)
                jsonBody.addProperty("postalCode", address.postalCode)
                // The country is always sent as this fixed value, whatever the address holds.
                jsonBody.addProperty("country", "Sverige")
                val api = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
                val saveAddressCall: Call<JsonObject> = api.saveCardHolderAddress(jsonBody)
                saveAddressCall.enqueue(object : Callback<JsonObject?> {
                    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                        if (response.isSuccessful) {
                            Log.i("saveCardHolderAddress", "Address saved OK")
                            // isSetPinDone doubles as the "finish wizard" signal here and opens the
                            // signing of the order. It stays false when the PIN step still has to
                            // run, and NavigateNext moves the UI to that step instead.
                            var finishWizard = true
                            // If PIN is enabled for this card (meaning the customer has not set a PIN yet for this card),
                            // then do not close after saving address.
                            if (_data.value.isSetPINEnabled && !_uiState.value.isSetPinDone) {
                                finishWizard = false
                                sendUiEvent(OrderPhysicalCardUiEvent.NavigateNext)
                            }
                            // Example: a card without a PIN with isSetPinDone false emits
                            // NavigateNext and leaves both flags false. A card that already has a
                            // PIN sets isSetPinDone and showAuthDialog to true, which opens
                            // signing right away.
                            _uiState.update { it.copy(isLoading = false, isSetPinDone = finishWizard, showAuthDialog = finishWizard) }
                        } else {
                            Log.w("saveCardHolderAddress", "Error code " + response.code())
                            _uiState.update { it.copy(isLoading = false) }
                            showError(ErrorMessage.Res(R.string.address_save_error))
                        }
                    }

                    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                        Log.w("saveCardHolderAddress", "Error code " + t.message)
                        _uiState.update { it.copy(isLoading = false) }
                        showError(ErrorMessage.Res(R.string.network_error))
                    }
                })
            }
        }
    }

    /**
     * Requires a line1, a city and a postal code of exactly five characters. Example: "12345"
     * passes and "123 45" fails at length 6. The characters are not checked to be digits.
     */
    private fun isValidAddress(): Boolean {
        val address = _data.value.address ?: return false
        return (!address.line1.isNullOrEmpty()
                && !address.city.isNullOrEmpty()
                && !address.postalCode.isNullOrEmpty()
                && address.postalCode?.length == 5)
    }

    private fun setRandomPIN() {
        // Once a PIN is done, a repeated request only reopens the signing dialog and sends no new
        // PIN request.
        if (_uiState.value.isSetPinDone) {
            _uiState.update { it.copy(isSetPinDone = true, showAuthDialog = true) }
            return
        }
        _uiState.update { it.copy(isRandomPINSetInProgress = true) }
        val cardId = UserSettings.getActiveCardId()
        // Without an active card id, no request is made. The in-progress flag is cleared and an
        // error is shown.
        if (cardId != null) {
            viewModelScope.launch {
                val call = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java).setRandomCardPIN(cardId)
                call.enqueue(object : Callback<JsonObject?> {
                    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                        if (response.isSuccessful) {
                            // The cached card is marked first, so a later setup of this screen
                            // reads pinSet true and skips the PIN step.
                            changeSetPINAttributeInCard()
                            _uiState.update { it.copy(isSetPinDone = true, showAuthDialog = true, isRandomPINSetInProgress = false) }
                        } else {
                            _uiState.update { it.copy(isRandomPINSetInProgress = false) }
                            showError(ErrorMessage.Res(R.string.set_random_pin_error))
                            Log.w("setRandomPIN", "Error code " + response.code())
                        }
                    }

                    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                        _uiState.update { it.copy(isRandomPINSetInProgress = false) }
                        Log.w("setRandomPIN", "Error code " + t.message)
                        showError(ErrorMessage.Res(R.string.network_error))
                    }
                })
            }
        } else {
            _uiState.update { it.copy(isRandomPINSetInProgress = false) }
            showError(ErrorMessage.Res(R.string.set_random_pin_error))
        }
    }

    private fun setCustomPIN() {
        if (_uiState.value.isSetPinDone) {
            _uiState.update { it.copy(isSetPinDone = true, showAuthDialog = true) }
            return
        }
        _uiState.update { it.copy(isCustomPINSetInProgress = true) }
        viewModelScope.launch {
            // Sends the active account, the active card id and the literal "SET_PIN" operation to
            // get the data for PIN entry.
            val call = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java).getSetCustomPINData(
                UserSettings.getActiveAccount(),
                UserSettings.getActiveCardId(),
                "SET_PIN")
            call.enqueue(object : Callback<ViewPinResponse?> {
                override fun onResponse(call: Call<ViewPinResponse?>, response: Response<ViewPinResponse?>) {
                    if (response.isSuccessful) {
                        val data = response.body()
                        _uiState.update { it.copy(isCustomPINSetInProgress = false) }
                        // Only a response with a non-empty id moves on. It is kept in customPINData
                        // for the screen where the user enters the PIN, and completion comes back
                        // as OnSetCustomPINComplete.
                        if (data != null && !data.id.isNullOrEmpty()) {
                            _data.update { it.copy(customPINData = data) }
                            // Custom PIN requires user input so let's show the UI
                            // Wait for UI callback before proceeding
                            sendUiEvent(OrderPhysicalCardUiEvent.NavigateNext)
                        } else {
                            showError(ErrorMessage.Res(R.string.set_custom_pin_error))
                        }
                    } else {
                        _uiState.update { it.copy(isCustomPINSetInProgress = false) }
                        showError(ErrorMessage.Res(R.string.set_custom_pin_error))
                        Log.w("setCustomPIN", "Error code " + response.code())
                    }
                }

                override fun onFailure(call: Call<ViewPinResponse?>, t: Throwable) {
                    _uiState.update { it.copy(isCustomPINSetInProgress = false) }
                    showError(ErrorMessage.Res(R.string.network_error))
                    Log.w("setCustomPIN", "Error code " + t.message)
                }
            })
        }
    }

    /**
     * Changes only the locally stored active card, and does nothing when there is none. The server
     * is not contacted.
     */
    private fun changeSetPINAttributeInCard() {
        val card = UserSettings.getActiveCard()
        if (card != null) {
            card.pinSet = true
            UserSettings.storeActiveCard(card)
        }
    }

    private fun showError(errorMessage: ErrorMessage) {
        sendUiEvent(OrderPhysicalCardUiEvent.ShowError(errorMessage))
    }

    /**
     * Each event is emitted in its own coroutine, so callers, including the Retrofit callbacks,
     * never suspend. An emit with no collector returns and the event is dropped.
     */
    private fun sendUiEvent(event: OrderPhysicalCardUiEvent) {
        viewModelScope.launch {
            _uiEvent.emit(event)
        }
    }

    /**
     * The only public entry point for user steps. Each action branch either changes the state
     * flows or starts one of the private requests.
     */
    fun onAction(action: OrderPhysicalCardAction) {
        when (action) {
            is OrderPhysicalCardAction.OnAddressEdit -> {
                val address = _data.value.address
                if (address != null) {
                    // Each field of the action overrides the old value only when it is non-null.
                    // Null keeps the old value and an empty string clears it. Example: city = null
                    // keeps the old city, and city = "" sets it empty.
                    val newAddress = DeliveryAddressResponse().apply {
                        city = action.city ?: address.city
                        line1 = action.line1 ?: address.line1
                        line2 = action.line2 ?: address.line2
                        postalCode = action.postalCode ?: address.postalCode
                    }
                    _data.update { it.copy(address = newAddress) }
                }
            }
            is OrderPhysicalCardAction.OnAddressSaveClick -> {
                val isAddressValid = isValidAddress()
                if (isAddressValid) {
                    saveAddress()
                }
                // Set on every click, whether or not a save started. It is true only when
                // validation failed, while a valid save goes on asynchronously.
                _uiState.update { it.copy(showAddressErrors = !isAddressValid) }
            }
            is OrderPhysicalCardAction.OnSetPin -> {
                when (action.isRandom) {
                    true -> setRandomPIN()
                    false -> setCustomPIN()
                }
            }
            is OrderPhysicalCardAction.OnAuthComponentClose -> {
                // _data.isSetPINEnabled is not changed when a PIN gets set. After this reset, a
                // new address save with a PIN-enabled flag goes to the PIN step again.
                _uiState.update { it.copy(isSetPinDone = false, showAuthDialog = false) }
            }
            is OrderPhysicalCardAction.OnSetCustomPINComplete -> {
                if (action.isError) {
                    showError(ErrorMessage.Res(R.string.set_custom_pin_error))
                } else {
                    // The custom PIN was entered on the screen that used customPINData. Here the
                    // signing dialog opens and the cached card is marked as having a PIN.
                    _uiState.update { it.copy(isSetPinDone = true, showAuthDialog = true) }
                    changeSetPINAttributeInCard()
                }
            }
            is OrderPhysicalCardAction.OnOrderPhysicalCardComplete -> {
                // Refreshes the cached accounts after the order. Both callbacks are empty, so the
                // result does not change this screen's state.
                AccountRepository.fetchAndCacheAccounts(getApplication(), {}, {})
            }
        }
    }
}
