/*
 * Gathers the app's email, one-time-code, BankID and secure card actions behind one object bound
 * to an activity and a callback responder. Each method forwards straight to
 * EmailAuthenticateHelper, CoreIDHelper or SecureAPIManager, passing the responder wherever the
 * helper takes one, so outcomes come back through that responder rather than as return values.
 */
package se.brisavik.lunch.general

import androidx.fragment.app.FragmentActivity
import se.brisavik.lunch.external.AuthenticationCallbackResponder
import se.brisavik.lunch.external.CoreIDHelper
import se.brisavik.lunch.external.EmailAuthenticateHelper
import se.brisavik.lunch.models.OTPPurpose
import se.brisavik.lunch.views.components.Action
import se.brisavik.lunch.views.components.AuthConfig
import se.brisavik.lunch.views.components.LoginType

class AuthManager(
    private val activity: FragmentActivity,
    private val responder: AuthenticationCallbackResponder
) {

    fun authenticateEmail(credentials: EmailAuthenticateHelper.Credentials) {
        EmailAuthenticateHelper.getAuthenticateByEmail(responder, activity, credentials)
    }

    fun requestOTP(purpose: OTPPurpose) {
        EmailAuthenticateHelper.requestOTP(responder, activity, purpose)
    }

    fun verifyOTP(purpose: OTPPurpose, otp: String) {
        EmailAuthenticateHelper.verifyOTP(responder, activity, purpose, otp)
    }

    fun authenticateBankID(config: AuthConfig) {
        CoreIDHelper.unifiedLaunch(responder, activity, config)
    }

    /**
     * Unlike the launch, resume and pause pass no responder, and pause gets no activity either.
     */
    fun resumeBankID(token: String, isAuth: Boolean) {
        CoreIDHelper.resumeCoreID(token, activity, isAuth)
    }

    fun pauseBankID() {
        CoreIDHelper.pauseCoreID()
    }

    fun cancelBankID() {
        CoreIDHelper.cancelCoreID(activity)
    }

    fun callSecureAPIs(action: Action, refToken: String, loginType: LoginType) {
        // The four listed actions each map to one SecureAPIManager call with the same arguments;
        // any other Action value falls into the empty branch, so nothing is called and the
        // responder hears nothing back.
        when (action) {
            Action.VIEW_PIN -> {
                SecureAPIManager.viewPIN(activity, responder, refToken, loginType)
            }
            Action.RESET_PIN -> {
                SecureAPIManager.resetPIN(activity, responder, refToken, loginType)
            }
            Action.VIEW_CARD_DETAILS -> {
                SecureAPIManager.viewCardDetails(activity, responder, refToken, loginType)
            }
            Action.ORDER_PHYSICAL_CARD -> {
                SecureAPIManager.orderPhysicalCard(activity, responder, refToken, loginType)
            }
            else -> {

            }
        }
    }
}
