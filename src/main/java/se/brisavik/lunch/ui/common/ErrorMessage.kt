package se.brisavik.lunch.ui.common

import androidx.annotation.StringRes

/**
 * Represents error message that can either be a string resource or a text message.
 */
sealed class ErrorMessage {
    /**
     * resId is resolved against a Context when shown. Text is shown as given. Both are data
     * classes, so they compare by value.
     */
    data class Res(@StringRes val resId: Int) : ErrorMessage()
    data class Text(val message: String) : ErrorMessage()
}
