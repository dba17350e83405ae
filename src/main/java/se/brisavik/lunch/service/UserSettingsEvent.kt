/*
 * Carries a message together with a mutable state naming which account or card data changed or
 * needs refreshing.
 */
package se.brisavik.lunch.service

class UserSettingsEvent(val message: String, var state: SettingsState) {

    enum class SettingsState {
        AccountChanged,

        CardChanged,

        RefreshAccounts,

        RefreshCards
    }
}
