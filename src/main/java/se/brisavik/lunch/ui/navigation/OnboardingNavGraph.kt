/*
 * A composable onboarding wizard that picks its first step from whether the terms are accepted and
 * whether a card exists, then moves through the terms, digital card issue and Google Wallet
 * screens. The terms screen can pass a policy string to a web view step through saved state.
 * Leaving the wallet step is reported to the caller through callbacks rather than by navigating
 * inside this graph.
 */
package se.brisavik.lunch.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import se.brisavik.lunch.ui.components.common.AppWebView
import se.brisavik.lunch.ui.screen.DigitalCardIssueScreen
import se.brisavik.lunch.ui.screen.PrivacyTermsAndConditionsScreen
import se.brisavik.lunch.ui.screen.googlwallet.GoogleWalletScreen
import se.brisavik.lunch.ui.viewmodel.WalletViewModel

@Composable
fun OnboardingNavGraph(
    walletViewModel: WalletViewModel,
    controller: NavHostController = rememberNavController(),
    hasCard: Boolean,
    termsAccepted: Boolean,
    onOnboardingComplete: () -> Unit = {},
    onOrderPhysicalCard: () -> Unit = {},
) {
    // Example: with termsAccepted true and hasCard false, the wizard starts at DigitalCard, and
    // with both true it goes straight to GoogleWallet.
    val startRoute =
        when {
            !termsAccepted -> WizardScreen.TermsAndConditions.route
            termsAccepted && !hasCard -> WizardScreen.DigitalCard.route
            else -> WizardScreen.GoogleWallet.route
        }

    // Policy text handed from the terms screen to the web view screen, kept across recompositions and recreation
    var customPolicy by rememberSaveable { mutableStateOf("") }

    NavHost(navController = controller, startDestination = startRoute) {
        composable(WizardScreen.TermsAndConditions.route) {
            // After acceptance, the card step is skipped when hasCard is already true, which
            // matches how the start route is chosen.
            PrivacyTermsAndConditionsScreen(
                onTermsAccepted = { if (!hasCard) controller.navigate(WizardScreen.DigitalCard.route) else controller.navigate(WizardScreen.GoogleWallet.route) },
                onCustomPolicy = { policy -> customPolicy = policy; controller.navigate(WizardScreen.AppWebView.route) },
            )
        }
        // The wallet step is the last one, and both close and order hand control back to the
        // caller.
        composable(WizardScreen.GoogleWallet.route) {
            GoogleWalletScreen(
                model = walletViewModel,
                onCloseClick = { onOnboardingComplete() },
                onOrderClicked = { onOrderPhysicalCard() },
            )
        }
        composable(WizardScreen.DigitalCard.route) {
            DigitalCardIssueScreen(
                onProcessCompleted = { controller.navigate(WizardScreen.GoogleWallet.route) },
            )
        }
        // Renders the policy most recently set by the terms screen, and going back pops to the
        // previous entry.
        composable(WizardScreen.AppWebView.route) {
            AppWebView(
                html = customPolicy,
                onBack = { controller.popBackStack() },
            )
        }
    }
}
