/*
 * Manages adding the active card to a Google Pay wallet through the TapAndPay client, the app's
 * backend and the activity results that come back. init creates the client. setUpGPay registers
 * the data-change listener and fetches the wallet id and hardware id. initPushProvision then runs
 * this chain: sendPushProvisionToServer gets encrypted card data from the backend, getAddress adds
 * the card address, and startTokenization opens the wallet's push-tokenize screen. The outcome
 * arrives in handlePushProvisioningResults, which emits a status event on the shared flow. All
 * state lives in fields of this singleton and stays until emptyUserValues resets it.
 */
package se.brisavik.lunch.external

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.TapAndPayStatusCodes
import com.google.android.gms.tapandpay.issuer.IsTokenizedRequest
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.google.android.gms.tapandpay.issuer.UserAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.R
import se.brisavik.lunch.general.GAEventHelper
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.WalletToken
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels.CardHolderAddress
import se.brisavik.lunch.service.ServiceModels.CardStatusEnum
import se.brisavik.lunch.service.ServiceModels.walletInAppActivationResponse
import se.brisavik.lunch.service.ServiceModels.walletTokenAddRequest
import se.brisavik.lunch.service.ServiceModels.walletTokenAddResponse

/**
 * Process-wide singleton: the cached wallet id, hardware id, token list and flags are shared by
 * every caller until emptyUserValues clears them.
 */
object GPayHelper {

    /**
     * Callers receive failures as a string resource id, plus an optional detail such as a
     * TapAndPay status code.
     */
    interface GPayListener {
        fun onGPayError(errorStringId: Int, valueString: String? = null)
    }

    private const val CLIENT_APP_ID = "YOUR_CLIENT_APP_ID"

    private const val DISPLAY_NAME = "Epassikortet"

    /**
     * These three request codes must stay distinct from each other, because
     * handlePushProvisioningResults decides which flow a result belongs to by matching on them.
     */
    const val REQUEST_CODE_CREATE_WALLET = 997
    const val REQUEST_CODE_PUSH_TOKENIZE_RESUME = 998
    const val REQUEST_CODE_PUSH_TOKENIZE = 999

    private var walletId: String? = null
    private var stableHardwareId: String? = null
    internal var isTokenized = false
    /**
     * Limits the create-wallet prompt to one attempt until emptyUserValues runs; once set,
     * initPushProvision reports an error instead of fetching again.
     */
    private var isWalletCreationTried = false
    /**
     * Once true, retrieveDeviceTokens returns the cached list without a network call.
     */
    internal var isWalletTokenRetrieved = false
    /**
     * Holds only the backend tokens that retrieveDeviceTokens kept, that is, wallet provider
     * GOOGLE with status INACTIVE; isTokenizationComplete checks these.
     */
    var tokens: MutableList<WalletToken> = mutableListOf()
    var encryptedCcDataResponse: walletTokenAddResponse? = null

    internal var gPayListener: GPayListener? = null

    private var tapAndPayClient: TapAndPayClient? = null


    // --------------------------------------------------------------------------------------------
    // Enums
    // --------------------------------------------------------------------------------------------

    enum class TokenStatusEnum {
        /**
         * These constants are compared against WalletToken fields when retrieveDeviceTokens
         * filters the backend list.
         */
        ACTIVE, DEACTIVATED, INACTIVE, SUSPENDED, SOFTDELETED
    }

    enum class TokenProviderEnum {
        APPLE, GOOGLE
    }


    /**
     * Has no replay and no buffer, so an emit with no active collector returns at once and that
     * event is lost.
     */
    private val _events = MutableSharedFlow<GPayEventHelper>()
    val events = _events.asSharedFlow()

    internal suspend fun emitEvent(event: GPayEventHelper) {
        _events.emit(event)
    }

    /**
     * Must run before the other methods. Until it does, the safe calls on tapAndPayClient turn the
     * client-backed operations into silent no-ops.
     */
    fun init(application: Application) {
        tapAndPayClient = TapAndPay.getClient(application)
    }

