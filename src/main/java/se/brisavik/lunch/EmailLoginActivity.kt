/*
 * Lets a user sign in with an e-mail address and password. The log-in button hands the typed
 * credentials to a new authentication dialog. On success, that dialog routes the user through
 * LoginMobiltBankidActivity.continueAfterLogin, and on error it reports the error code to
 * analytics. The back icon finishes the screen, and the forgot-password link opens
 * ForgotPasswordActivity.
 */
package se.brisavik.lunch

import android.content.Intent
import android.os.Bundle
import se.brisavik.lunch.databinding.ActivityEmailLoginBinding
import se.brisavik.lunch.external.EmailAuthenticateHelper
import se.brisavik.lunch.general.GAEventHelper
import se.brisavik.lunch.views.components.AuthComponentCallbacks
import se.brisavik.lunch.views.components.AuthenticationComponent
import se.brisavik.lunch.views.components.ComponentType
import se.brisavik.lunch.views.components.LoginType

/**
 * Login with e-mail and password; afterwards the user is routed as after a BankID login.
 */
class EmailLoginActivity : BaseActivity() {
    /**
     * Set in onCreate before any listener is attached, so every click handler can use it.
     */
    private lateinit var binding: ActivityEmailLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmailLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBackEL.setOnClickListener { finish() }
        binding.btnLogIn.setOnClickListener {
            // A new component is built on each tap, so each attempt reads the fields as they are
            // at that moment.
            val authenticationComponent = AuthenticationComponent.newInstance()
            // The e-mail is trimmed but the password is passed as typed, so leading or trailing
            // spaces stay part of the password.
            authenticationComponent.setCredentials(
                EmailAuthenticateHelper.Credentials(binding.etEmail.text.toString().trim(), binding.etPassword.text.toString())
            )
            // Retry and cancel do nothing here, and a null error code is sent to analytics as an
            // empty string.
            authenticationComponent.setCallbacks(
                AuthComponentCallbacks(
                    onRetry = {},
                    onCancel = {},
                    onSuccess = { LoginMobiltBankidActivity.continueAfterLogin(this) },
                    onError = { errorCode, _ -> GAEventHelper.sendGAEventEmailLoginError(this, errorCode.orEmpty()) }
                )
            )
            authenticationComponent.showDialog(supportFragmentManager, LoginType.EMAIL, ComponentType.AUTH)
        }
        binding.btnForgetPasswordNavigation.setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }
    }
}
