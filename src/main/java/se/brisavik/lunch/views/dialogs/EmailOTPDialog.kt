/*
 * Shows a dialog where the user types a six-character code to confirm an action. The constructor
 * inflates the layout, builds the AlertDialog and wires the listeners, so callers only need to
 * call show(). A text watcher enables the submit button once the field holds exactly six
 * characters, and the submit label is chosen from the Action value. Each button runs its own
 * callback (onOTPSubmit with the typed code, or onCancel) and then closes the dialog.
 */
package se.brisavik.lunch.views.dialogs

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import se.brisavik.lunch.R
import se.brisavik.lunch.databinding.EmailOtpDialogBinding
import se.brisavik.lunch.views.components.Action

class EmailOTPDialog (
    private val activity: Activity,
    private val onOTPSubmit: (String) -> Unit,
    private val onCancel: () -> Unit,
    private val action: Action
){
    private val binding = EmailOtpDialogBinding.inflate(activity.layoutInflater)
    private val dialog: AlertDialog

    init {
        val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
        builder.setView(binding.root)
        // Back presses and outside taps do nothing, so the dialog closes only through the submit
        // or cancel button, each of which runs its callback first.
        builder.setCancelable(false)

        dialog = builder.create()
        setupListeners()
    }

    private fun setupListeners() {
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Submit is only possible once a full six-digit code is entered
                val canEnable = !(binding.etCode.text == null || binding.etCode.text.toString().length != 6)
                binding.btnSubmit.isEnabled = canEnable
                // The keyboard is hidden as soon as the sixth character is typed, without waiting
                // for a tap.
                if (canEnable) hideKeyBoard()
            }
        })
        binding.etCode.requestFocus()
        binding.btnSubmit.text = getButtonTextByPurpose()
        binding.btnSubmit.setOnClickListener {
            hideKeyBoard()
            // Disabling the button before the callback stops a second tap from submitting the same
            // code again while the dialog closes.
            binding.btnSubmit.isEnabled = false
            onOTPSubmit.invoke(binding.etCode.text.toString())
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            onCancel.invoke()
            dismiss()
        }
    }

    private fun getButtonTextByPurpose(): String {
        return when (action) {
            Action.DEFAULT -> activity.getString(R.string.view_pin_code_otp_confirmation)
            // DEFAULT and VIEW_PIN share the same confirmation label.
            Action.VIEW_PIN -> activity.getString(R.string.view_pin_code_otp_confirmation)
            Action.RESET_PIN -> activity.getString(R.string.reset_pin_code_otp_confirmation)
            Action.VIEW_CARD_DETAILS -> activity.getString(R.string.view_card_details_otp_confirmation)
            Action.ORDER_PHYSICAL_CARD -> activity.getString(R.string.order_physical_card_otp_confirmation)
        }
    }

    private fun hideKeyBoard() {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.etCode.windowToken, 0)
    }
    fun show() {
        dialog.show()
    }
    /**
     * Kept private, so the dialog closes only from the button handlers, after their callback has
     * run.
     */
    private fun dismiss() {
        dialog.dismiss()
    }
}
