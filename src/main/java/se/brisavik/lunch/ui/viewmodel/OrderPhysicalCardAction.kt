/*
 * Closed set of user events for the physical-card order screen: address edits and saving, PIN
 * choice, closing the auth component and finishing the order, so a when over them can be
 * exhaustive.
 */
package se.brisavik.lunch.ui.viewmodel

sealed class OrderPhysicalCardAction {

    /**
     * Every field defaults to null, so a caller can pass only the fields it sets.
     */
    data class OnAddressEdit(
        val line1: String? = null,
        val line2: String? = null,
        val postalCode: String? = null,
        val city: String? = null
    ) : OrderPhysicalCardAction()

    /**
     * With no argument, isRandom is true.
     */
    data class OnSetPin(val isRandom: Boolean = true) : OrderPhysicalCardAction()
    data class OnSetCustomPINComplete(val isError: Boolean = false) : OrderPhysicalCardAction()
    data object OnAuthComponentClose : OrderPhysicalCardAction()
    data object OnAddressSaveClick : OrderPhysicalCardAction()
    data object OnOrderPhysicalCardComplete : OrderPhysicalCardAction()
}
