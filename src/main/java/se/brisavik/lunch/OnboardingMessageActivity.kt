/*
 * Presents an onboarding message with two exits, skipping to MainActivity or moving on to
 * OnBoardingNotificationsActivity. Both exits start their target in a fresh task and finish this
 * screen.
 */
package se.brisavik.lunch

import android.content.Intent
import android.os.Bundle
import se.brisavik.lunch.databinding.ActivityOnboardingMessageBinding

class OnboardingMessageActivity : BaseActivity() {
    private lateinit var binding: ActivityOnboardingMessageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run after the binding is inflated, since the listeners read the binding's buttons.
        setupView()
    }

    private fun setupView() {
        binding.btnSkip.setOnClickListener { continueToMainScreen() }
        binding.btnEnableNotification.setOnClickListener {
            val intent = Intent(this@OnboardingMessageActivity, OnBoardingNotificationsActivity::class.java).apply {
                // Clearing the task means Back from the notifications screen cannot return here.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish()
        }
    }

    private fun continueToMainScreen() = Intent(this@OnboardingMessageActivity, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }.also {
        startActivity(it)
        finish()
    }
}
