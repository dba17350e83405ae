/*
 * Lists the one-time-password purposes, each pairing a purpose string with a confirmation prompt;
 * a purpose string need not match its constant's name.
 */
package se.brisavik.lunch.models

enum class OTPPurpose(
    val purposeString: String,
    val userVisibleData: String
) {
    DEFAULT(purposeString = "DEFAULT", userVisibleData = ""),
    /**
     * This purpose string differs from the constant name, so look values up by purposeString, not
     * by name.
     */
    VIEW_PIN( purposeString = "VIEW_CARD_PIN", userVisibleData = "Confirm to view card PIN"),
    RESET_PIN( purposeString = "RESET_PIN_ATTEMPT", userVisibleData = "Confirm to reset card PIN"),
    VIEW_CARD_DETAILS("VIEW_CARD_DETAILS", userVisibleData = "Confirm to view card details"),
    ORDER_PHYSICAL_CARD("PHYSICAL_CARD_ORDER",userVisibleData = "Confirm to order physical card")
}
