/*
 * Each wizard destination is a singleton object that carries its navigation route string.
 */
package se.brisavik.lunch.ui.navigation

sealed class WizardScreen(val route: String) {
    object DigitalCard : WizardScreen("digital_card")
    object AppWebView : WizardScreen("app_web_view")
    object TermsAndConditions : WizardScreen("terms_and_conditions")
    /**
     * The route string differs from this object's name.
     */
    object GoogleWallet : WizardScreen("wallet_splash")
}
