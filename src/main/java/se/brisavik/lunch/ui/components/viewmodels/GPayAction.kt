/*
 * Actions for GPay handling; the tokenization and status actions each carry an Activity.
 */
package se.brisavik.lunch.ui.components.viewmodels

import android.app.Activity

sealed class GPayAction {
    data class InitTokenization(val activity: Activity) : GPayAction()
    data class OnClickStatus(val activity: Activity) : GPayAction()
    data object DismissUnblockDialog : GPayAction()
    data object ConfirmUnblock : GPayAction()
}
