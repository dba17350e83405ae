/*
 * Runs an authentication or signing flow through BankID or email inside a non-cancelable dialog,
 * and shows its progress, failure or success. A caller sets callbacks and credentials, then calls
 * showDialog, which stores the config and picks the first screen: AUTH opens in loading and
 * onStart starts authentication once, while SIGN opens an alert whose buttons start a BankID
 * launch or an OTP request. AuthManager, created in onAttach with this component as responder,
 * reports back through onSuccess, onError and onCancel. Those handlers route on tag strings into
 * updateUI, which records currentState and switches between the loading, failure and alert views.
 * A stored BankID login token is cleared before each BankID start and on dismissal, and drives
 * pausing and resuming BankID with the lifecycle.
 */
package se.brisavik.lunch.views.components

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import se.brisavik.lunch.R
import se.brisavik.lunch.databinding.AuthenticationComponentBinding
import se.brisavik.lunch.external.AuthenticationCallbackResponder
import se.brisavik.lunch.external.CoreIDHelper
import se.brisavik.lunch.external.EmailAuthenticateHelper
import se.brisavik.lunch.external.highlightLink
import se.brisavik.lunch.external.show
import se.brisavik.lunch.external.hide
import se.brisavik.lunch.general.AuthManager
import se.brisavik.lunch.general.GAEventHelper
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.models.OTPPurpose
import se.brisavik.lunch.views.dialogs.EmailOTPDialog

