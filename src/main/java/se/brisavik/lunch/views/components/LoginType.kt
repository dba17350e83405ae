/*
 * Lists the login methods; AuthConfig defaults to BANK_ID when none is chosen.
 */
package se.brisavik.lunch.views.components

enum class LoginType {
    EMAIL,
    BANK_ID
}
