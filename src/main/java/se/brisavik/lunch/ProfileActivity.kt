/*
 * Shows the signed-in user's name, phone and email from UserSettings and lets the user edit the
 * phone and email, then send them to the server. Tapping a field or its wrapper sets modifyState
 * to ModifyingBoth and goes straight to actionsAfterAuthSuccess, which makes both fields editable
 * and shows Save. The text watchers read modifyState to decide whether to validate and show delete
 * buttons, and they set the isOkayToProceed flags that saveButtonClicked checks. After the server
 * answers, the interface is locked again and modifyState returns to ModifyingNone. Leaving through
 * back or the back arrow goes through exitFromScreen, which asks before discarding unsaved edits.
 */
package se.brisavik.lunch

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import se.brisavik.lunch.databinding.ActivityProfileBinding
import se.brisavik.lunch.databinding.ContentProfileBinding
import se.brisavik.lunch.external.DataVerifyHelper
import se.brisavik.lunch.external.LunchKulturCallbackResponder
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.MessageEvent
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels

/**
 * Also acts as a LunchKulturCallbackResponder: both responder callbacks dismiss authDialog, and
 * only a success unlocks the fields.
 */
class ProfileActivity : BaseActivity(), LunchKulturCallbackResponder {

    private lateinit var binding: ContentProfileBinding
    private lateinit var bindingMain: ActivityProfileBinding

    private var authDialog: AlertDialog? = null
    private var phoneBeforeModification: String? = null
    private var emailBeforeModification: String? = null
    /**
     * Set by the email watcher and read by saveButtonClicked; a false value blocks the save.
     */
    private var isOkayToProceedEmail: Boolean = true
    /**
     * Updated only while modifyState is ModifyingBoth; in any other state the phone watcher keeps
     * the last value.
     */
    private var isOkayToProceedPhone: Boolean = true

    enum class ModifyingField { ModifyingNone, ModifyingBoth, ModifyOne }
    /**
     * ModifyingNone means locked. ModifyingBoth means both fields are open for editing and the
     * phone is validated. ModifyOne is set while the email field has focus and turns off the
     * delete buttons in the watchers.
     */
    var modifyState: ModifyingField = ModifyingField.ModifyingNone

