/*
 * Opens the notification settings from the main screen's settings, waits for the preferences to
 * load, and then checks the push-permission banner, the loaded switch states and that each switch
 * change is saved. Switches are flipped with a pressed tap, like a user's. The saved result is
 * read back from the backend through api() and retried until it matches, because saving is
 * asynchronous.
 */
package se.brisavik.lunch

import android.Manifest
import android.view.View
import android.widget.CompoundButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class NotificationPreferencesTest {

    /** A user's tap on a switch: pressed while it toggles. */
    private fun NotificationsActivity.tap(channel: Int, switch: Int) {
        val view = findViewById<View>(channel).findViewById<CompoundButton>(switch)
        view.isPressed = true
        view.performClick()
        view.isPressed = false
    }

    /**
     * Reads the preferences currently held by the backend; the !! fails the test on an empty
     * reply.
     */
    private fun held() = api().getNotificationPreferences().execute().body()!!

    @Test
    fun preferencesLoadedAndEachChangeSavedOnTheStandIn() {
        TestHost.resetBackend()
        val settings = openSettingsFromMain().get()
        settings.findViewById<View>(R.id.rlNotifications).performClick()
        // The intent the settings screen started is used to build the notifications screen, so it
        // opens as it would from that tap.
        val controller = Robolectric.buildActivity(NotificationsActivity::class.java, screenAfter(settings)).setup()
        val screen = controller.get()
        // The beach ball hides once the preferences have loaded; the checks before that would read
        // defaults.
        TestHost.idleUntil { screen.findViewById<View>(R.id.beachBall).visibility == View.GONE }
        // push not allowed yet: the banner asks for it, and goes once it is allowed in the system settings
        val banner = screen.findViewById<View>(R.id.rlNotificationPermission)
        assertEquals(View.VISIBLE, banner.visibility)
        shadowOf(screen.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A pause and resume make the screen check the permission again, and the banner goes.
        controller.pause().resume()
        assertEquals(View.GONE, banner.visibility)
        val statements = screen.findViewById<View>(R.id.ncBalanceStatements)
        assertTrue(statements.findViewById<CompoundButton>(R.id.scEmail).isChecked)
        assertFalse(statements.findViewById<CompoundButton>(R.id.scAppNotification).isChecked)

        screen.tap(R.id.ncSpecialOffers, R.id.scSMS)
        TestHost.idleUntil { held().specialOffersViaSms }

        screen.tap(R.id.ncAbroadTransactions, R.id.scNotification)
        // Turning off push for abroad transactions also turns off its e-mail, saves both as off
        // and hides that row's checkboxes.
        TestHost.idleUntil { held().let { !it.abroadTransactionsViaEmail && !it.abroadTransactionsViaPush } }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ncAbroadTransactions).findViewById<View>(R.id.llCheckBoxes).visibility)
        // The earlier SMS change is still saved after the later one.
        assertTrue(held().specialOffersViaSms)
    }
}
