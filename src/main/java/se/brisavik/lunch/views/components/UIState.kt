/*
 * Models a view's screen state as success with optional data, failure, loading, or not started.
 */
package se.brisavik.lunch.views.components

sealed class UIState {
    data class Success(val data: Any? = null) : UIState()
    data class Failure(val message: String?) : UIState()
    data class Loading(val message: String? = null) : UIState()
    data object Initiation : UIState()
}
