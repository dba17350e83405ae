/*
 * Runs email login and one-time-code requests against the lunch service and reports each outcome
 * to an AuthenticationCallbackResponder through tag strings. Every entry point enqueues an
 * asynchronous Retrofit call. Its callback turns the HTTP status and error title into a string
 * resource and a numeric code for onError. A successful login stores the email and user data, then
 * fetches accounts, which ends in onSuccess("hasAccount?"). The responder field is shared
 * singleton state: each entry point overwrites it, so a pending account fetch reports to whichever
 * caller registered last.
 */
package se.brisavik.lunch.external

import android.app.Activity
import android.content.Context

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import se.brisavik.lunch.R
import se.brisavik.lunch.data.repository.AccountRepository
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.models.OTPPurpose
import se.brisavik.lunch.models.User
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels

object EmailAuthenticateHelper {
    /**
     * Holds the email and password sent to the login endpoint; after a successful login the email
     * is also stored in shared preferences.
     */
    data class Credentials(val email: String, val password: String)

    /**
     * Every public entry point sets this before its request, but only getAccounts reads it.
     * Calling getAccounts before any entry point has run throws
     * UninitializedPropertyAccessException. The anonymous callbacks use the method parameter of
     * the same name, not this field.
     */
    private lateinit var responder: AuthenticationCallbackResponder

    /**
     * Sent as the onError code in place of the HTTP status when requestOTP gets a 400 whose title
     * is ContactInformationNotFound; 1002 is outside the HTTP status range, so callers can tell
     * the two apart.
     */
    const val NO_VERIFIED_EMAIL = 1002

    fun getAuthenticateByEmail(
        responder: AuthenticationCallbackResponder,
        currentActivity: Activity,
        credentials: Credentials
    ) {
        EmailAuthenticateHelper.responder = responder

        val service = ServiceGenerator.createServiceNoAuth(LunchEndpointsInterface::class.java)

        service.login(credentials.email, credentials.password, true)
            .enqueue(object : Callback<User> {
                override fun onResponse(call: Call<User>, response: Response<User>) {
                    // Only an exact 200 with a non-null body counts as success; other 2xx codes
                    // such as 201 or 204 fall through to the general error branch.
                    if (response.code() == 200 && response.body() != null) {
                        // The email and user data are stored before getAccounts starts, so the
                        // final hasAccount? report comes only after the login is recorded.
                        SharedPrefGeneralSettings.setLogInEmail(currentActivity, credentials.email)
                        CoreIDHelper.saveUserData(response.body()!!, currentActivity)
                        getAccounts(currentActivity)
                    } else if (response.code() == 401) {
                        responder.onError(
                            "authenticationFailed",
                            "Error in onResponse EmailAuthenticateHelper: code -> ${response.code()} body -> ${response.body()}",
                            R.string.invalid_credentials,
                            response.code()
                        )
                    } else {
                        responder.onError(
                            "authenticationFailed",
                            "Error in onResponse EmailAuthenticateHelper: code -> ${response.code()} body -> ${response.body()}",
                            R.string.general_error_message,
                            response.code()
                        )
                    }
                }

                override fun onFailure(call: Call<User>, t: Throwable) {
                    responder.onError(
                        "authenticationFailed",
                        "Error in onFailure EmailAuthenticateHelper: error -> ${t.message}",
                        R.string.screen_signin_signin_mobilt_bankid_server_error,
                        500
                    )
                }
            })
    }

    fun requestOTP(
        responder: AuthenticationCallbackResponder,
        currentActivity: Activity,
        purpose: OTPPurpose
    ) {
        EmailAuthenticateHelper.responder = responder

        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)

        val otpRequest = ServiceModels.OTPRequest()
        otpRequest.purpose = purpose.purposeString

        service.requestOTP(otpRequest).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    responder.onSuccess("otpRequestedSuccessfully")
                } else {
                    // The error body is parsed once here, and the result feeds both the message
                    // choice and the code choice below.
                    val error = GeneralHelper.parseApiError(response.errorBody()?.string())
                    responder.onError(
                        "authenticationFailed",
                        "Error in onResponse requestOTP: code -> ${response.code()} error -> $error",
                        if (response.code() == 400 && error?.title.equals(
                                "ContactInformationNotFound",
                                ignoreCase = false
                            )
                        )
                            R.string.validate_email
                        else R.string.general_error_message,
                        if (response.code() == 400 && error?.title.equals(
                                "ContactInformationNotFound",
                                ignoreCase = false
                            )
                        )
                            NO_VERIFIED_EMAIL
                        else response.code()
                    )
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                responder.onError(
                    "authenticationFailed",
                    "Error in onFailure requestOTP: error -> ${t.message}",
                    R.string.general_error_message,
                    500
                )
            }
        })
    }

    fun verifyOTP(
        responder: AuthenticationCallbackResponder,
        currentActivity: Activity,
        purpose: OTPPurpose,
        otp: String
    ) {
        EmailAuthenticateHelper.responder = responder

        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)

        val otpVerifyRequest = ServiceModels.OTPVerifyRequest()
        otpVerifyRequest.purpose = purpose.purposeString
        otpVerifyRequest.userVisibleData = purpose.userVisibleData
        otpVerifyRequest.code = otp

        service.verifyOTP(otpVerifyRequest).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    // The verified otp is passed back with the hasAccount? tag; unlike login, no
                    // account fetch runs on this path.
                    responder.onSuccess("hasAccount?", otp)
                } else {
                    val error = GeneralHelper.parseApiError(response.errorBody()?.string())
                    responder.onError(
                        "authenticationFailed",
                        "Error in onResponse requestOTP: code -> ${response.code()} error -> $error",
                        if (response.code() == 400)
                            R.string.validate_email
                        else R.string.general_error_message,
                        response.code()
                    )
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                responder.onError(
                    "authenticationFailed",
                    "Error in onFailure requestOTP: error -> ${t.message}",
                    R.string.general_error_message,
                    500
                )
            }
        })
    }

    // Both outcomes of the account fetch report "hasAccount?" to the last registered responder
    internal fun getAccounts(context: Context) {
        // The lambdas read the responder field when they run, not when getAccounts is called, so a
        // responder set in between receives the result.
        AccountRepository.fetchAndCacheAccounts(
            context,
            {
                responder.onSuccess("hasAccount?")
            },
            {
                responder.onSuccess("hasAccount?")
            }
        )
    }
}
