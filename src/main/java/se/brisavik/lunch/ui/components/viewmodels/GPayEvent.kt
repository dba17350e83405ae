/*
 * One-off GPay UI events; error and success events carry an Int message.
 */
package se.brisavik.lunch.ui.components.viewmodels

sealed class GPayEvent {
    data object ShowGPaySplash : GPayEvent()
    data class ShowError(val message: Int) : GPayEvent()
    data class ShowSuccess(val message: Int) : GPayEvent()
}
