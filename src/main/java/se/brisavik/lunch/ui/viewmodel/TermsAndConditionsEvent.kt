/*
 * Events for a terms screen: accepting, showing or resetting a custom policy, and showing an
 * error.
 */
package se.brisavik.lunch.ui.viewmodel

sealed class TermsAndConditionsEvent {
    data object OnAcceptClick : TermsAndConditionsEvent()
    data object ShowCustomPolicy : TermsAndConditionsEvent()
    data object ResetCustomPolicy : TermsAndConditionsEvent()
    data object ShowError : TermsAndConditionsEvent()
}
