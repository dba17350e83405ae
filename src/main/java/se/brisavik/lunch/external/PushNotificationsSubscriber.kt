/*
 * Talks to the lunch service about push notifications and creates the local channel that pushes
 * are shown in. Each server call gets its service from ServiceGenerator and is enqueued, so its
 * result arrives in a Retrofit callback. Failures and non-success codes are only logged, and no
 * call is retried here.
 */
package se.brisavik.lunch.external

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.R
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels

/**
 * The device side of push notifications: the notification channel, the card holder's push
 * subscriptions as the server has them, and the device's push token on the server.
 */
object PushNotificationsSubscriber {

    /**
     * Id of the channel created in setupLocalNotifications.
     */
    private const val CHANNEL_ID = "PushNotificationsFromEpassi"

    fun setupLocalNotifications(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists updates its name instead of adding a second
        // channel.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT
            )
        )
    }

    /**
     * Copies the server's push subscriptions into UserSettings' session state, without sending
     * them back.
     */
    fun retrieveAllNotificationSettingsFromServer(context: Context) {
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        service.getNotificationSubscriptions().enqueue(object : Callback<List<ServiceModels.CardHolderNotificationDTO>> {
            override fun onResponse(
                call: Call<List<ServiceModels.CardHolderNotificationDTO>>,
                response: Response<List<ServiceModels.CardHolderNotificationDTO>>
            ) {
                val settings = response.body()
                if (response.isSuccessful && settings != null) {
                    for (setting in settings) {
                        // Entries without a type are skipped, and a missing push flag counts as
                        // not subscribed.
                        val type = setting.typeNotification ?: continue
                        UserSettings.updateNotificationSubscriptionState(type.name, setting.push ?: false, context, false)
                    }
                } else {
                    // A non-success response or an empty body leaves the stored subscription
                    // states unchanged.
                    Log.w("pushSubscriptions", "Request returned " + response.code())
                }
            }

            override fun onFailure(call: Call<List<ServiceModels.CardHolderNotificationDTO>>, t: Throwable) {
                // Transport errors, such as having no connection, arrive here rather than in
                // onResponse.
                Log.w("pushSubscriptions", "Request error: " + t.message)
            }
        })
    }

    /**
     * Sends the device's push token for the card holder. Without a session (no access token)
     * nothing is sent. The token is stored once the server has it.
     */
    fun updateEndpoint(cardHolderId: String?, pushToken: String?, accessToken: String?, context: Context) {
        // cardHolderId and pushToken are not checked and are sent as given, even when null.
        if (accessToken.isNullOrEmpty()) return
        val payload = ServiceModels.heimdalUpdateNotificationsEndpointSend()
        payload.cardHolderId = cardHolderId
        payload.token = pushToken
        payload.osVersion = Build.VERSION.RELEASE
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        // The callback captures context and pushToken, so both are used when the response arrives,
        // which may be after the caller has returned.
        service.updateNotificationsEndpoint(payload).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // The stored value is the captured pushToken, the one that was sent, and not
                    // anything read from the response.
                    UserSettings.storePushNotificationToken(pushToken, context)
                } else {
                    Log.w("pushEndpoint", "Request returned " + response.code())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.w("pushEndpoint", "Request error: " + t.message)
            }
        })
    }
}
