package se.brisavik.lunch.external

import androidx.annotation.StringRes

/**
 * Interface for handling authentication callback responses.
 *
 * This interface defines the contract for handling various authentication
 * scenarios such as success, error, and cancellation.
 */
interface AuthenticationCallbackResponder {

    /**
     * Called when authentication fails.
     *
     * @param tag Identification tag for the authentication request.
     * @param errorCode Specific error code indicating the type of login error.
     * @param httpCode HTTP error code explaining the issue in detail.
     */
    fun onError(
        tag: String,
        errorCode: String?,
        @StringRes errorMessage: Int? = null,
        httpCode: Int? = null
    )

    /**
     * Called when authentication is successful.
     *
     * @param tag Identification tag for the authentication request.
     * @param token Token obtained during successful authentication.
     */
    fun onSuccess(tag: String, token: String? = null, data: Any? = null)

    /**
     * Called when authentication is cancelled.
     *
     * @param tag Identification tag for the authentication request.
     */
    fun onCancel(tag: String, errorCode: Int? = null)

}
