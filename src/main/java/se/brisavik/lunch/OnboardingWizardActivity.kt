/*
 * Hosts the onboarding wizard in a Compose view and passes it the shared WalletViewModel, plus
 * whether the cached active account has cards and has accepted the terms. The wizard's callbacks
 * either replace the task with MainActivity or open OrderPhysicalCardActivity on top. Wallet
 * activity results come back here and are handed to GPayHelper; push provisioning results also
 * update the view model.
 */
package se.brisavik.lunch

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import se.brisavik.lunch.data.storage.AccountCacheManager
import se.brisavik.lunch.external.GPayHelper
import se.brisavik.lunch.ui.navigation.OnboardingNavGraph
import se.brisavik.lunch.ui.theme.AppTheme
import se.brisavik.lunch.ui.viewmodel.WalletViewModel

class OnboardingWizardActivity : BaseActivity() {

    /**
     * Activity-scoped, so the instance the Compose graph reads is the same one that
     * onActivityResult updates.
     */
    val walletViewModel: WalletViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(R.layout.activity_onboarding_wizard)

        // With edge-to-edge on, the system bar insets are applied as padding on the root layout so
        // content is not drawn under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.llOnboardingWizard)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        val composeView = findViewById<ComposeView>(R.id.cvOnboardingWizardContainer)
        val activeAccount = AccountCacheManager.getActiveAccount(this)
        // A null account and a null card list both give false, and an empty list also counts as no
        // card.
        val hasActiveCard = activeAccount?.cards?.isNotEmpty() ?: false
        // Terms count as accepted only when the timestamp is non-null and non-empty, so a missing
        // account gives false.
        val termsAccepted = !activeAccount?.termsAndConditionsAcceptedDateTime.isNullOrEmpty()
        composeView.setContent {
            AppTheme {
                OnboardingNavGraph(
                    walletViewModel = walletViewModel,
                    hasCard = hasActiveCard,
                    termsAccepted = termsAccepted,
                    onOnboardingComplete = {
                        // on wizard finish, now navigate to MainActivity
                        Intent(this, MainActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(this)
                            finish()
                        }
                    },
                    onOrderPhysicalCard = {
                        Intent(this, OrderPhysicalCardActivity::class.java).apply {
                            // No flags are set here, so the card order screen stacks above the
                            // wizard and Back returns to it.
                            startActivity(this)
                        }
                    }
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Wallet creation (997) and push provisioning (998, 999) results go to GPayHelper; every
        // other result takes the default path.
        if (requestCode == GPayHelper.REQUEST_CODE_CREATE_WALLET) {
            GPayHelper.handlePushProvisioningResults(this, requestCode, resultCode, data)
        } else if(requestCode != GPayHelper.REQUEST_CODE_PUSH_TOKENIZE_RESUME && requestCode != GPayHelper.REQUEST_CODE_PUSH_TOKENIZE) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            GPayHelper.handlePushProvisioningResults(this, requestCode, resultCode, data)
            // Only an OK result for either code counts as provisioned.
            walletViewModel.setWalletProvisioned(resultCode == RESULT_OK)
        }
    }
}