    fun setUpGPay(activity: FragmentActivity, listener: GPayListener) {
        gPayListener = listener
        // Wallet data changes are passed on as a GPayStatusChanged event, the same event a
        // successful tokenization emits.
        tapAndPayClient?.registerDataChangedListener {
            // Data has changed - run token refresh now!
            Log.i("MobilePayDataChanged", "Google Pay update - run token refresh now!")
            // emitEvent suspends and the listener does not, so the emit runs in a new coroutine on
            // the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                emitEvent(GPayEventHelper.GPayStatusChanged("MobilePayDataChanged"))
            }
        }
        getWalletInfo(activity)
    }

    /**
     * The wallet id and hardware id arrive from two independent tasks. Each listener calls
     * provisionIfReady, but provisionIfReady only proceeds once both are set, and the hardware listener only
     * once this call's wallet id has arrived (walletId may still hold an earlier one). So when both are
     * fetched, only the one that completes second starts provisioning.
     */
    private fun getWalletInfo(activity: Activity?, pushProvision : Boolean = false) {
        var walletFetched = false
        tapAndPayClient?.activeWalletId?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Get the activeWalletID from the result.
                walletId = task.result
                walletFetched = true
                if (pushProvision) {
                    provisionIfReady(activity)
                }
            } else {
                val e = task.exception as ApiException
                // A missing wallet starts wallet creation only on the first attempt and only when
                // an activity is available. A later missing-wallet failure falls to the error
                // branch. A first failure with a null activity does nothing.
                if (e.statusCode == TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET && !isWalletCreationTried) {
                    // No Google wallet exists
                    // Offer to create a new one to the user
                    if (activity != null) {
                        isWalletCreationTried = true
                        createWallet(activity)
                    }
                } else {
                    GAEventHelper.sendGPayErrorGAEvent(activity, "",
                        "Couldn't initialize wallet error -> " + e.statusCode,
                        "wallet_provision_start_error")
                    gPayListener?.onGPayError(R.string.wallet_initializing_error, e.statusCode.toString())
                }
            }
        }
        // When the hardware id is already cached, no second task runs, so the wallet listener
        // alone calls provisionIfReady.
        if (stableHardwareId == null) {
            tapAndPayClient?.stableHardwareId?.apply {
                addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        stableHardwareId = task.result
                        if (pushProvision && walletFetched) {
                            provisionIfReady(activity)
                        }
                        Log.d("stableHardwareID", "getStableHardwareId: $stableHardwareId")
                    } else {
                        Log.w("stableHardwareId", "getStableHardwareId Error")
                    }
                }
            }
        }
    }

    private fun provisionIfReady(activity: Activity?) {
        // A null activity stops provisioning here, so the fetch after wallet creation (which
        // passes null) never starts it.
        if (walletId != null && stableHardwareId != null && activity != null) {
            sendPushProvisionToServer(activity)
        }
    }


    /**
     * Always answers through the callback. On an HTTP error or a network failure, it passes
     * whatever list is currently cached, which can be empty, and leaves the retrieved flag unset
     * so the next call tries again.
     */
    fun retrieveDeviceTokens(completeCallback: TaskCompleteCallback<List<WalletToken>>) {
        if (isWalletTokenRetrieved) {
            completeCallback.onTaskCompleted(tokens)
        } else {
            val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
            val call = service.getWalletTokens(UserSettings.getActiveAccount(), UserSettings.getActiveCardId())
            call.enqueue(object : Callback<List<WalletToken>> {
                override fun onResponse(call: Call<List<WalletToken>>, response: Response<List<WalletToken>>) {
                    if (response.isSuccessful) {
                        isWalletTokenRetrieved = true
                        // Only successful responses replace the cache and mark it retrieved.
                        tokens = response.body()?.filter {it.walletProvider == TokenProviderEnum.GOOGLE
                            && it.status == TokenStatusEnum.INACTIVE }!!.toMutableList()
                        completeCallback.onTaskCompleted(tokens)
                    } else {
                        Log.w("retrieveCCTokens", "Request returned " + response.code())
                        completeCallback.onTaskCompleted(tokens)
                    }
                }

                override fun onFailure(call: Call<List<WalletToken>>, t: Throwable) {
                    Log.w("retrieveCCTokens", "Request error: " + t.message)
                    completeCallback.onTaskCompleted(tokens)
                }
            })
        }
    }

    private fun startTokenization(opc: ByteArray, lastFourDigits: String, userAddress: UserAddress?, activity: Activity) {
        // The two builders differ only in setUserAddress; the address is left out when the active
        // card has none.
        val request: PushTokenizeRequest = if (userAddress == null) {
            PushTokenizeRequest.Builder()
                .setOpaquePaymentCard(opc)
                .setNetwork(TapAndPay.CARD_NETWORK_VISA)
                .setTokenServiceProvider(TapAndPay.TOKEN_PROVIDER_VISA)
                .setDisplayName(DISPLAY_NAME)
                .setLastDigits(lastFourDigits)
                .build()
        } else {
            PushTokenizeRequest.Builder()
                .setOpaquePaymentCard(opc)
                .setNetwork(TapAndPay.CARD_NETWORK_VISA)
                .setTokenServiceProvider(TapAndPay.TOKEN_PROVIDER_VISA)
                .setDisplayName(DISPLAY_NAME)
                .setLastDigits(lastFourDigits)
                .setUserAddress(userAddress)
                .build()
        }
        // The result comes back to the activity under REQUEST_CODE_PUSH_TOKENIZE and is handled by
        // handlePushProvisioningResults.
        tapAndPayClient?.pushTokenize(activity, request, REQUEST_CODE_PUSH_TOKENIZE)
    }


    /**
     * The name field gets the fixed display name rather than a value from the cardholder address.
     */
    private fun convertToGoogleAddress(address: CardHolderAddress): UserAddress {
        return UserAddress.newBuilder()
            .setAddress1(address.address1)
            .setAddress2(address.address2)
            .setAdministrativeArea(address.administrativeArea)
            .setCountryCode(address.countryCode)
            .setLocality(address.locality)
            .setName(DISPLAY_NAME)
            .setPostalCode(address.postalCode)
            .build()
    }

    private fun createWallet(activity: Activity) {
        tapAndPayClient?.createWallet(activity, REQUEST_CODE_CREATE_WALLET)
    }

    /*Check walletId and stableHardwareId is not null */
    fun initPushProvision(activity: Activity) {
        // An empty id counts as missing, just like null. After one wallet-creation attempt,
        // missing ids are reported as an error instead of being fetched again.
        if (walletId.isNullOrEmpty()  || stableHardwareId.isNullOrEmpty()) {
            if (!isWalletCreationTried) {
                // pushProvision true makes the fetch listeners call provisionIfReady, so
                // provisioning continues once both ids have arrived.
                getWalletInfo(activity,true)
            } else {
                gPayListener?.onGPayError(R.string.cannot_add_to_wallet)
            }
        } else {
            sendPushProvisionToServer(activity)
        }
    }

    /**
     * Sends the cached wallet id and hardware id to the backend. The body of the reply is passed
     * through getAddress into startTokenization.
     */
    private fun sendPushProvisionToServer(activity: Activity) {
        val requestBody = walletTokenAddRequest().apply {
            this.clientAppID = CLIENT_APP_ID
            this.clientWalletAccountID = walletId
            this.clientDeviceID = stableHardwareId
        }
        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        val call = service.addToWallet(UserSettings.getActiveAccount(),
            UserSettings.getActiveCardId(), requestBody)
        call.enqueue(object : Callback<walletTokenAddResponse> {
            override fun onResponse(call: Call<walletTokenAddResponse>, response: Response<walletTokenAddResponse>) {
                // Only an exact 200 counts as success; any other code, including other 2xx codes,
                // reports add_to_wallet_failure.
                if (response.code() == 200) {
                    // Stored in a field because getAddress reads the encrypted data from here
                    // rather than taking it as a parameter.
                    encryptedCcDataResponse = response.body()
                    getAddress(activity)
                    GeneralHelper.logInAnalytics("wallet_provision_issuer_data",null)
                } else {
                    gPayListener?.onGPayError(R.string.add_to_wallet_failure)
                    GAEventHelper.sendGPayErrorGAEvent(
                        activity,
                        "retrieveEncryptedCcData",
                        "sendPushProvisionToServer: onResponse " + response.code()
                    )

                }
            }

            override fun onFailure(call: Call<walletTokenAddResponse>, t: Throwable) {
                gPayListener?.onGPayError(R.string.add_to_wallet_failure)
                GAEventHelper.sendGPayErrorGAEvent(
                    activity,
                    "retrieveEncryptedCcData",
                    "sendPushProvisionToServer: onFailure " + t.message
                )
            }
        })
    }

    fun getAddress(activity: Activity) {
        var address: UserAddress? = null
        // The address stays null if there is no active card or the card has no address;
        // tokenization then uses the builder without one.
        UserSettings.getActiveCard()?.let { userCard ->
            userCard.cardAddress?.let {
                address = convertToGoogleAddress(it)
            }
        }
        // Tokenization starts only when both the digitization data and the last four digits are
        // present; otherwise the flow stops without any callback.
        encryptedCcDataResponse?.digitizationData?.toByteArray()?.let { dataArray ->
            UserSettings.getActiveCardLastFourDigits()?.let { fourDigits ->
                startTokenization(dataArray, fourDigits, address, activity)
            }
        }
    }

    /**
     * shouldShowAddToWalletButton passes the card's last four digits as the identifier.
     */
    fun checkTokenizedStatus(completeCallback: TaskCompleteCallback<Boolean>, identifier: String) {
        val request: IsTokenizedRequest = IsTokenizedRequest.Builder()
            .setIdentifier(identifier)
            .setNetwork(TapAndPay.CARD_NETWORK_VISA)
            .setTokenServiceProvider(TapAndPay.TOKEN_PROVIDER_VISA)
            .build()
        tapAndPayClient?.isTokenized(request)?.addOnCompleteListener {
            if (it.isSuccessful) {
                // The cached isTokenized flag is overwritten only on success.
                isTokenized = it.result
                completeCallback.onTaskCompleted(it.result)
                // The result is reported through the GA error-event helper under the
                // GPayAlreadyTokenized label, even though the check succeeded.
                GAEventHelper.sendGPayErrorGAEvent(null, "GPayAlreadyTokenized",
                    "Is default card tokenized -> $isTokenized")
            } else {
                // Null tells the caller the check itself failed, as distinct from false, which
                // means not tokenized.
                completeCallback.onTaskCompleted(null)
            }
        }
    }


    /**
     * The outcome is sent to the responder with the given tag, which is force-unwrapped in every
     * branch.
     */
    fun getInAppActivationData(responder: LunchKulturCallbackResponder, tag: String?, accountId: String?, cardId: String?) {
        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        val call = service.walletInAppActivation(accountId, cardId)
        call.enqueue(object : Callback<walletInAppActivationResponse> {
            override fun onResponse(call: Call<walletInAppActivationResponse>, response: Response<walletInAppActivationResponse>) {
                if (response.code() == 200) {
                    // Concatenating with an empty string turns the activation data into a String;
                    // a null value would become the text null.
                    responder.onResponderSuccess(tag!!, "" + response.body()!!.activationData)
                } else {
                    responder.onResponderError(tag!!, "getInAppActivationData: onResponse code -> ${response.code()}body -> ${response.body()}")
                }
            }

            override fun onFailure(call: Call<walletInAppActivationResponse>, t: Throwable) {
                responder.onResponderError(tag!!, "getInAppActivationData: onFailure -> ${t.message}")
            }
        })
    }


    /**
     * Continues a token that needs identity verification. The result arrives under
     * REQUEST_CODE_PUSH_TOKENIZE_RESUME.
     */
    fun resumeTokenization(activity: Activity, tokenReferenceId: String) {
        tapAndPayClient?.tokenize(
            activity,
            tokenReferenceId,
            TapAndPay.CARD_NETWORK_VISA,
            DISPLAY_NAME,
            TapAndPay.TOKEN_PROVIDER_VISA,
            REQUEST_CODE_PUSH_TOKENIZE_RESUME
        )
    }

    /**
     * Answers true when no cached token is waiting for identity verification. An empty list
     * answers true at once, without querying the client.
     */
    fun isTokenizationComplete(completeCallback: TaskCompleteCallback<Boolean>) {
        var needsIdentityVerification: Boolean = false
        if (tokens.isEmpty()) {
            completeCallback.onTaskCompleted(true)
        } else {
            // Countdown over the asynchronous status queries. For example, with 3 tokens, each
            // completion reduces the count (3 to 2 to 1 to 0), and the callback fires once, at 0.
            // If any one of the three needed verification, the answer is false.
            var pendingTaskCount: Int = tokens.size
            for (token in tokens) {
                tapAndPayClient!!.getTokenStatus(
                    TapAndPay.TOKEN_PROVIDER_VISA,
                    token.tokenUniqueReferenceId
                ).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val tokenStatus: TokenStatus = task.result
                        // Each token in this state is passed to storeGooglePayToken, in the order
                        // its query completes.
                        if (tokenStatus.tokenState == TapAndPay.TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION) {
                            needsIdentityVerification = true
                            UserSettings.storeGooglePayToken(token.tokenUniqueReferenceId)
                        }
                    }
                    // Failed status queries also count down, so the callback still fires once
                    // every query has finished.
                    pendingTaskCount--
                    if (pendingTaskCount == 0) {
                        completeCallback.onTaskCompleted(!needsIdentityVerification)
                    }
                }
            }
        }
    }

    /**
     * Request codes other than the three defined here are ignored.
     */
    fun handlePushProvisioningResults(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CREATE_WALLET -> {
                val message: String
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        message = "All OK"
                        GeneralHelper.logInAnalytics("wallet_create",null)
                        // Fetches the new wallet's id with a null activity and without push
                        // provisioning, so adding the card must be started again.
                        getWalletInfo(null)
                    }
                    Activity.RESULT_CANCELED -> {
                        message = "User cancelled"
                    }
                    else -> {
                        message = "unknown error"
                        GAEventHelper.sendGPayErrorGAEvent(context, "GPayWalletCreation",
                            "Wallet creation error -> $resultCode")
                    }
                }
                Log.d("CreateWallet", "Wallet creation status: $resultCode ($message)")
            }
            REQUEST_CODE_PUSH_TOKENIZE, REQUEST_CODE_PUSH_TOKENIZE_RESUME -> {
                // Analytics labels that tell a resumed verification apart from a first-time
                // provision.
                val requestType = if (requestCode == REQUEST_CODE_PUSH_TOKENIZE_RESUME) "wallet_verification_complete" else "wallet_provision_complete"
                val errorRequestType = if (requestCode == REQUEST_CODE_PUSH_TOKENIZE_RESUME) "wallet_verification_complete_error" else "wallet_provision_complete_error"
                if (requestCode == REQUEST_CODE_PUSH_TOKENIZE_RESUME) {
                    // Every resumed result, whatever its result code, overwrites the reference
                    // stored by isTokenizationComplete with an empty string.
                    UserSettings.storeGooglePayToken("")
                }
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        Log.i("requestPTokenize", "Success result")
                        if (requestCode == REQUEST_CODE_PUSH_TOKENIZE) {
                            Log.i("requestPTokenize", "token:" + data?.getStringExtra("extra_issuer_token_id"))
                        }
                        // Announces the change the same way the data-change listener does, so
                        // collectors refresh tokens on either path.
                        CoroutineScope(Dispatchers.Main).launch {
                            emitEvent(GPayEventHelper.GPayStatusChanged("MobilePayDataChanged"))
                        }
                        GeneralHelper.logInAnalytics(context, true, "Provisioned card Id -> ${UserSettings.getActiveCardId()}", requestType)
                    }
                    Activity.RESULT_CANCELED -> {
                        Log.w("requestPTokenize", "User cancellation")
                        // A cancellation is only logged as an analytics event; unlike the error
                        // branch below, it does not call the listener.
                        GAEventHelper.sendGPayErrorGAEvent(context, "GPayTokenization", "User canceled push provisioning on card with card Id -> ${UserSettings.getActiveCardId()}", errorRequestType)
                    }
                    else -> {
                        Log.i("requestPTokenize", "$resultCode")
                        gPayListener?.onGPayError(R.string.push_provisioning_error)
                        GAEventHelper.sendGPayErrorGAEvent(context, "", "Push provisioning failed on card with card Id -> ${UserSettings.getActiveCardId()} with error -> $resultCode", errorRequestType)
                    }
                }
            }
        }
    }

    /**
     * Answers true only when the card is not blocked, has last digits, and the tokenization check
     * succeeded with false.
     */
    fun shouldShowAddToWalletButton(callback: (Boolean) -> Unit) {
        if (UserSettings.getActiveCardStatus() == CardStatusEnum.BLOCKED) {
            callback(false)
        } else {
            val lastDigits = UserSettings.getActiveCardLastFourDigits()
            if (!lastDigits.isNullOrEmpty()) {
                checkTokenizedStatus(object : TaskCompleteCallback<Boolean> {
                    override fun onTaskCompleted(result: Boolean?) {
                        // A failed check gives null, and result == false turns null into false, so
                        // the button is hidden both when the card is already tokenized and when
                        // the check failed.
                        callback(result == false)
                    }
                }, lastDigits)
            } else {
                callback(false)
            }
        }
    }

    /**
     * Resets per-user state. The client, the listener and the registered data-change listener are
     * kept, so init and setUpGPay need not run again.
     */
    fun emptyUserValues() {
        tokens.clear()
        encryptedCcDataResponse = null
        stableHardwareId = null
        walletId = null
        isTokenized = false
        isWalletCreationTried = false
        isWalletTokenRetrieved = false
    }
}
