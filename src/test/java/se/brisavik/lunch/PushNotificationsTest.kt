/*
 * Tests the push path of LunchMessagingService: registering the token with the back end, and the
 * screens a notification's tap opens. push clears earlier notifications and delivers a
 * RemoteMessage built from notification keys plus the given data. It asserts that exactly one
 * notification was posted on the channel and returns the intent its tap would start.
 * screensOpenedBy opens that intent's SplashActivity and collects the activities it starts, in
 * start order. RecordingInstrumentation makes starts made through execStartActivitiesAsUser
 * visible to those checks. MainActivity.actionFromNotification is static, so it is cleared before
 * and after each test.
 */
package se.brisavik.lunch

import android.app.Activity
import android.app.Instrumentation
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation
import se.brisavik.lunch.NewsWebViewActivity.HubspotObjectType
import se.brisavik.lunch.external.GPayHelper
import stubs.backend.LunchBackend

/** J18: the push token registered on the back end, pushes shown as notifications whose tap opens the right screen. */
@RunWith(AppTestRunner::class)
@Config(shadows = [RecordingInstrumentation::class])
class PushNotificationsTest {
    /**
     * Read once when the test class is built, unlike the manager getter below.
     */
    private val app = ApplicationProvider.getApplicationContext<LunchApplication>()
    private val notificationManager get() = app.getSystemService(NotificationManager::class.java)
    /**
     * Must match the channel the app creates: the first test checks that it exists, and push
     * checks every posted notification against it.
     */
    private val channelId = "PushNotificationsFromEpassi"

    @Before
    fun setUp() {
        TestHost.resetBackend()
        GPayHelper.emptyUserValues()
        MainActivity.actionFromNotification = null
    }

    @After
    fun tearDown() {
        MainActivity.actionFromNotification = null
    }

    /** Hands a push to the messaging service; returns the intent its notification opens when tapped. */
    private fun push(service: LunchMessagingService, vararg data: Pair<String, String>): Intent {
        // Clearing first lets single() see only this push's notification.
        notificationManager.cancelAll()
        // The gcm.n.* keys carry the notification's title and body. The caller's data is added
        // after them, so it wins on any key clash, and the message id follows the data's hash.
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-${data.contentHashCode()}")
                .setData(mapOf("gcm.n.e" to "1", "gcm.n.title" to "Lunch", "gcm.n.body" to "News for you") + data).build()
        )
        val posted = shadowOf(notificationManager).allNotifications.single()
        assertEquals(channelId, posted.channelId)
        // The saved intent is what the notification's PendingIntent starts when tapped.
        return shadowOf(posted.contentIntent).savedIntent
    }

    /** The screens the tapped notification opens, in start order. */
    private fun screensOpenedBy(tap: Intent): List<Intent> {
        // Every tap goes through SplashActivity first.
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        while (shadowOf(app).nextStartedActivity != null) Unit // earlier screens' starts (permission requests)
        val splash: Activity = TestHost.open(tap)
        // Waits until the splash screen has started something.
        TestHost.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        // nextStartedActivity hands out the latest start first and removes it, so the drained list
        // is reversed into start order.
        return generateSequence { shadowOf(splash).nextStartedActivity }.toList().reversed()
    }

    private fun List<Intent>.classes() = map { it.component!!.className }

    @Test
    fun tokenIsRegisteredAndAnOfferPushOpensTheOfferOverTheMainScreen() {
        // With no session the splash screen goes to login. Running it also creates the
        // notification channel checked next.
        TestHost.nextScreen(Robolectric.buildActivity(SplashActivity::class.java).setup().get()) // no session: login
        assertNotNull(notificationManager.getNotificationChannel(channelId))
        TestHost.open<MainActivity>(TestHost.logInWithEmail())

        val service = Robolectric.setupService(LunchMessagingService::class.java)
        // A new token must reach the back end for the logged-in card holder.
        service.onNewToken("fcm-token-2")
        TestHost.idleUntil { TestHost.backend.getPushToken(LunchBackend.COMPLETE_CARD_HOLDER_ID) == "fcm-token-2" }

        val opened = screensOpenedBy(push(service, "type" to "OFFER", "offerId" to "7", "offerTitle" to "15% off", "hubSpotID" to "20007"))
        // An offer push opens MainActivity with NewsWebViewActivity on top. The offer id travels
        // as offerId and the hubSpotID as newsId, with type OFFER.
        assertEquals(listOf(MainActivity::class.java.name, NewsWebViewActivity::class.java.name), opened.classes())
        assertEquals("7", opened[1].getStringExtra("offerId"))
        assertEquals("20007", opened[1].getStringExtra("newsId"))
        assertEquals(HubspotObjectType.OFFER, opened[1].getSerializableExtra("newsType"))
    }

    @Test
    fun pushTypesOpenTheirScreen() {
        TestHost.open<MainActivity>(TestHost.logInWithEmail())
        val service = Robolectric.setupService(LunchMessagingService::class.java)

        // A restaurant push with an offer opens the offer; without one, the restaurant.
        val restaurantOffer = screensOpenedBy(push(service, "type" to "RESTAURANT", "offerId" to "3", "hubSpotID" to "10003"))
        assertEquals(HubspotObjectType.OFFER, restaurantOffer.last().getSerializableExtra("newsType"))
        // With no offerId, a restaurant push opens the restaurant's page and carries the site
        // name.
        val restaurant = screensOpenedBy(push(service, "type" to "RESTAURANT", "brandName" to "Bistro", "siteName" to "Bistro Nord"))
        assertEquals(HubspotObjectType.RESTAURANT, restaurant.last().getSerializableExtra("newsType"))
        assertEquals("Bistro Nord", restaurant.last().getStringExtra("restaurantSiteName"))

        // Other types open the main screen alone, which then shows the push's tab.
        val transaction = screensOpenedBy(push(service, "type" to "TRANSACTION"))
        assertEquals(listOf(MainActivity::class.java.name), transaction.classes())
        // Opening the main screen's intent selects the transactions tab. It also consumes
        // actionFromNotification, leaving it null.
        val main: MainActivity = TestHost.open(transaction.single())
        assertEquals(R.id.bottom_menu_transactions, main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)
        assertNull(MainActivity.actionFromNotification)
    }
}

/**
 * Robolectric 4.18 records no start made through Instrumentation.execStartActivitiesAsUser, the route of
 * TaskStackBuilder.startActivities (its activity task manager is a no-op proxy); this records them as
 * execStartActivities does, so shadowOf(..).nextStartedActivity sees them.
 */
@Implements(Instrumentation::class)
class RecordingInstrumentation : ShadowInstrumentation() {
    @Implementation
    protected fun execStartActivitiesAsUser(
        who: Context, contextThread: IBinder?, token: IBinder?, target: Activity?, intents: Array<Intent>, options: Bundle?, userId: Int
    ): Int {
        // Delegates to execStartActivities, which records the starts for nextStartedActivity.
        execStartActivities(who, contextThread, token, target, intents, options)
        return 0
    }
}