class AuthenticationComponent : DialogFragment(),
    AuthenticationCallbackResponder {
    /**
     * Inflated in onCreateDialog; every update* and show* method dereferences it, so UI updates
     * must not run before the dialog is created.
     */
    private lateinit var binding: AuthenticationComponentBinding
    /**
     * Assigned only in onAttach when the host is a FragmentActivity; results of its calls come
     * back through this class's responder methods.
     */
    private lateinit var authManager: AuthManager

    private var callbacks: AuthComponentCallbacks? = null
    /**
     * Ensures onStart starts authentication only once per dialog, including after recreation,
     * because it is saved in onSaveInstanceState and read back in onCreateDialog.
     */
    private var hasStartedAuth = false
    /**
     * Replaced through copy in showDialog before show(), so onCreateDialog and every later handler
     * read the caller's login type, component type, action and data.
     */
    private var config = AuthConfig()
    private var credentials: EmailAuthenticateHelper.Credentials? = null
    /**
     * The state last rendered. onCreateDialog replays it, so the value showDialog chooses becomes
     * the first screen.
     */
    private var currentState: UIState = UIState.Loading()
    /**
     * Becomes true only after an email sign fails with 401, and is handed to the onCancel
     * callback.
     */
    private var shouldKeepAuthAlert = false

    companion object {
        private const val AUTH_DIALOG_TAG = "AuthDialog"
        /**
         * Passed as httpCode to updateUI, this value only reveals the cancel button and leaves the
         * rest of the loading view as it is. CoreIDHelper.NO_BANK_ID, checked in onError, has the
         * same value.
         */
        private const val ENABLE_BANK_ID_CANCEL: Int = 1000

        fun newInstance(): AuthenticationComponent {
            return AuthenticationComponent()
        }
    }

    /**
     * Restores hasStartedAuth before rendering currentState, then wires the buttons. For an email
     * sign, try again reopens the OTP dialog without requesting a new OTP. Every other retry calls
     * initAuthentication(true) to skip the SIGN guard, so a BankID sign retry goes straight to
     * authenticateBankID instead of back to the alert.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder =
            AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        binding = AuthenticationComponentBinding.inflate(layoutInflater)
        val view: View = binding.root
        hasStartedAuth = savedInstanceState?.getBoolean("hasStartedAuth", false) ?: false
        updateUI(currentState)
        binding.btnTryAgain.setOnClickListener {
            // Switches to loading before onRetry fires, so the callback sees the dialog already in
            // progress.
            updateUI(UIState.Loading())
            callbacks?.onRetry?.invoke()
            if (config.loginType == LoginType.EMAIL && config.componentType == ComponentType.SIGN) {
                showOTPDialog()
            } else
                initAuthentication(true)
        }

        binding.btnClose.setOnClickListener {
            callbacks?.onClose?.invoke()
            dismissDialog()
        }
        binding.btnCancel.setOnClickListener {
            // Nothing in this class enables the button again, so a second tap cannot call
            // cancelBankID during the same dialog.
            binding.btnCancel.isEnabled = false;
            authManager.cancelBankID()
        }
        // Back presses and outside taps do not close the dialog; it closes only through close,
        // cancel responses, success or the OTP dialog's cancel.
        isCancelable = false
        builder.setView(view)
        return builder.create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("hasStartedAuth", hasStartedAuth)
    }

    override fun onStart() {
        super.onStart()
        // For SIGN, initAuthentication returns at once, but the flag is still set, so only a retry
        // starts the flow later.
        if (!hasStartedAuth) {
            hasStartedAuth = true
            initAuthentication()
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            val bankIdToken =
                SharedPrefGeneralSettings.getBankLoginToken(it)
            // A non-empty stored token means a BankID flow is under way. The second argument is
            // true only for AUTH.
            if (config.loginType == LoginType.BANK_ID && !bankIdToken.isNullOrEmpty())
                authManager.resumeBankID(bankIdToken, config.componentType === ComponentType.AUTH)
        }
    }

    override fun onPause() {
        super.onPause()
         if (config.loginType == LoginType.BANK_ID)
             // Pauses BankID on every pause. onResume resumes it only while a token is stored.
             authManager.pauseBankID()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity)
            authManager = AuthManager(context, this)
    }

    fun setCallbacks(cb: AuthComponentCallbacks) {
        this.callbacks = cb
    }

    fun setCredentials(newCredentials: EmailAuthenticateHelper.Credentials) {
        this.credentials = newCredentials
    }

    /**
     * Credentials must already be set for email AUTH: initAuthentication reads them in onStart,
     * and with null credentials nothing starts and the dialog stays in loading.
     */
    fun showDialog(
        manager: FragmentManager,
        loginType: LoginType = LoginType.BANK_ID,
        componentType: ComponentType = ComponentType.SIGN,
        action: Action = Action.DEFAULT,
        dataObj: Any? = null
    ) {
        config = config.copy(
            loginType = loginType,
            componentType = componentType,
            action = action,
            data = dataObj
        )

        currentState =
            if (componentType === ComponentType.AUTH) UIState.Loading() else UIState.Initiation

        this.show(manager, AUTH_DIALOG_TAG)
    }

    /**
     * Runs only for AUTH, or when isASignRetry is true. Email uses the stored credentials; every
     * other login type goes through BankID.
     */
    private fun initAuthentication(isASignRetry: Boolean = false) {
        // Sign flows start from the alert's buttons, only a retry starts them directly
        if (!isASignRetry && config.componentType === ComponentType.SIGN)
            return

        when (config.loginType) {
            LoginType.EMAIL -> credentials?.let { authManager.authenticateEmail(it) }
            else -> {
                activity?.let {
                    // Clears any previous token before a new BankID attempt, so onResume cannot
                    // resume a stale flow.
                    SharedPrefGeneralSettings.setBankLoginToken(
                        it,
                        ""
                    )
                    authManager.authenticateBankID(config)
                }
            }
        }
    }

    /**
     * Waits 1500 ms so the success view stays visible. The coroutine is bound to the fragment's
     * lifecycle, so if the fragment is destroyed first, onSuccess and the dismiss do not run.
     */
    private fun showSuccess(data: Any? = null) {
        lifecycleScope.launch {
            delay(1500)
            callbacks?.onSuccess?.invoke(data)
            dismissDialog()
        }
    }

    private fun updateUI(state: UIState, httpCode: Int? = null) {
        currentState = state

        when (state) {
            is UIState.Loading -> updateLoadingState(state, httpCode)
            is UIState.Failure -> updateFailureState(state, httpCode)
            is UIState.Success -> updateSuccessState(state.data)
            UIState.Initiation -> updateInitiationState()
        }
    }

    private fun updateLoadingState(state: UIState.Loading, httpCode: Int?) {
        // Any other code, including null, redraws the full loading view. For example, a
        // "bankIDAppLaunched" success passes 1000, so only the cancel button appears. BankID keeps
        // its cancel button at its current visibility; email hides it.
        if (httpCode != ENABLE_BANK_ID_CANCEL) {
            binding.loadingView.show()
            binding.authAlertView.hide()
            binding.tvTitle.text = getString(
                if (config.loginType == LoginType.BANK_ID) R.string.bank_id_in_progress else R.string.email_in_progress
            )

            if (config.loginType == LoginType.BANK_ID) {
                // Falls back to a default BankID status string when the state has no message.
                binding.tvMessage.text = state.message ?: getString(R.string.RFA9)
                binding.tvMessage.show()
            } else
                binding.tvMessage.hide()

            binding.progressBar.show()
            binding.btnTryAgain.hide()
            binding.btnClose.hide()

            if (config.loginType != LoginType.BANK_ID)
                binding.btnCancel.hide()
        } else
            binding.btnCancel.show()
    }

    private fun updateFailureState(state: UIState.Failure, httpCode: Int?) {
        binding.btnCancel.hide()
        // Example: a BankID failure with CANCEL_BANK_ID gets the interrupted title, and an email
        // failure with NO_VERIFIED_EMAIL gets the validation-needed title. Every other code gets
        // the generic failed title for its login type.
        val title = when {
            config.loginType == LoginType.BANK_ID -> {
                when (httpCode) {
                    CoreIDHelper.CANCEL_BANK_ID -> getString(R.string.bank_id_authentication_interrupted)
                    else -> getString(R.string.bank_id_authentication_failed)
                }
            }
            else -> {
                when (httpCode) {
                    EmailAuthenticateHelper.NO_VERIFIED_EMAIL -> getString(R.string.email_validation_needed)
                    else -> getString(R.string.email_authentication_failed)
                }
            }
        }

        binding.tvTitle.text = title

        if (!state.message.isNullOrEmpty()) {
            when (httpCode) {
                EmailAuthenticateHelper.NO_VERIFIED_EMAIL -> {
                    val uri = "https://mealportal.example/login/email"
                    // Makes the portal name inside the message a clickable link; the
                    // LinkMovementMethod on the next line is what lets the view pass taps to that
                    // span.
                    binding.tvMessage.text =
                        highlightLink(
                            state.message,
                            "mealportal.example",
                            uri
                        )
                    binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
                }
                else -> {
                    binding.tvMessage.text = state.message
                }
            }

            binding.tvMessage.show()
        } else binding.tvMessage.hide()

        binding.progressBar.hide()
        // No retry for unauthorized, unvalidated email, or a rejected email sign that isn't a wrong OTP
        if (httpCode == 401 || httpCode == EmailAuthenticateHelper.NO_VERIFIED_EMAIL || config.loginType === LoginType.EMAIL && config.componentType === ComponentType.SIGN && httpCode == 400 && state.message != getString(
                R.string.invalid_otp
            ))
            binding.btnTryAgain.hide()
        else
            binding.btnTryAgain.show()

        // Close is shown on every failure, so the user can always leave.
        binding.btnClose.show()

        if (config.loginType == LoginType.EMAIL && config.componentType == ComponentType.SIGN && httpCode == 401)
            shouldKeepAuthAlert = true
    }

    private fun updateSuccessState(data: Any?) {
        showSuccess(data)
    }

    private fun updateInitiationState() {
        showAuthenticationAlert()
    }

    private fun dismissDialog() {
        // dismiss() throws once state is saved, so the code falls back to
        // dismissAllowingStateLoss.
        if (isAdded && !parentFragmentManager.isStateSaved) dismiss()
        else dismissAllowingStateLoss()
    }

    private fun showAuthenticationAlert() {
        // Nothing is shown if the fragment has no activity. The BankID button hands control to
        // CoreIDHelper.unifiedLaunch with this component as responder. The email button requests
        // an OTP, and an "otpRequestedSuccessfully" response then opens the OTP dialog from
        // onSuccess.
        activity?.let { activity ->
            binding.btnBankIdAuthenticate.setOnClickListener {
                updateUI(UIState.Loading())
                CoreIDHelper.unifiedLaunch(
                    this,
                    activity,
                    config
                )
            }
            binding.btnAuthenticate.setOnClickListener {
                updateUI(UIState.Loading())
                authManager.requestOTP(getPurpose())
            }

            binding.btnClose.show()
            binding.loadingView.hide()
            binding.authAlertView.show()
            binding.tvAlertTitle.text = getSignTitle()
            binding.tvAlertMessage.text = getSignDescription()
            if (config.loginType == LoginType.BANK_ID) {
                binding.btnBankIdAuthenticate.show()
                binding.emailContent.hide()
            } else {
                binding.emailContent.show()
                binding.btnBankIdAuthenticate.hide()
                binding.btnAuthenticate.text = getEmailSignButtonText()
            }
        }
    }

    private fun showOTPDialog() {
        // A submitted OTP goes to callSecureAPIs for the configured action. On cancel, the dialog
        // is dismissed before onClose fires.
        activity?.let { activity ->
            EmailOTPDialog(
                activity,
                onOTPSubmit = { otp ->
                    authManager.callSecureAPIs(
                        config.action,
                        otp,
                        LoginType.EMAIL
                    )
                },
                onCancel = {
                    dismissDialog()
                    callbacks?.onClose?.invoke()
                },
                config.action
            ).show()
        }
    }

    /**
     * Each of these when expressions covers every Action value, so adding a value means updating
     * this mapping and the three that follow.
     */
    private fun getSignTitle() = when (config.action) {
        Action.VIEW_PIN -> getString(R.string.view_pin_sign_title)
        Action.RESET_PIN -> getString(R.string.reset_pin_sign_title)
        Action.VIEW_CARD_DETAILS -> getString(R.string.view_card_details_sign_title)
        Action.DEFAULT -> getString(R.string.authenticate)
        Action.ORDER_PHYSICAL_CARD -> getString(R.string.order_physical_card_sign_title)
    }

    /**
     * BankID and email use different messages for the same action.
     */
    private fun getSignDescription() = when {
        config.loginType == LoginType.BANK_ID -> {
            when (config.action) {
                Action.VIEW_PIN -> getString(R.string.view_pin_sign_message)
                Action.RESET_PIN -> getString(R.string.reset_pin_sign_message)
                Action.VIEW_CARD_DETAILS -> getString(R.string.view_card_details_sign_message)
                Action.DEFAULT -> getString(R.string.sign_with_bank_id)
                Action.ORDER_PHYSICAL_CARD -> getString(R.string.order_physical_card_sign_message)
            }
        }
        else -> {
            when (config.action) {
                Action.VIEW_PIN -> getString(R.string.view_pin_sign_message_email)
                Action.RESET_PIN -> getString(R.string.reset_pin_sign_message_email)
                Action.VIEW_CARD_DETAILS -> getString(R.string.view_card_details_sign_message_email)
                Action.DEFAULT -> getString(R.string.sign_with_email)
                Action.ORDER_PHYSICAL_CARD -> getString(R.string.order_physical_card_sign_message_email)
            }
        }
    }

    private fun getEmailSignButtonText() = when (config.action) {
        Action.VIEW_PIN ->    getString(R.string.view_pin_sign_email_button)
        Action.RESET_PIN ->   getString(R.string.reset_pin_email_button)
        Action.VIEW_CARD_DETAILS ->   getString(R.string.view_card_details_email_button)
        Action.DEFAULT ->   getString(R.string.sign_with_email)
        Action.ORDER_PHYSICAL_CARD -> getString(R.string.order_physical_card_email_button)
    }

    /**
     * Maps each action one-to-one to the OTP purpose sent with the request.
     */
    private fun getPurpose(): OTPPurpose =
        when (config.action) {
            Action.VIEW_PIN -> OTPPurpose.VIEW_PIN
            Action.RESET_PIN -> OTPPurpose.RESET_PIN
            Action.VIEW_CARD_DETAILS -> OTPPurpose.VIEW_CARD_DETAILS
            Action.DEFAULT -> OTPPurpose.DEFAULT
            Action.ORDER_PHYSICAL_CARD -> OTPPurpose.ORDER_PHYSICAL_CARD
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the token so a later onResume finds no BankID flow to resume.
        context?.let { SharedPrefGeneralSettings.setBankLoginToken(it, "") }
    }

    override fun onSuccess(tag: String, token: String?, data: Any?) {
        // Branch order matters: a cancelled BankID process swallows every result first. Example: a
        // BankID sign tagged "hasAccount?" with a token sends the analytics event and calls the
        // secure API. If the token is empty, it falls to else and succeeds with a null token.
        when {
            config.loginType == LoginType.BANK_ID && CoreIDHelper.isProcessCancelled -> {
                return
            }
            config.loginType == LoginType.BANK_ID && tag == "bankIDAppLaunched" -> {
                updateUI(UIState.Loading(), ENABLE_BANK_ID_CANCEL)
            }
            config.loginType == LoginType.EMAIL && config.componentType == ComponentType.SIGN && tag == "otpRequestedSuccessfully" -> {
                showOTPDialog()
            }
            config.loginType == LoginType.BANK_ID && tag == "hasAccount?" && config.componentType == ComponentType.SIGN && !token.isNullOrEmpty() -> {
                GAEventHelper.sendGAEventBankIDSignSuccess(
                    context,
                    config.action
                )
                authManager.callSecureAPIs(
                    config.action,
                    token,
                    config.loginType
                )
            }
            else -> {
                // A sign that succeeds with tag "onSecureApiSuccessResponse" passes the API data
                // to onSuccess; every other success passes the token, for example a BankID AUTH
                // login.
                if (tag == "onSecureApiSuccessResponse" && config.componentType === ComponentType.SIGN) {
                    updateUI(UIState.Success(data))
                } else
                    updateUI(UIState.Success(token))
            }
        }
    }

    override fun onError(tag: String, errorCode: String?, errorMessage: Int?, httpCode: Int?) {
        if (config.loginType == LoginType.BANK_ID && CoreIDHelper.isProcessCancelled)
            return

        val message =
            if (errorMessage != null && config.loginType == LoginType.BANK_ID && errorMessage != R.string.epassi_server_errors) {
                getString(errorMessage)
            } else if (errorMessage != null && config.loginType == LoginType.EMAIL && config.componentType === ComponentType.SIGN) {
                getString(errorMessage)
            } else
                null

        // "authenticationInProgress" is a status update, not a failure: the dialog stays in
        // loading with the new message, and neither analytics nor callbacks hear of it.
        val state =
            if (tag == "authenticationInProgress") UIState.Loading(message) else UIState.Failure(
                message
            )
        currentState = state

        updateUI(state, httpCode)

        if (tag != "authenticationInProgress") {
            // Codes 1000 and 1001 (no BankID app, interrupted) are not reported as sign errors to
            // analytics.
            if (config.loginType == LoginType.BANK_ID && config.componentType == ComponentType.SIGN && httpCode != CoreIDHelper.NO_BANK_ID && httpCode != CoreIDHelper.CANCEL_BANK_ID)
                GAEventHelper.sendGAEventBankIdSignError(context, errorCode.orEmpty())
            callbacks?.onError?.invoke(errorCode, httpCode)
        }
    }

    override fun onCancel(tag: String, errorCode: Int?) {
        // Forwards shouldKeepAuthAlert, so the caller can tell whether an email sign had failed
        // with 401, then closes the dialog.
        callbacks?.onCancel?.invoke(shouldKeepAuthAlert)
        dismissDialog()
    }
}
