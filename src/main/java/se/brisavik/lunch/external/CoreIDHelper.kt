/*
 * Runs the BankID login and signing flow against the backend and reports every outcome to one
 * shared AuthenticationCallbackResponder. unifiedLaunch checks that the BankID app is installed,
 * then requests an auto-start token (a start call for AUTH, a sign call otherwise), opens the app
 * with that token and stores the returned orderRef in shared preferences. When the caller comes
 * back, resumeCoreID starts a collect call that re-polls every two seconds while the status is
 * "pending". On completion it saves the user or reports a finished sign; on failure it maps the
 * hint or HTTP code to a string resource. The object-level flags responder, isPaused,
 * isProcessCancelled and currentStatus are shared by all of these calls, so only one flow can run
 * at a time.
 */
package se.brisavik.lunch.external

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.StringRes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.LunchApplication
import se.brisavik.lunch.R
import se.brisavik.lunch.data.repository.AccountRepository
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.User
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardData
import se.brisavik.lunch.views.components.Action
import se.brisavik.lunch.views.components.AuthConfig
import se.brisavik.lunch.views.components.ComponentType

object CoreIDHelper {
    /**
     * Set by unifiedLaunch and read by every network callback, so a later launch replaces the
     * receiver of results from any call still in flight. Several callbacks dereference it with !!,
     * so it must be set before those calls complete.
     */
    var responder: AuthenticationCallbackResponder? = null
    /**
     * Set by pauseCoreID and cleared by resumeCoreID. When a pending collect finds it true,
     * polling stops instead of scheduling the next request.
     */
    var isPaused = false
    /**
     * Set by cancelCoreID and cleared only by unifiedLaunch. While it is true, resumeCoreID does
     * not collect, and a pending collect stops re-polling.
     */
    var isProcessCancelled = false
    /**
     * Error code passed to onError when the BankID package is missing or no activity can open the
     * launch URI.
     */
    const val NO_BANK_ID = 1000
    /**
     * Error code passed instead of the HTTP code when a failed collect carries the hint
     * "userCancel".
     */
    const val CANCEL_BANK_ID = 1001
    /**
     * Sent as authSource on start calls and as signSource on sign calls.
     */
    const val SOURCE = "APP_ANDROID"

    enum class CoreIDHelperStatus {
        Inactive, ErrorContactingBrisavikServer, ErrorInBrisavikServerResult, ErrorInBankID
    }

    /**
     * Every assignment in this object sets one of the error values. It is never put back to
     * Inactive here, so it holds the kind of the most recent failure.
     */
    var currentStatus: CoreIDHelperStatus =
        CoreIDHelperStatus.Inactive

    /**
     *  Load the unified method for launching coreID (start/sign)
     *  on success will call onSuccess on "bankIDAppLaunched"
     *  on failure you have to check do a switch on what message is it and take actions for that
     */
    fun unifiedLaunch(
        responder: AuthenticationCallbackResponder?,
        context: Activity,
        config: AuthConfig
    ) {
        // Stored before any request is sent, because the asynchronous callbacks report through
        // this field and not through the parameter.
        this.responder = responder
        // Clears a cancel left over from an earlier flow; otherwise resume and polling would stay
        // blocked.
        isProcessCancelled = false
        // When the app is missing, no network call is made and the error goes straight to the
        // responder with NO_BANK_ID.
        if (isMobileBankIdInstalled(context)) {
            getTokenAndLaunchCoreID(context, config)
        }
        else responder?.onError("authenticationFailed", "bankIdAppNotFound", R.string.RFA2, NO_BANK_ID)
    }

