/*
 * Screen flags for the physical-card order flow; every boolean starts false and loginType starts
 * as BANK_ID.
 */
package se.brisavik.lunch.ui.viewmodel

import se.brisavik.lunch.views.components.LoginType

/**
 * Fields are var, so changing one in place keeps the same instance rather than producing a new
 * copy.
 */
data class OrderPhysicalCardUIState(
    var isSetPinDone: Boolean = false,
    var isError: Boolean = false,
    var showAddressErrors: Boolean = false,
    var isLoading: Boolean = false,
    var showAuthDialog: Boolean = false,
    var isCustomPINSetInProgress: Boolean = false,
    var isRandomPINSetInProgress: Boolean = false,
    var loginType: LoginType = LoginType.BANK_ID
)
