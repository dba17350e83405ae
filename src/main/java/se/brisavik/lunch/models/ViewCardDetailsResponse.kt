/*
 * Carries a token and a card data URL; both default to null, so either may be absent.
 */
package se.brisavik.lunch.models

data class ViewCardDetailsResponse(var token: String? = null, var cardDataUrl: String? = null)
