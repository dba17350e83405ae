/*
 * Asks the back end to send a password reset to a typed e-mail address. The button first checks
 * the address format locally. Only then does it enqueue the forgotPassword call, and it reports
 * the outcome in a snackbar on snackRoot.
 */
package se.brisavik.lunch

import android.os.Bundle
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.databinding.ActivityForgotPasswordBinding
import se.brisavik.lunch.external.DataVerifyHelper
import se.brisavik.lunch.general.CustomAnalytics
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.SnackBarHelper
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator

/**
 * Forgot password, from the e-mail login: the back end sends a link to choose a new password to
 * the typed e-mail address.
 */
class ForgotPasswordActivity : BaseActivity() {
    private lateinit var binding: ActivityForgotPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Logged in onCreate, so the event is sent again whenever the screen is created anew, for
        // example after a configuration change.
        GeneralHelper.logInAnalytics(CustomAnalytics.Event.FORGOT_PASSWORD, null)

        binding.ivBackFP.setOnClickListener { finish() }
        binding.btnForgotPassword.setOnClickListener {
            // Trimmed so that surrounding spaces neither fail the format check nor reach the back
            // end.
            val email = binding.etEmail.text.toString().trim()
            if (!DataVerifyHelper.testEmailAddressValidity(email)) {
                SnackBarHelper.createErrorSnackBar(getString(R.string.screen_onboarding_email_error_format), binding.snackRoot, this)
                // An invalid address ends the click here, and no request is sent.
                return@setOnClickListener
            }
            // The call runs asynchronously. Each tap that passes the check enqueues its own
            // request.
            ServiceGenerator.createService(LunchEndpointsInterface::class.java).forgotPassword(email).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any status outside 2xx shows the general error, and the response body is
                    // never read.
                    if (response.isSuccessful) {
                        SnackBarHelper.createSuccessSnackBar(getString(R.string.forgot_pw_success), binding.snackRoot, this@ForgotPasswordActivity)
                    } else {
                        SnackBarHelper.createErrorSnackBar(getString(R.string.general_error_message), binding.snackRoot, this@ForgotPasswordActivity)
                    }
                }

                // Reached when no HTTP response arrives at all, so it shows the network message
                // instead of the general one.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    SnackBarHelper.createErrorSnackBar(getString(R.string.network_error), binding.snackRoot, this@ForgotPasswordActivity)
                }
            })
        }
    }
}
