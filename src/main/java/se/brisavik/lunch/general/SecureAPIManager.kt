/*
 * Runs four card actions against the backend, each following the same path: build a
 * SecureDataPayload, create a logging service, and queue an asynchronous Retrofit call for the
 * card active at that moment. Every callback ends in one of three branches: success, an HTTP 400
 * whose parsed error detail picks the message, or any other outcome, which reports a fixed string
 * resource for that action. The object holds no state between calls, so calls may be made in any
 * order. Network failures carry no HTTP status and are reported with code 500.
 */
package se.brisavik.lunch.general

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.R
import se.brisavik.lunch.external.AuthenticationCallbackResponder
import se.brisavik.lunch.models.ApiError
import se.brisavik.lunch.models.OTPPurpose
import se.brisavik.lunch.models.ViewCardDetailsResponse
import se.brisavik.lunch.models.ViewPinResponse
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels
import se.brisavik.lunch.views.components.LoginType

/**
 * Sends signed requests for sensitive card actions on UserSettings.getActiveCardId(). Each request
 * carries refToken as its credential, a signing method taken from the login type, and the
 * user-visible text of its OTPPurpose. Results go to the AuthenticationCallbackResponder under the
 * keys "onSecureApiSuccessResponse" or "authenticationFailed".
 */
object SecureAPIManager {

    /**
     * Reports success only when the body has both a non-empty pinURL and a non-empty id. Callers
     * get the whole ViewPinResponse as the success payload.
     */
    fun viewPIN(
        activity: FragmentActivity,
        responder: AuthenticationCallbackResponder,
        refToken: String,
        loginType: LoginType,
    ) {
        // A new service is built on every call; nothing is cached in this object.
        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        val secureDataPayload = ServiceModels.SecureDataPayload()
        secureDataPayload.credential = refToken
        secureDataPayload.signingMethod = getSignMethodText(loginType)
        secureDataPayload.userVisibleData = OTPPurpose.VIEW_PIN.userVisibleData
        // The card id is read when the request is built, so whichever card is active at that
        // moment is the one affected.
        val call = service.getDataForSecureViewPin(UserSettings.getActiveCardId(), secureDataPayload)
        call.enqueue(object : Callback<ViewPinResponse> {
            override fun onResponse(
                call: Call<ViewPinResponse>,
                response: Response<ViewPinResponse>,
            ) {
                // A 2xx reply that lacks pinURL or id does not match here or as a 400, so it
                // reaches the last branch and is reported as an error with its success code, for
                // example 200.
                if (response.isSuccessful && response.body() != null && !response.body()?.pinURL.isNullOrEmpty() && !response.body()?.id.isNullOrEmpty()) {
                    responder.onSuccess("onSecureApiSuccessResponse", null, response.body())
                } else if (response.code() == 400) {
                    // An OkHttp error body can be read only once, so it is parsed here a single
                    // time and its detail is reused in the log text. parseApiError may receive
                    // null when the body is missing, and get400ErrorMessages then falls back to
                    // the default message.
                    val apiError = GeneralHelper.parseApiError(response.errorBody()?.string())
                    val errorMsg = get400ErrorMessages(OTPPurpose.VIEW_PIN, apiError, R.string.view_pin_error)
                    responder.onError(
                        "authenticationFailed",
                        "Error in onResponse viewPin: code -> ${response.code()} body -> ${apiError?.detail}",
                        errorMsg,
                        response.code(),
                    )
                } else {
                    // This text goes only to analytics; the responder gets its own, more specific
                    // text.
                    val message = "onResponse -> error code: ${response.code()} response body: ${response.body()}"
                    responder.onError(
                        "authenticationFailed",
                        "Error in onResponse viewPin: code -> ${response.code()} body -> ${response.body()}",
                        R.string.view_pin_error,
                        response.code(),
                    )
                    // Analytics records only this branch and network failures, not 400 replies.
                    GeneralHelper.logInAnalytics(activity, false, message, "pin_view_error")
                }
            }

            // Covers transport errors and failures to convert the response. Since there is no HTTP
            // code, 500 is passed so the responder still receives a number.
            override fun onFailure(call: Call<ViewPinResponse>, t: Throwable) {
                val message = "onFailure -> error: ${t.message}"
                responder.onError(
                    "authenticationFailed",
                    "Error in onFailure viewPin: error -> ${t.message}",
                    R.string.view_pin_error,
                    500,
                )
                GeneralHelper.logInAnalytics(activity, false, message, "pin_view_error")
            }
        })
    }