    private lateinit var phoneUtil: PhoneNumberUtil
    /**
     * Holds the last number parsed by isValidPhoneNumber; no other code shown here reads it.
     */
    private lateinit var phNumberProto: Phonenumber.PhoneNumber

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingMain = ActivityProfileBinding.inflate(layoutInflater)
        binding = bindingMain.layoutProfile
        setContentView(bindingMain.root)
        setUpView()
        // Back presses go through exitFromScreen too, so the unsaved-changes check covers both the
        // system back and the back arrow.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitFromScreen()
            }
        }
        this.onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun setUpView() {

        bindingMain.ivBack.setOnClickListener {
            exitFromScreen()
        }
        bindingMain.tvSave.setOnClickListener {
            saveButtonClicked()
        }

        binding.phoneEditText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.tvPhoneTitle.visibility = View.GONE
            } else {
                binding.tvPhoneTitle.visibility = View.VISIBLE
            }
        }
        binding.phoneEditText.setOnClickListener {
            startEditingPhone()
        }

        // Focus on email sets ModifyOne; losing focus sets ModifyingBoth, even if editing had not
        // started.
        binding.emailEditText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.tvEmialTitle.visibility = View.GONE
                modifyState = ModifyingField.ModifyOne
            } else {
                binding.tvEmialTitle.visibility = View.VISIBLE
                modifyState = ModifyingField.ModifyingBoth
            }
        }
        binding.emailEditText.setOnClickListener {
            startEditingEmail()
        }

        binding.rlPhoneWrapper.setOnClickListener {
            startEditingPhone()
        }

        binding.rlEmailWrapper.setOnClickListener {
            startEditingEmail()
        }

        binding.profilePhoneDeleteButton.setOnClickListener { _ ->
            binding.phoneEditText.setText("")
        }

        binding.profileEmailDeleteButton.setOnClickListener { _ ->
            binding.emailEditText.setText("")
        }

        // Checks the email format on every change, whatever modifyState is. The delete button only
        // shows for non-empty text in ModifyingBoth.
        binding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {

                val isEmailValid = DataVerifyHelper.testEmailAddressValidity(editable.toString())
                if (! isEmailValid) {
                    binding.profileEmailError.text = getString(R.string.screen_onboarding_email_error_format)
                    binding.profileEmailError.visibility = View.VISIBLE
                    isOkayToProceedEmail = false
                } else {
                    binding.profileEmailError.visibility = View.GONE
                    isOkayToProceedEmail = true
                }

                val emailText = binding.emailEditText.text
                if (emailText.isNotEmpty() && modifyState == ModifyingField.ModifyingBoth) {
                    binding.profileEmailDeleteButton.visibility = View.VISIBLE
                } else {
                    binding.profileEmailDeleteButton.visibility = View.INVISIBLE
                }
            }
        })

        binding.phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                // The phone is validated only in ModifyingBoth. For example, the setText in
                // setUpView runs while the state is ModifyingNone, so it skips validation and
                // phoneUtil is not touched yet.
                if (modifyState == ModifyingField.ModifyingBoth) {
                    // Spaces are removed before checking, which matches the stripped number that
                    // saveButtonClicked sends.
                    val isPhoneValid = isValidPhoneNumber(binding.phoneEditText.text.toString().replace(" ", ""))
                    if (! isPhoneValid) {
                        binding.profilePhoneError.visibility = View.VISIBLE
                        isOkayToProceedPhone = false
                    } else {
                        binding.profilePhoneError.visibility = View.GONE
                        isOkayToProceedPhone = true
                    }
                } else {
                    binding.profilePhoneError.visibility = View.INVISIBLE
                }

                val phoneText = binding.phoneEditText.text
                if (phoneText.isNotEmpty() && modifyState == ModifyingField.ModifyingBoth) {
                    binding.profilePhoneDeleteButton.visibility = View.VISIBLE
                } else {
                    binding.profilePhoneDeleteButton.visibility = View.INVISIBLE
                }
            }
        })

        val fullName = UserSettings.getFirstName(this) + " " + UserSettings.getLastName(this)
        binding.nameTextView.text = fullName
        // These setText calls fire both watchers; the email watcher may already show its error at
        // this point.
        binding.phoneEditText.setText(UserSettings.getPhone(this))
        binding.emailEditText.setText(UserSettings.getEmail(this))
        // Runs after the initial setText so any error or delete button the watchers just showed is
        // hidden again and the fields start locked.
        reEnableInterfaceAndHideSaveCancelButtons()
        // Must be set before any call to isValidPhoneNumber. That is only reached in
        // ModifyingBoth, which cannot happen during setup.
        phoneUtil = PhoneNumberUtil.createInstance(this)
    }

    override fun onResponderSuccess(tag: String, successCode: String) {
        actionsAfterAuthSuccess()
    }

    /**
     * Reached both from the responder success callback and directly from startEditingPhone or
     * startEditingEmail.
     */
    private fun actionsAfterAuthSuccess() {
        if (authDialog != null && authDialog!!.isShowing) {
            authDialog!!.dismiss()
        }

        disableInterfaceAndShowSaveCancelButtons()

        // Clears the wrapper taps so a second tap does not restart editing; saveButtonClicked
        // installs them again.
        binding.rlEmailWrapper.setOnClickListener(null)
        binding.rlPhoneWrapper.setOnClickListener(null)
    }

    override fun onResponderError(tag: String, errorCode: String) {
        if (authDialog != null && authDialog!!.isShowing) {
            authDialog!!.dismiss()
        }
    }

    private fun disableInterfaceAndShowSaveCancelButtons() {
        binding.changePhoneButton.visibility = View.INVISIBLE

        binding.changeEmailButton.visibility = View.INVISIBLE

        // Only ModifyingBoth opens the fields. ModifyingNone and ModifyOne just hide the change
        // buttons and show Save.
        when (modifyState) {
            ModifyingField.ModifyingNone -> {

            }
            ModifyingField.ModifyOne -> {

            }
            ModifyingField.ModifyingBoth -> {
                phoneBeforeModification = binding.phoneEditText.text.toString()
                // Both flags are set because reEnableInterfaceAndHideSaveCancelButtons turned
                // focus off. A view that is not focusable cannot take focus in touch mode either.
                binding.phoneEditText.isFocusableInTouchMode = true
                binding.phoneEditText.isFocusable = true
                // The phone field takes focus first; the email field only becomes focusable.
                binding.phoneEditText.requestFocus()

                emailBeforeModification = binding.emailEditText.text.toString()
                binding.emailEditText.isFocusableInTouchMode = true
                binding.emailEditText.isFocusable = true
                binding.profileEmailDeleteButton.visibility = View.VISIBLE
                // Shows an invalid stored phone at once, because the watcher only fires when the
                // text changes.
                val isPhoneValid = isValidPhoneNumber(binding.phoneEditText.text.toString().replace(" ", ""))
                if (! isPhoneValid) {
                    binding.profilePhoneError.visibility = View.VISIBLE
                }
            }
        }

        bindingMain.tvSave.visibility = View.VISIBLE
    }

    /**
     * Returns both fields to a read-only display, with no delete buttons or errors. It does not
     * change modifyState; callers reset that themselves if needed.
     */
    fun reEnableInterfaceAndHideSaveCancelButtons() {
        // Before the fields stop being focusable, while the focused field still holds the keyboard.
        hideKeyboard()
        binding.bgPhone.visibility = View.VISIBLE
        // Turning focus off stops the user from typing until the fields are unlocked again.
        binding.phoneEditText.isFocusable = false
        binding.phoneEditText.visibility = View.VISIBLE
        binding.bgEmail.visibility = View.VISIBLE
        binding.emailEditText.isFocusable = false
        binding.emailEditText.visibility = View.VISIBLE
        binding.changePhoneButton.visibility = View.VISIBLE
        binding.changeEmailButton.visibility = View.VISIBLE

        binding.profilePhoneDeleteButton.visibility = View.INVISIBLE
        binding.profileEmailDeleteButton.visibility = View.INVISIBLE

        // Only hides the errors; the isOkayToProceed flags keep their values.
        binding.profileEmailError.visibility = View.INVISIBLE
        binding.profilePhoneError.visibility = View.INVISIBLE
    }

    private fun hideKeyboard()
    {
        // With no focused view there is no window token to close the keyboard from, so nothing is
        // done.
        var view = this.currentFocus
        if (view != null) {
            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun saveButtonClicked() {
        // A field showing its format error is not sent.
        if (!isOkayToProceedEmail || !isOkayToProceedPhone) return
        // Spaces are removed from the phone before sending; the email is sent as typed.
        val phoneNumber = binding.phoneEditText.text.toString().replace(" ", "")
        val email = binding.emailEditText.text.toString()
        putContactInfo(phoneNumber, email)

        // Restores the tap handlers that startEditing and actionsAfterAuthSuccess removed. This
        // happens as soon as the request is queued, before the server answers.
        binding.rlPhoneWrapper.setOnClickListener { startEditingPhone() }
        binding.phoneEditText.setOnClickListener { startEditingPhone() }

        binding.rlEmailWrapper.setOnClickListener { startEditingEmail() }
        binding.emailEditText.setOnClickListener { startEditingEmail() }
    }

    private fun putContactInfo(phoneNumber: String, email: String) {
        // Retrofit runs enqueue callbacks on the main thread on Android, so the views can be
        // touched directly inside them.
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val call = service.putContactInfo(email, phoneNumber)

        call.enqueue(object : Callback<ServiceModels.nothingReturn?> {
            override fun onResponse(call: Call<ServiceModels.nothingReturn?>, response: Response<ServiceModels.nothingReturn?>) {
                // Runs for every HTTP answer, success or not: the fields lock and the state goes
                // back to ModifyingNone.
                reEnableInterfaceAndHideSaveCancelButtons()
                modifyState = ModifyingField.ModifyingNone

                val responseCode = response.code()
                // Only 200 counts as success. Any other code, such as 204 or 400, takes the else
                // branch.
                if (responseCode == 200) {
                    Log.i("putContactInfo", "User data updated correctly")
                    Toast.makeText(this@ProfileActivity, getString(R.string.updates_success), Toast.LENGTH_LONG).show()
                    // Local settings are updated only after the server has accepted the change.
                    UserSettings.storePhone(phoneNumber, this@ProfileActivity)
                    UserSettings.storeEmail(email, this@ProfileActivity)
                    bindingMain.tvSave.visibility = View.INVISIBLE
                } else {
                    Log.i("putContactInfo", "Error while updating user data: " + response.code())
                    Toast.makeText(this@ProfileActivity, getString(R.string.error_strings_the_request_to_the_server_failed), Toast.LENGTH_LONG).show()

                    // Puts the stored values back into the fields. The watchers fire while the
                    // state is ModifyingNone, so the phone is not re-validated.
                    val originalPhone = UserSettings.getPhone(this@ProfileActivity)
                    val originalEmail = UserSettings.getEmail(this@ProfileActivity)
                    binding.phoneEditText.setText(originalPhone)
                    binding.emailEditText.setText(originalEmail)
                }
            }

            // On a network failure the fields stay editable and modifyState is kept. Instead, a
            // sticky HIDE_PROFILE event is posted for whoever subscribes to it.
            override fun onFailure(call: Call<ServiceModels.nothingReturn?>, t: Throwable) {

                Log.i("putContactInfo", "Error while updating user data: problems contacting server")
                Toast.makeText(this@ProfileActivity, getString(R.string.error_strings_the_request_to_the_server_failed), Toast.LENGTH_LONG).show()

                EventBus.getDefault().postSticky(MessageEvent(MessageEvent.HIDE_PROFILE, ""))
            }
        })
    }

    private fun startEditingPhone() {
        modifyState = ModifyingField.ModifyingBoth
        // Removes the field's own tap handler so further taps only place the cursor.
        binding.phoneEditText.setOnClickListener(null)
        actionsAfterAuthSuccess()
    }

    private fun startEditingEmail() {
        modifyState = ModifyingField.ModifyingBoth
        binding.emailEditText.setOnClickListener(null)
        actionsAfterAuthSuccess()
    }

    private fun isValidPhoneNumber(phoneNumber: String): Boolean {
        var isValid = false
        var type = PhoneNumberUtil.PhoneNumberType.UNKNOWN

        // Only international numbers that parse as valid mobile numbers are accepted
        if (phoneNumber.isNotEmpty() && phoneNumber.startsWith("+") && phoneNumber.length >= 8) {
            try {
                phNumberProto = phoneUtil.parse(phoneNumber, "SE")
                type = phoneUtil.getNumberType(phNumberProto)
                // Both conditions must hold: a number that is valid but a landline has type
                // FIXED_LINE and is rejected.
                isValid = phoneUtil.isValidNumber(phNumberProto) && type == PhoneNumberUtil.PhoneNumberType.MOBILE
            } catch(e: NumberParseException) {
                Log.e("NumberParseException:", e.toString())
            }
        }

        Log.d("PhoneValidity", "$phoneNumber is valid -> $isValid : type -> $type")

        return isValid
    }

    private fun exitFromScreen() {
        // In ModifyingNone nothing can be unsaved, so the screen closes at once.
        if (modifyState != ModifyingField.ModifyingNone) {
            // Make sure the modifications have been saved
            val phone = UserSettings.getPhone(this)
            // Compares the raw field text with the stored value; the first difference found opens
            // the alert and stops here.
            if (phone != binding.phoneEditText.text.toString()) {
                showSaveContactInfoAlert()
                return
            }

            val email = UserSettings.getEmail(this)
            if (email != binding.emailEditText.text.toString()) {
                showSaveContactInfoAlert()
                return
            }
        }

        finish()
    }

    private fun showSaveContactInfoAlert() {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setMessage(R.string.unsaved_changes)
        // Save goes through saveButtonClicked, so invalid input returns early and the screen stays
        // open. A valid save keeps the screen open too, because no finish call follows it.
        builder.setPositiveButton(R.string.generic_strings_save) { _, _ ->
            saveButtonClicked()
        }
        // Cancel closes the screen without saving. Because the alert is cancelable, tapping
        // outside it keeps the screen open.
        builder.setNegativeButton(R.string.generic_strings_cancel) { _, _ ->
            finish()
        }
        builder.setCancelable(true)
        val nAlertDialog = builder.create()
        nAlertDialog.show()
    }
}
