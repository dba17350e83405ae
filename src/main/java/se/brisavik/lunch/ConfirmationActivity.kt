/*
 * Shows a confirmation screen whose title, message and button label come from the starting
 * intent's extras. The back gesture, up navigation and the button all leave through
 * dismissActivity. That method returns to MainActivity with CLEAR_TOP and then finishes this
 * activity. As a callback responder, the screen hides its progress bar on success, and on error it
 * also leaves the screen.
 */
package se.brisavik.lunch

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import se.brisavik.lunch.databinding.ActivityConfirmationBinding
import se.brisavik.lunch.external.LunchKulturCallbackResponder

class ConfirmationActivity : BaseActivity(), LunchKulturCallbackResponder {

    private lateinit var binding: ActivityConfirmationBinding

    /**
     * Enabled from the start, so system back always goes through dismissActivity instead of only
     * finishing this activity.
     */
    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                dismissActivity()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // With no extras, the layout's own texts stay; a missing key yields null, which leaves
        // that view empty.
        intent.extras?.let { bundle ->
            binding.confirmationTitle.text = bundle.getString("title")
            binding.confirmationMessage.text = bundle.getString("message")
            binding.confirmationBackButton.text = bundle.getString("buttonText")
        }

        binding.confirmationBackButton.setOnClickListener {
            dismissActivity()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // onBackPressed dispatches to the registered callback, so up navigation also ends in
        // dismissActivity.
        onBackPressed()
        return true
    }

    override fun onResponderSuccess(tag: String, successCode: String) {
        // R.id.progressBar must exist in the inflated layout for this lookup to succeed.
        findViewById<View>(R.id.progressBar).visibility = View.GONE
    }

    override fun onResponderError(tag: String, errorCode: String) {
        findViewById<View>(R.id.progressBar).visibility = View.GONE
        dismissActivity()
    }

    private fun dismissActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, CLEAR_TOP removes the activities above it and
        // brings it forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
