/*
 * Collects a new user's phone number and email, prefilled from UserSettings, and registers an
 * account with the lunch server before moving on to OnboardingMessageActivity. Each edit to the
 * phone, email or repeated email field, and each toggle of the terms checkbox, runs
 * testScreenForChanges. That method refreshes the error labels and enables or disables the
 * register button. A click on that button stores the space-stripped phone and email, then
 * continueCreateAccount sends them through a Retrofit call built by ServiceGenerator.
 * busyCreatingAccount is raised before the call and lowered on any failure, so clicks made while a
 * request is pending are ignored.
 */
package se.brisavik.lunch

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.TextView
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.databinding.ActivityOnboardingBinding
import se.brisavik.lunch.external.DataVerifyHelper
import se.brisavik.lunch.external.TextStyleHelper
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.LunchService
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels

class OnboardingActivity : BaseActivity() {

    private lateinit var binding: ActivityOnboardingBinding

    private val textStyleHelper = TextStyleHelper()

    /**
     * Set to true just before the request is enqueued and reset only on a server error or network
     * failure. On success it stays true because the activity finishes.
     */
    var busyCreatingAccount = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setUpView reads binding fields, so binding must be assigned and set as the content view
        // first.
        setUpView()
    }

    private fun setUpView() {
        var userFullName = UserSettings.getFirstName(this) + " " + UserSettings.getLastName(this)
        binding.onboardingName.setText(userFullName)

        var phoneNumber = UserSettings.getPhone(this)
        // With no stored number the cursor starts in the phone field. The stored number, possibly
        // empty, is still written into it.
        if (phoneNumber.isEmpty())
            binding.onboardingPhone.requestFocus()
        binding.onboardingPhone.setText(phoneNumber)

        binding.onboardingEmail.setText(UserSettings.getEmail(this))
        binding.onboardingEmailVerify.setText("")
        binding.onboardingEmailError.setText("")
        binding.onboardingServerError.setText("")
        // The prefilled text above is set before any TextWatcher is attached, so it does not run
        // testScreenForChanges. The button stays disabled until the first edit or checkbox toggle.
        binding.onboardingRegisterButton.isEnabled = false
        binding.onboardingPhoneError.visibility = View.INVISIBLE

        val tosTitleView = findViewById<TextView>(R.id.screen_onboarding_tos_checkbox_title)
        var tosFullText = resources.getString(R.string.screen_onboarding_tos_checkbox_title)
        // Insert the terms and privacy policy links into the checkbox title
        tosFullText = tosFullText
            .replace("{tc_url}", UserSettings.getTCUrl(this))
            .replace("{policy_url}", UserSettings.getPolicyUrl(this))
        // The resource text is parsed as HTML, so the substituted URLs become link spans.
        // LinkMovementMethod is what makes those spans react to taps.
        tosTitleView.setText(Html.fromHtml(tosFullText, 0))
        tosTitleView.setMovementMethod(LinkMovementMethod.getInstance())
        textStyleHelper.removeUnderlineFromLinks(tosTitleView)



        binding.onboardingPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // The form is revalidated on every change. The clear button is shown only while the
            // field holds at least one character.
            override fun afterTextChanged(s: Editable) {
                testScreenForChanges()
                if (binding.onboardingPhone.length() > 0) {
                    binding.phoneDeleteButton.visibility = View.VISIBLE
                } else {
                    binding.phoneDeleteButton.visibility = View.INVISIBLE
                }
            }
        })

        binding.onboardingEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                testScreenForChanges()
                if (binding.onboardingEmail.length() > 0) {
                    binding.emailDeleteButton.visibility = View.VISIBLE
                } else {
                    binding.emailDeleteButton.visibility = View.INVISIBLE
                }
            }
        })

        binding.onboardingEmailVerify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                testScreenForChanges()
                if (binding.onboardingEmailVerify.length() > 0) {
                    binding.emailVerifyDeleteButton.visibility = View.VISIBLE
                } else {
                    binding.emailVerifyDeleteButton.visibility = View.INVISIBLE
                }
            }
        })

        binding.onboardingTosCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            testScreenForChanges()
        }

        binding.emailVerifyDeleteButton.setOnClickListener {
            // setText fires this field's TextWatcher, which revalidates the form and hides this
            // delete button.
            binding.onboardingEmailVerify.setText("")
        }
        binding.emailDeleteButton.setOnClickListener {
            binding.onboardingEmail.setText("")
        }
        binding.phoneDeleteButton.setOnClickListener {
            binding.onboardingPhone.setText("")
        }

        binding.onboardingRegisterButton.setOnClickListener {
            registerButtonClicker()
        }

    }

    /**
     * The email error label is cleared only when both email checks pass; otherwise testEmailFields
     * has already written a message. The button state comes from
     * DataVerifyHelper.testFormCorrectness alone, not from the labels.
     */
    private fun testScreenForChanges() {
        var emailsAreOk = testEmailFields()
        if (emailsAreOk) {
            if (binding.onboardingEmailError.text.isNotEmpty()) {
                binding.onboardingEmailError.text = ""
            }
        }
        var phoneText = binding.onboardingPhone.text.toString()
        var phoneNrIsOk = DataVerifyHelper.testPhoneValidity(phoneText)
        if (!phoneNrIsOk) {
            binding.onboardingPhoneError.visibility = View.VISIBLE
        } else {
            binding.onboardingPhoneError.visibility = View.INVISIBLE
        }
        // Only the repeated email has its spaces removed before this check.
        binding.onboardingRegisterButton.isEnabled = DataVerifyHelper.testFormCorrectness(binding.onboardingEmail.text.toString(),
            binding.onboardingEmailVerify.text.toString().replace(" ", ""),
            binding.onboardingPhone.text.toString(),
            binding.onboardingTosCheckbox.isChecked)
    }

    private fun registerButtonClicker() {
        // A second click while a request is pending is logged and dropped, so only one account
        // request can be in flight.
        if (!busyCreatingAccount) {
            Log.d("Onboarding", "Running registration process!")
            // Spaces are removed before storing, for example "070 123 45 67" becomes "0701234567".
            var phoneNr = binding.onboardingPhone.text.toString().replace(" ", "")
            UserSettings.storePhone(phoneNr, this)
            UserSettings.storeEmail(binding.onboardingEmail.text.toString().replace(" ", ""), this)
            binding.onboardingServerError.setText("")
            // The values are read back from UserSettings, so the request sends exactly what was
            // stored.
            continueCreateAccount(UserSettings.getPhone(this), UserSettings.getEmail(this))
        } else Log.d("Onboarding", "Busy creating an account; click ignored")
    }

    private fun continueCreateAccount(phoneNumber: String, email: String) {
        var systemLanguage = TextStyleHelper.getProperLocale().getLanguage()
        // The language code is uppercased before the call, for example "sv" becomes "SV".
        LunchService.language = systemLanguage.uppercase(Locale.getDefault())
        // The flag is raised before the request is enqueued so that registerButtonClicker refuses
        // further clicks at once.
        busyCreatingAccount = true

        var service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val createAccountData = ServiceModels.createAccountSend()

        createAccountData.email = email
        createAccountData.phoneNumber = phoneNumber

        val call: Call<ServiceModels.createAccountReturn> = service.createAccount(createAccountData)

        // enqueue returns immediately. The result arrives later in onResponse or onFailure, and
        // both of these touch the binding views.
        call.enqueue(object : Callback<ServiceModels.createAccountReturn> {
            override fun onResponse(
                call: retrofit2.Call<ServiceModels.createAccountReturn>,
                response: Response<ServiceModels.createAccountReturn>
            ) {
                // Only a successful HTTP status leads to storing the tokens and marking the user
                // logged in. Any other status is handled as a server error.
                if (response.isSuccessful()) {
                    Log.d("createAccount", "isSuccessful")
                    var responseObject = response.body()
                    UserSettings.storeRememberMe("true", this@OnboardingActivity)
                    UserSettings.storeAccessToken(responseObject!!.accessToken, this@OnboardingActivity)
                    UserSettings.storeRefreshToken(responseObject!!.refreshToken, this@OnboardingActivity)

                    UserSettings.tempUserSSNIsNotInBrisavikSystem = false
                    UserSettings.storeRememberMe("true", this@OnboardingActivity)
                    UserSettings.setLoggedIn(true, this@OnboardingActivity)

                    // busyCreatingAccount is left true here because the activity finishes and is
                    // replaced by the next screen.
                    continueToNotificationPreferences()

                } else {

                    // Lowering the flag lets the user try again. The status code only goes to the
                    // log, and the user sees a generic error text.
                    busyCreatingAccount = false
                    Log.d("Onboarding", "Server error - " + response.code())
                    binding.onboardingServerError.setText(getString(R.string.screen_onboarding_server_error_title))
                }
            }
            // Called when no HTTP response was received. It resets the flag and shows the same
            // error text as a failed status.
            override fun onFailure(call: Call<ServiceModels.createAccountReturn>, t: Throwable) {
                busyCreatingAccount = false
                Log.d("Onboarding", "Error attempting to contact Northwind server");
                binding.onboardingServerError.setText(getString(R.string.screen_onboarding_server_error_title))
            }
        })
    }

    private fun testEmailAddressValidity(testMail: String): Boolean {
        // A non-empty string must also match Android's Patterns.EMAIL_ADDRESS.
        val emailIsOk = !testMail.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(testMail)
            .matches()
        return emailIsOk
    }

    private fun testEmailFields(): Boolean {

        var email1Text = binding.onboardingEmail.text.toString()
        var email2Text = binding.onboardingEmailVerify.text.toString()
        var finalResultOfTest = true

        // The checks start only once a field holds more than 3 characters, so no error shows while
        // the first characters are typed.
        if ((email2Text.length > 3)
            && (email2Text != email1Text)) {
            finalResultOfTest = false
            binding.onboardingEmailError.setText(getString(R.string.screen_onboarding_email_error_emails_dont_match))
        }

        // If both checks fail, this format message overwrites the mismatch message. For example,
        // "abcd" against "abce" ends showing the format error, and the method returns false.
        if ((email1Text.length > 3)
            && (!testEmailAddressValidity(email1Text))) {
            finalResultOfTest = false
            binding.onboardingEmailError.setText(getString(R.string.screen_onboarding_email_error_format))
        }

        return finalResultOfTest
    }

    private fun continueToNotificationPreferences() {
        var nextScreen = Intent(this, OnboardingMessageActivity::class.java)
        // NEW_TASK with CLEAR_TASK starts the next screen in a fresh task with nothing behind it,
        // so Back cannot return to onboarding.
        nextScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(nextScreen)
        finish()
    }

}
