/*
 * Fetches the current Firebase Cloud Messaging token asynchronously. When it differs from the push
 * token stored in UserSettings, it sends the new value to PushNotificationsSubscriber for the
 * saved card holder. The comparison relies only on stored settings, and nothing in this object
 * writes the token back.
 */
package se.brisavik.lunch.external

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

import se.brisavik.lunch.general.UserSettings

object InstanceIDHelper {

    fun getTokenInBackground(context: Context) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(object : OnCompleteListener<String> {
            override fun onComplete(task: Task<String>) {
                // A failed token task is only logged; no retry is made and the settings stay
                // unchanged.
                if (!task.isSuccessful) {
                    Log.i("t-->", "fcmGetInstanceId failed :" + task.exception)
                    return
                }
                val refreshedToken = task.result
                Log.d("FCMInstanceIDSvc", "Refreshed token: $refreshedToken")
                val token = UserSettings.getPushNotificationToken(context)
                // A null stored token skips the update, and so does an unchanged one. Only a
                // changed token together with a non-empty card holder id reaches updateEndpoint.
                if (token != null && refreshedToken != token) {
                    val cardHolderId = UserSettings.getCardHolderId(context)
                    if (cardHolderId.isNotEmpty()) {
                        PushNotificationsSubscriber.updateEndpoint(cardHolderId, refreshedToken, UserSettings.getAccessToken(context), context)
                    }
                }
            }
        })
    }

    private fun copyToClipBoard(context: Context, token: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("FCM token -> ", token)
        clipboard.setPrimaryClip(clip)
    }
}
