/*
 * Checks three prompts on the logged-in main screen: the app-rating dialog, a flexible in-app
 * update, and the no-internet banner. Play's update manager and location services are replaced
 * through the shadows and instrumented packages in @Config. Each test is wrapped by
 * PlayServicesStandIns.pointAtBackend and restore, and each drives its prompt by seeding
 * preferences, by scripting FakeAppUpdateManager, or by calling the registered network callbacks
 * directly.
 */
package se.brisavik.lunch

import android.net.ConnectivityManager
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import se.brisavik.lunch.TestHost.idleUntil
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowLocationServices::class],
    instrumentedPackages = [PlayServicesStandIns.APP_UPDATE, PlayServicesStandIns.LOCATION])
class MainScreenPromptsTest {
    @Before
    fun setUp() = PlayServicesStandIns.pointAtBackend()

    @After
    fun tearDown() = PlayServicesStandIns.restore()

    @Test
    fun ratingPromptShowsFromTheTenthStartTwoWeeksOnAndFiveStarsOpenTheStore() {
        // installed 15 days ago and started 8 times (the stand-in library's count)
        LunchApplication.getContext().getSharedPreferences("nc_app_rating", 0).edit()
            .putLong("first_launch_millis", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15)).putInt("launch_count", 8).commit()
        // Returns the only shown AlertDialog whose window contains "Do you like the app?", or null
        // when none does.
        fun ratingPrompt() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .singleOrNull { findView(it.window!!.decorView, TextView::class.java) { t -> t.text.toString() == "Do you like the app?" } != null }
        val intent = TestHost.logInWithEmail()
        TestHost.open<MainActivity>(intent)
        // With 8 launches seeded, the first main screen opened here shows no prompt, and the
        // second one does.
        assertNull(ratingPrompt())
        val main = TestHost.open<MainActivity>(intent)
        val rating = ratingPrompt()!!

        findView(rating.window!!.decorView, RatingBar::class.java)!!.rating = 5f
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val started = mutableListOf<String?>()
        // Each drain removes the intents it reads, so the data strings are collected across
        // retries until the Play Store link for se.brisavik.lunch appears.
        idleUntil { generateSequence { shadowOf(main).nextStartedActivity }.forEach { started += it.dataString }; "market://details?id=se.brisavik.lunch" in started }
    }

    @Test
    fun flexibleUpdateStartsWhenPlayHasOneAndInstallsOnceDownloaded() {
        val play = FakeAppUpdateManager(LunchApplication.getContext()).apply { setUpdateAvailable(9999) }
        PlayServicesStandIns.nextUpdateManager = play
        val main = TestHost.open<MainActivity>(TestHost.logInWithEmail())
        // The update flow must reach Play's confirmation dialog and request a FLEXIBLE update, not
        // an immediate one.
        idleUntil { play.isConfirmationDialogVisible }
        assertEquals(AppUpdateType.FLEXIBLE, play.typeForUpdateInProgress)

        // The three calls walk the fake through acceptance, download start and completion, which
        // is what makes the app offer Install.
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        idleUntil { findView(main.window.decorView, TextView::class.java) { it.text.toString() == "Install" } != null }
        findView(main.window.decorView, TextView::class.java) { it.text.toString() == "Install" }!!.performClick()
        // Tapping Install must hand over to Play's install screen.
        assertTrue(play.isInstallSplashScreenVisible)
    }

    @Test
    fun lostConnectionShowsTheBannerUntilANetworkIsBack() {
        val main = TestHost.open<MainActivity>(TestHost.logInWithEmail())
        val banner = main.findViewById<View>(R.id.noInternetStatusView)
        // The test uses the callbacks the main screen registered with ConnectivityManager, so each
        // of them receives the lost and available events.
        val callbacks = shadowOf(main.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        val network = ShadowNetwork.newInstance(1)

        callbacks.forEach { it.onLost(network) }
        // Losing the network must show the banner, and onAvailable with the same network must hide
        // it again.
        idleUntil { banner.visibility == View.VISIBLE }
        callbacks.forEach { it.onAvailable(network) }
        idleUntil { banner.visibility == View.GONE }
    }
}