    /**
     * Check if MobileBankID application is installed in the device.
     *
     * @param context context.
     *
     * @return true if MobileBankID is installed else false.
     */
    private fun isMobileBankIdInstalled(context: Context): Boolean {
        // getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
        // next statement means it is installed.
        val pm = context.packageManager
        return try {
            pm.getPackageInfo("com.bankid.bus", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Start MobileBankID, reporting an error to the responder if it can't be opened.
     *
     * @param currentActivity used to launch intent.
     * @param bankIdUri uri for launching MobileBankID.
     */
    fun startBankIdApp(
        currentActivity: Activity,
        bankIdUri: Uri?
    ) {
        try {
            // Start MobileBankID app.
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = bankIdUri
                // The flag lets the BankID activity start as a task of its own.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // Throws ActivityNotFoundException when nothing can handle the URI; that case is
            // caught below.
            currentActivity.startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            // No app can handle the uri, report the error.
            activityNotFoundException.printStackTrace()
            // The failure is reported through the shared responder, so unifiedLaunch must have set
            // it first.
            currentStatus = CoreIDHelperStatus.ErrorInBankID
            responder!!.onError(
                "authenticationFailed",
                "Brisavik: Error getting token for CoreID: $lastResponseCode",
                R.string.RFA2, NO_BANK_ID
            )
        }
    }

    /**
     * Only interpolated into the launch error message above; nothing in this object assigns it
     * beyond this empty default.
     */
    private var lastResponseCode = ""


    private fun getTokenAndLaunchCoreID(currentActivity: Activity, config: AuthConfig) {
        // Any component type other than AUTH is treated as signing, including its sign message
        // built from config.action.
        if (config.componentType === ComponentType.AUTH) {
            sendStartCall(currentActivity)
        } else {
            sendSignCall(currentActivity, config )
        }
    }

    private fun sendStartCall(currentActivity: Activity) {
        // Uses the service without authentication, because the user is not logged in yet at login
        // start.
        val service = ServiceGenerator.createServiceNoAuth(
            LunchEndpointsInterface::class.java
        )
        val request =
            ServiceModels.requestBankIdToken()
        request.authSource = SOURCE
        val call = service.getCoreIDToken(request)
        call.enqueue(object : Callback<ServiceModels.getBankIdToken> {
            override fun onResponse(
                call: Call<ServiceModels.getBankIdToken>,
                response: Response<ServiceModels.getBankIdToken>
            ) {
                if (response.isSuccessful) {
                    Log.d("startCall: onResponse", response.body().toString())
                    // A successful response is assumed to have a body; the token supplies both
                    // autoStartToken for the URI and orderRef for collecting.
                    val bankIDToken =
                        response.body()!!
                    var initiateURI =
                        "https://app.bankid.com/?autostarttoken=" + bankIDToken.autoStartToken + "&redirect=null"
                    val bankIdUri = Uri.parse(initiateURI)
                    startBankIdApp(currentActivity, bankIdUri)
                    logFirebaseEvent("bank_id_app_open", currentActivity)
                    // Stores orderRef so that cancelCoreID can read it back later to cancel this
                    // order.
                    SharedPrefGeneralSettings.setBankLoginToken(
                        currentActivity,
                        bankIDToken.orderRef
                    )
                    // Signals that the app was opened, not that login succeeded; the result only
                    // arrives through the later collect calls.
                    responder?.onSuccess("bankIDAppLaunched")
                } else {
                    Log.e("startCall: onResponse", "not Successful. Response code: " + response.code())
                    currentStatus = CoreIDHelperStatus.ErrorInBrisavikServerResult
                    // Non-2xx responses pass the HTTP code as the error code and no string
                    // resource.
                    responder!!.onError(
                        "authenticationFailed", "startCall (onResponseError): status-> " + response.code() + " body-> " + response.body().toString(),
                        null, response.code()
                    )
                }
            }

            // Transport failures are reported with the fixed code 500 and no string resource.
            override fun onFailure(call: Call<ServiceModels.getBankIdToken>, t: Throwable) {
                Log.d("startCall: onFailure", "" + t.message)
                currentStatus = CoreIDHelperStatus.ErrorContactingBrisavikServer
                responder!!.onError(
                    "authenticationFailed",
                    "startCall (onFailure): " + t.message, null, 500
                )
            }
        })
        // Logged right after enqueueing, so the event is recorded whether or not the request later
        // succeeds.
        logFirebaseEvent("bank_id_login_start", currentActivity)
    }

    private fun sendSignCall(currentActivity: Activity, authConfig: AuthConfig ) {
        // Signing uses the authenticated service, because the user is already logged in.
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val request =
            ServiceModels.requestBankIdSignToken()
        request.signSource = SOURCE
        // The text is chosen by authConfig.action and passed through encodeToBase64 before it is
        // sent.
        request.userVisibleData = getSignMessage(currentActivity, authConfig)
        val call = service.getBankIDSignToken(request)
        call.enqueue(object : Callback<ServiceModels.getBankIdToken> {
            override fun onResponse(
                call: Call<ServiceModels.getBankIdToken>,
                response: Response<ServiceModels.getBankIdToken>
            ) {
                // Same handling as the start call; only the log tags and the error text differ.
                if (response.isSuccessful) {
                    Log.d("signCall: onResponse", response.body().toString())
                    val bankIDToken =
                        response.body()!!
                    var initiateURI =
                        "https://app.bankid.com/?autostarttoken=" + bankIDToken.autoStartToken + "&redirect=null"
                    val bankIdUri = Uri.parse(initiateURI)
                    startBankIdApp(currentActivity, bankIdUri)
                    logFirebaseEvent("bank_id_app_open", currentActivity)
                    SharedPrefGeneralSettings.setBankLoginToken(
                        currentActivity,
                        bankIDToken.orderRef
                    )
                    responder?.onSuccess("bankIDAppLaunched")
                } else {
                    Log.e("signCall: onResponse", "not Successful. Response code: " + response.code())
                    currentStatus = CoreIDHelperStatus.ErrorInBrisavikServerResult
                    responder!!.onError(
                        "authenticationFailed", "signCall (onResponseError): status-> " + response.code() + " body-> " + response.body().toString(),
                        null, response.code()
                    )
                }
            }

            override fun onFailure(call: Call<ServiceModels.getBankIdToken>, t: Throwable) {
                Log.d("signCall: onFailure", "" + t.message)
                currentStatus = CoreIDHelperStatus.ErrorContactingBrisavikServer
                responder!!.onError(
                    "authenticationFailed",
                    "signCall (onFailure): " + t.message, null, 500
                )
            }
        })
        logFirebaseEvent("bank_id_sign_start", currentActivity)

    }

    /**
     * Only raises the flag; a collect request already in flight still finishes, and on "pending"
     * it stops re-polling and stores the orderRef again.
     */
    fun pauseCoreID() {
        isPaused = true
    }

    // call further the status on resume
    fun resumeCoreID(orderRef: String, currentActivity: Activity, isAuth: Boolean = false) {
        // Clears the pause before collecting, so the new collect chain can keep polling.
        isPaused = false
        // Skips the collect when no flow was launched or the flow was cancelled, which also keeps
        // the !! uses in the collect callbacks from running without a responder.
        if (responder != null && !isProcessCancelled) {
            sendCollectCall(orderRef, currentActivity, isAuth)
        }
    }

    internal fun sendCollectCall(orderRef: String, context: Activity, isAuth: Boolean = false) {
        // Login collects go unauthenticated to "collect"; sign collects go authenticated to
        // "sign/collect".
        val service = if (isAuth) ServiceGenerator.createServiceNoAuth(
            LunchEndpointsInterface::class.java
        ) else ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val request = ServiceModels.getBankIdToken()
        request.orderRef = orderRef
        val call = service.getCollectResponse(if (isAuth) "collect" else "sign/collect", request)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                // A success without a body falls through to the 401 check and then the generic
                // error branch.
                if (response.isSuccessful && response.body() != null) {
                    Log.d("collectCall : onResponse", "" + response.code())
                    if (!response.body()!!.has("status")) {
                        // without a status the body is either the logged-in user or an unexpected result
                        if (response.body()!!.has("accessToken")) {
                            // A body with accessToken but no status is taken as the logged-in user
                            // and parsed with Gson.
                            val responseData: User = Gson().fromJson(
                                response.body(),
                                User::class.java)
                            // Clears any stored login email after a BankID login.
                            SharedPrefGeneralSettings.setLogInEmail(context, "")
                            saveUserData(responseData, context)
                            // getAccounts, not this branch, calls the responder with onSuccess.
                            getAccounts(context)
                        } else {
                            Log.e("bankid auth failed", "status-> " + response.code() + " body-> " + response.body().toString())
                            currentStatus = CoreIDHelperStatus.ErrorInBrisavikServerResult
                            responder!!.onError(
                                "authenticationFailed", "collectCall (onResponseSuccess): status-> " + response.code() + " body-> " + response.body().toString(),
                                null, response.code()
                            )
                        }
                    } else {
                        // Bodies with a status are parsed into the collect model, whose status and
                        // hintCode drive the branches below.
                        val responseData: ServiceModels.getCollectResponse = Gson().fromJson(
                            response.body(),
                            ServiceModels.getCollectResponse::class.java)
                        // A pending status is reported through onError with
                        // "authenticationInProgress"; the string is null when the hint is empty.
                        if (responseData.status.equals("pending")) {
                            Log.d("collectCall : onResponse", "status: " + responseData.status)
                            responder!!.onError(
                                "authenticationInProgress", "collectCall (onResponseSuccess): status-> ${responseData.status} hint-> ${responseData.hintCode}",
                                getCollectCallPendingMessage(responseData.hintCode)
                            )

                            // keep polling unless paused or cancelled, otherwise remember the order for later
                            if (!isPaused && !isProcessCancelled) {
                                // Re-posts the same collect on the main looper after 2000 ms. Each
                                // poll schedules the next one, so the chain ends only on a
                                // non-pending result, a pause or a cancel.
                                val handler = Handler(Looper.getMainLooper())
                                handler.postDelayed({
                                    sendCollectCall(orderRef, context, isAuth)
                                }, 2000)
                            } else {
                                // Clears the pause consumed here, and saves the orderRef so a
                                // later resumeCoreID or cancelCoreID can use it.
                                isPaused = false
                                SharedPrefGeneralSettings.setBankLoginToken(
                                    context,
                                    orderRef
                                )
                            }
                        } else { //fail state update the UI accordingly
                            // A sign counts as finished only for a non-login collect whose status
                            // is "complete" and whose body has a boolean "complete" set to true. A
                            // login collect that returns status "complete" falls into the failure
                            // branch instead.
                            if (responseData.status.equals("complete") && !isAuth && response.body()!!.has("complete") && response.body()!!.get("complete").asBoolean) {
                                // sign process completed
                                responder!!.onSuccess("hasAccount?", orderRef)
                            } else {
                                Log.e("bankid auth failed", "status-> " + responseData.status + " hint-> " + responseData.hintCode)
                                currentStatus = CoreIDHelperStatus.ErrorInBrisavikServerResult
                                // For example, a 200 response with hint "userCancel" reports RFA6
                                // with code 1001, while hint "expiredTransaction" reports RFA8
                                // with code 200.
                                responder!!.onError(
                                    "authenticationFailed", "collectCall (onResponseSuccess): status-> ${responseData.status} hint-> ${responseData.hintCode}",
                                    getCollectCallFailedMessage(responseData.hintCode),
                                    if (responseData.hintCode.isNullOrEmpty()  || responseData.hintCode != "userCancel") response.code() else CANCEL_BANK_ID
                                )
                            }
                        }
                    }
                } else if (isAuth && response.code() == 401) {
                    // A login collect answers 401 for an identity the system does not know: the
                    // user is routed to registration (LoginMobiltBankidActivity.continueAfterLogin).
                    UserSettings.tempUserSSNIsNotInBrisavikSystem = true
                    // The orderRef is not passed here, unlike the finished-sign success.
                    responder?.onSuccess("hasAccount?")
                } else {
                    // Reading the error body can throw; the exception is swallowed and the empty
                    // string is kept, so the message lookup still runs.
                    var errorBodyString = ""
                    try {
                        response.errorBody()?.string()?.let {
                            errorBodyString = it
                        }
                    } catch (ignored: Exception){ }
                    Log.e("sendCollectCall", "Response code: " + response.code() + " errorBody-> " + errorBodyString)
                    currentStatus = CoreIDHelperStatus.ErrorInBrisavikServerResult
                    // For example, a 400 whose body contains "alreadyInProgress" maps to RFA4, and
                    // a 503 maps to RFA5.
                    responder!!.onError(
                        "authenticationFailed", "collectCall (onResponseError): code-> " + response.code() + " errorBody-> " + errorBodyString,
                        getCollectCallErrorMessage(response.code().toString(), errorBodyString),
                        response.code()
                    )
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.d("sendCollectCall", "onFailure")
                currentStatus = CoreIDHelperStatus.ErrorContactingBrisavikServer
                responder!!.onError(
                    "authenticationFailed", "collectCall (onFailure): exception-> " + t.message,
                    null, 500
                )
            }
        })
        // Logged on every poll, so a long pending session records one event per request.
        logFirebaseEvent(if (isAuth) "bank_id_login_collect" else "bank_id_sign_collect", context)
    }

    fun cancelCoreID(context: Context) {
        // Set before the request so that a collect chain still polling stops at its next pending
        // result.
        isProcessCancelled = true
        val token = SharedPrefGeneralSettings.getBankLoginToken(context)
        // Without a stored orderRef no cancel call is sent, and the responder gets no onCancel.
        if (token != null) sendCancelCall(token)
    }

    private fun sendCancelCall(orderRef: String) {
        // not logged in analytics
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val request = ServiceModels.getBankIdToken()
        request.orderRef = orderRef
        // The service is created with authentication, also for login flows.
        val call = service.cancelBankIDCall(request)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (response.isSuccessful) {
                    Log.d("cancelCall : onResponse", "" + response.code())
                    // Both success and failure end in onCancel with "authenticationCancelled";
                    // only the code differs (200, the HTTP code, or 500).
                    responder!!.onCancel("authenticationCancelled", 200)
                } else {
                    Log.e("cancelCall", "Response code: " + response.code())
                    currentStatus = CoreIDHelperStatus.ErrorInBrisavikServerResult
                    responder!!.onCancel("authenticationCancelled", response.code())
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.d("cancelCall", "onFailure")
                currentStatus = CoreIDHelperStatus.ErrorContactingBrisavikServer
                responder!!.onCancel("authenticationCancelled", 500)
            }
        })
    }

    internal fun logFirebaseEvent(event: String, context: Context?) {
        // The context argument is not used; the event name is forwarded with null parameters.
        GeneralHelper.logInAnalytics(event, null)
    }

    fun saveUserData(responseData: User, context: Context) {
        // Uses the cardHolderId as the user id for both crash reports and analytics.
        FirebaseCrashlytics.getInstance().setUserId(responseData.cardHolderId)
        LunchApplication.firebaseAnalytics.setUserId(responseData.cardHolderId)
        val token = responseData.accessToken
        // Remember-me is stored as "false" before the other fields are written, and set to "true"
        // at the end of this method.
        UserSettings.storeRememberMe("false", context)
        UserSettings.storeAccessToken(token, context)
        // The refresh token is stored with the application context from LunchApplication rather
        // than with the passed context.
        UserSettings.storeRefreshToken(
            responseData.refreshToken,
            LunchApplication.getContext()
        )
        UserSettings.storeFirstName(responseData.firstName, context)
        UserSettings.storeLastName(responseData.lastName, context)
        UserSettings.storeCardHolderId(responseData.cardHolderId, context)
        UserSettings.storeEmail(responseData.email, context)
        UserSettings.storeTCUrl(responseData.tcUrl, context)
        UserSettings.storePolicyUrl(responseData.policyUrl, context)
        UserSettings.storeSupportUrl(responseData.supportUrl, context)
        UserSettings.contactInfoUpdateRequired = responseData.contactInfoUpdateRequired
        // A known user: an earlier unknown-identity result must not route this login to registration.
        UserSettings.tempUserSSNIsNotInBrisavikSystem = false
        // The phone is stored only when it is non-empty, keeping the plus sign and digits. For
        // example, "+46 (0)70-12 34" becomes "+460701234".
        if (responseData.phoneNumber != null && responseData.phoneNumber.length > 0) {
            val allowedChars = "+01233456789"
            var telephone = ""
            for (i in responseData.phoneNumber.indices) {
                if (allowedChars.contains("" + responseData.phoneNumber[i])) {
                    telephone += responseData.phoneNumber[i]
                }
            }
            UserSettings.storePhone(telephone, context)
        }
        // Written last, after all user fields are stored.
        UserSettings.storeRememberMe("true", context)
    }

    internal fun getAccounts(context: Context) {
        // Both the success lambda and the failure lambda report onSuccess("hasAccount?"), so login
        // continues even if the accounts cannot be fetched.
        AccountRepository.fetchAndCacheAccounts(context, { response ->
              responder?.onSuccess("hasAccount?")
        }) { response ->
              responder?.onSuccess("hasAccount?")
        }
    }

    @StringRes fun getCollectCallFailedMessage(hint: String?): Int {
        // A null or empty hint, or any hint not listed, gives the same fallback string RFA22.
        if (hint.isNullOrEmpty()) return R.string.RFA22
        return when (hint) {
            "cancelled" -> {
                R.string.RFA3
            }
            "notSupportedByUserApp" -> {
                R.string.update_bankid
            }
            "userCancel" -> {
                R.string.RFA6
            }
            "certificateErr" -> {
                R.string.RFA16
            }
            "startFailed" -> {
                R.string.RFA17
            }
            "expiredTransaction" -> {
                R.string.RFA8
            }
            else -> R.string.RFA22
        }
    }

    @StringRes fun getCollectCallPendingMessage(hint: String?): Int? {
        // Returns null for an empty hint, so the pending onError can carry no string. Unknown
        // non-empty hints map to RFA21.
        if (hint.isNullOrEmpty()) return null
        return when (hint) {
            "started" -> {
                R.string.RFA15
            }
            "userMrtd" -> {
                R.string.RFA23
            }
            "userSign" -> {
                R.string.RFA9
            }
            "noClient" -> {
                R.string.RFA1
            }
            "outstandingTransaction" -> {
                R.string.RFA13
            }
            else -> R.string.RFA21
        }
    }

    @StringRes fun getCollectCallErrorMessage(errorCode: String?, error: String): Int {
        // errorCode is the HTTP status as text; the error body is only checked for 400.
        if (errorCode.isNullOrEmpty()) return R.string.epassi_server_errors

        return when (errorCode) {
            "400" -> {
                when {
                    // The substring checks run in order, so a body containing both
                    // "alreadyInProgress" and "invalidParameters" maps to RFA4.
                    error.contains("alreadyInProgress") -> R.string.RFA4

                    error.contains("invalidParameters") -> R.string.epassi_server_errors

                    else -> R.string.RFA22
                }
            }

            "401" -> {
                R.string.no_user_in_epassi_system
            }
            "408" -> { // connection timeout
                R.string.RFA5
            }
            "503" -> { // server unavailable
                R.string.RFA5
            }
            "500" -> { // internal server error
                R.string.RFA5
            }

            else -> R.string.epassi_server_errors
        }
    }

    private fun getSignMessage(activity: Activity, authConfig: AuthConfig): String {
        val signMessage: String
        // Actions without their own case use the default sign text.
        when (authConfig.action) {
            Action.VIEW_PIN -> {
                signMessage = activity.getString(R.string.view_pin_sign)
            }

            Action.RESET_PIN -> {
                signMessage = activity.getString(R.string.pin_reset_sign)
            }

            Action.VIEW_CARD_DETAILS -> {
                signMessage = activity.getString(R.string.view_card_details_sign)
            }

            Action.ORDER_PHYSICAL_CARD -> {
                signMessage = getOrderPhysicalCardBankIDSignMessage(activity, authConfig.data)
            }

            else -> {
                signMessage = activity.getString(R.string.default_sign)
            }
        }
        // Every branch, including the order-card fallback, returns the text through
        // encodeToBase64.
        return encodeToBase64(signMessage)
    }

    private fun getOrderPhysicalCardBankIDSignMessage(activity: Activity, data: Any?): String {
        // A data value of another type makes this cast throw ClassCastException; null falls back
        // to the default sign text.
        val orderData  = data as OrderPhysicalCardData?
        if (orderData == null) {
            return  activity.getString(R.string.default_sign)
        }

        val address  = orderData.address
        if (address == null) {
            return activity.getString(R.string.default_sign)
        }

        // A missing fee counts as 0, which selects the message without a fee.
        var fee : Float = 0.0f
        if (orderData.fee != null) {
            fee = orderData.fee!!.amount
        }
        val message = GeneralHelper.formatDeliveryAddress(activity, address)
        // The amount is cut to an integer, so a fee of 49.9 shows as "49". Any fee above 0, even
        // 0.5 shown as "0", selects the with-fee string.
        return if (fee > 0) activity.getString(R.string.order_physical_card_sign_message_with_fee, fee.toInt().toString(), message) else activity.getString(
            R.string.order_physical_card_sign_message_without_fee, message)
    }
}
