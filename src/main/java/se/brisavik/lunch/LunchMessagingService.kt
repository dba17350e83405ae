package se.brisavik.lunch

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import se.brisavik.lunch.external.PushNotificationsSubscriber
import se.brisavik.lunch.general.UserSettings

/**
 * Keeps the push endpoint up to date and shows pushes received while the app runs. A tap opens
 * SplashActivity with the push data as extras; the push type is also left for MainActivity.
 */
class LunchMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        UserSettings.storePushNotificationToken(token, this)
        val cardHolderId = UserSettings.getCardHolderId(this)
        // Without a logged-in card holder there is no endpoint to update yet.
        if (cardHolderId.isNotEmpty()) {
            PushNotificationsSubscriber.updateEndpoint(cardHolderId, token, UserSettings.getAccessToken(this), this)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        MainActivity.actionFromNotification = message.data["type"]
        val intent = Intent(this, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        message.data.forEach { (key, value) -> intent.putExtra(key, value) }
        val notificationId = System.currentTimeMillis().toInt()
        val pendingIntent = PendingIntent.getActivity(
            this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(message.notification?.title)
            .setContentText(message.notification?.body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId, notification)
    }
}
