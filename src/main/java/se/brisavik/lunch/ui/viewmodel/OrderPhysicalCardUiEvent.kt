/*
 * One-off events for the physical-card order screen: show an error or move to the next step.
 */
package se.brisavik.lunch.ui.viewmodel

import se.brisavik.lunch.ui.common.ErrorMessage

sealed class OrderPhysicalCardUiEvent {
    data class ShowError(val message: ErrorMessage) : OrderPhysicalCardUiEvent()
    data object NavigateNext: OrderPhysicalCardUiEvent()
}