    /**
     * Any 2xx reply counts as success, whatever its body, and the responder gets a null payload.
     * Unlike viewPIN, this method sends nothing to analytics.
     */
    fun resetPIN(
        activity: FragmentActivity,
        responder: AuthenticationCallbackResponder,
        refToken: String,
        loginType: LoginType,
    ) {
        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        val secureDataPayload = ServiceModels.SecureDataPayload()
        secureDataPayload.credential = refToken
        secureDataPayload.signingMethod = getSignMethodText(loginType)
        secureDataPayload.userVisibleData = OTPPurpose.RESET_PIN.userVisibleData
        val call = service.getDataForSecureResetPin(UserSettings.getActiveCardId(), secureDataPayload)
        // The reply is typed as JsonObject, but its content is never read.
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    responder.onSuccess("onSecureApiSuccessResponse", null, null)
                } else if (response.code() == 400) {
                    val apiError = GeneralHelper.parseApiError(response.errorBody()?.string())
                    val errorMessage = get400ErrorMessages(OTPPurpose.RESET_PIN, apiError, R.string.reset_pin_failure_msg)
                    responder.onError(
                        "authenticationFailed",
                        "Error in onResponse resetPIN: code -> ${response.code()} body -> ${apiError?.detail}",
                        errorMessage,
                        response.code(),
                    )
                } else {
                    responder.onError(
                        "authenticationFailed",
                        "Error in onResponse resetPIN: code -> ${response.code()} body -> ${response.body()}",
                        R.string.reset_pin_failure_msg,
                        response.code(),
                    )
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                responder.onError(
                    "authenticationFailed",
                    "Error in onFailure resetPIN: error -> ${t.message}",
                    R.string.reset_pin_failure_msg,
                    500,
                )
            }
        })
    }

    /**
     * Success requires a body with both a non-empty cardDataUrl and a non-empty token. Callers
     * receive the full ViewCardDetailsResponse.
     */
    fun viewCardDetails(
        activity: FragmentActivity,
        responder: AuthenticationCallbackResponder,
        refToken: String,
        loginType: LoginType,
    ) {
        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        val secureDataPayload = ServiceModels.SecureDataPayload()
        secureDataPayload.credential = refToken
        secureDataPayload.signingMethod = getSignMethodText(loginType)
        secureDataPayload.userVisibleData = OTPPurpose.VIEW_CARD_DETAILS.userVisibleData
        val call =
            service.getDataForSecureViewCardDetails(UserSettings.getActiveCardId(), secureDataPayload)
        call.enqueue(object : Callback<ViewCardDetailsResponse> {
            override fun onResponse(
                call: Call<ViewCardDetailsResponse>,
                response: Response<ViewCardDetailsResponse>,
            ) {
                // As with viewPIN, a 2xx reply missing either field is treated as an error and
                // goes to analytics with its actual code.
                if (response.isSuccessful && response.body() != null && !response.body()?.cardDataUrl.isNullOrEmpty() && !response.body()?.token.isNullOrEmpty()) {
                    responder.onSuccess("onSecureApiSuccessResponse", null, response.body())
                } else if (response.code() == 400) {
                    val apiError = GeneralHelper.parseApiError(response.errorBody()?.string())
                    val errorMessage = get400ErrorMessages(OTPPurpose.VIEW_CARD_DETAILS, apiError, R.string.view_card_details_error)
                    responder.onError(
                        "authenticationFailed",
                        "Error in onResponse viewCardDetails: code -> ${response.code()} body -> ${apiError?.detail}",
                        errorMessage,
                        response.code(),
                    )
                } else {
                    val message = "onResponse -> error code: ${response.code()} response body: ${response.body()}"
                    responder.onError(
                        "authenticationFailed",
                        "Error in onResponse viewCardDetails: code -> ${response.code()} body -> ${response.body()}",
                        R.string.view_card_details_error,
                        response.code(),
                    )
                    // The analytics key separates card-detail failures from PIN failures.
                    GeneralHelper.logInAnalytics(activity, false, message, "card_details_view_error")
                }
            }

            override fun onFailure(call: Call<ViewCardDetailsResponse>, t: Throwable) {
                val message = "onFailure -> error: ${t.message}"
                responder.onError(
                    "authenticationFailed",
                    "Error in onFailure viewCardDetails: error -> ${t.message}",
                    R.string.view_card_details_error,
                    500,
                )
                GeneralHelper.logInAnalytics(activity, false, message, "card_details_view_error")
            }
        })
    }

    /**
     * Any 2xx reply counts as success, and its body, which may be null, is passed on as the
     * payload.
     */
    fun orderPhysicalCard(
        activity: FragmentActivity,
        responder: AuthenticationCallbackResponder,
        refToken: String,
        loginType: LoginType,
    ) {
        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        val secureDataPayload = ServiceModels.SecureDataPayload()
        secureDataPayload.credential = refToken
        secureDataPayload.signingMethod = getSignMethodText(loginType)
        secureDataPayload.userVisibleData = OTPPurpose.ORDER_PHYSICAL_CARD.userVisibleData
        val call =
            service.getDataForSecureOrderPhysicalCard(UserSettings.getActiveCardId(), secureDataPayload)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    responder.onSuccess("onSecureApiSuccessResponse", null, response.body())
                } else if (response.code() == 400) {
                    val apiError = GeneralHelper.parseApiError(response.errorBody()?.string())
                    val errorMessage = get400ErrorMessages(OTPPurpose.VIEW_CARD_DETAILS, apiError, R.string.order_physical_card_error)
                    responder.onError(
                        "authenticationFailed",
                        "Error in onResponse orderPhysicalCard: code -> ${response.code()} body -> ${apiError?.detail}",
                        errorMessage,
                        response.code(),
                    )
                } else {
                    responder.onError(
                        "authenticationFailed",
                        "Error in onResponse orderPhysicalCard: code -> ${response.code()} body -> ${response.body()}",
                        R.string.order_physical_card_error,
                        response.code(),
                    )
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                val message = "onFailure -> error: ${t.message}"
                responder.onError(
                    "authenticationFailed",
                    "Error in onFailure viewCardDetails: error -> ${t.message}",
                    R.string.order_physical_card_error,
                    500,
                )
                GeneralHelper.logInAnalytics(activity, false, message, "card_details_view_error")
            }
        })
    }

    /**
     * Chooses the message for a 400 reply by searching the error detail for keywords, ignoring
     * case. The first match wins, in this order: "invalid", "exceed", "expired". For example, the
     * detail "Code expired or invalid" gives invalid_otp, because "invalid" is checked first. The
     * default is returned when apiError is null, when detail is null or empty, or when nothing
     * matches.
     */
    @StringRes
    private fun get400ErrorMessages(
        purpose: OTPPurpose,
        apiError: ApiError?,
        @StringRes defaultError: Int,
    ): Int {
        // Starts from the caller's action-specific message, so unmatched details still show
        // something relevant to that action.
        var errorMsg = defaultError
        // The title check below sits inside this block, so it is reached only when detail is
        // non-empty.
        apiError?.detail?.let {
            if (it.isNotEmpty()) {
                when {
                    it.contains("invalid", ignoreCase = true) -> errorMsg = R.string.invalid_otp
                    it.contains("exceed", ignoreCase = true) -> errorMsg = R.string.otp_attempts_exceeded
                    // The view_pin_error_400 branch after this one applies only to VIEW_PIN, only
                    // when the title is exactly "404", and only when none of the three keywords
                    // appear. The purpose argument has no effect on any other branch.
                    it.contains("expired", ignoreCase = true) -> errorMsg = R.string.otp_expired
                    (purpose == OTPPurpose.VIEW_PIN) && !apiError.title.isNullOrEmpty() && (apiError.title == "404") -> errorMsg =
                        R.string.view_pin_error_400
                }
            }
        }
        // Always returns a string resource id and never null, so callers can pass it straight to
        // the responder.
        return errorMsg
    }

    /**
     * Only LoginType.BANK_ID maps to "BANK_ID"; every other login type is sent as "OTP".
     */
    private fun getSignMethodText(loginType: LoginType) = if (loginType == LoginType.BANK_ID) "BANK_ID" else "OTP"
}
