/*
 * Immutable snapshot of a terms-and-conditions screen; every field has a default, so
 * TermsAndConditionsState() starts not loading, with nothing accepted and empty texts.
 */
package se.brisavik.lunch.ui.viewmodel

data class TermsAndConditionsState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val termsAccepted: Boolean = false,
    val navigateNext: Boolean = false,
    val userName: String = "",
    val customPolicyAccepted: Boolean = false,
    val customPolicyText: String = "",
    val showCustomPolicy: Boolean = false,
)
