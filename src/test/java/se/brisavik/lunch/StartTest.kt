/*
 * Tests the launcher's routing. SplashActivity is started with the package's launch intent,
 * sometimes carrying push extras, and each test reads the intents it starts. The session's age
 * decides the route: if the last activity was five minutes ago or more, the session is wiped and
 * LoginMobiltBankidActivity follows; a more recent session goes to MainActivity, or to
 * OnboardingWizardActivity when the terms are unaccepted or the account has no card.
 * RecordingInstrumentation makes multi-activity starts visible to the shadow, so each intent of a
 * push start can be taken in turn.
 */
package se.brisavik.lunch

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation
import se.brisavik.lunch.data.storage.AccountCacheManager
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.general.UserSettings
import stubs.backend.LunchBackend

/** J1: the launcher (SplashActivity) and its routes. */
@RunWith(AppTestRunner::class)
@Config(shadows = [StartTest.RecordingInstrumentation::class])
class StartTest {
    /** Records a TaskStackBuilder start (execStartActivitiesAsUser, not shadowed by Robolectric) like other starts. */
    @Implements(Instrumentation::class)
    class RecordingInstrumentation : ShadowInstrumentation() {
        @Implementation
        protected fun execStartActivitiesAsUser(who: Context, thread: IBinder?, token: IBinder?, target: Activity?,
                                                intents: Array<Intent>, options: Bundle?, userId: Int): Int {
            // The user-scoped multi-start is passed on to the shadow's execStartActivities, which
            // records every intent; 0 is returned as a successful start.
            execStartActivities(who, thread, token, target, intents, options)
            return 0
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * 300,000 ms, the idle limit the routing tests sit on either side of.
     */
    private val fiveMinutes = 5 * 60 * 1000L

    @Before
    fun setUp() {
        TestHost.resetBackend()
    }

    /** Starts the app as the launcher does, with the extras a push tap would carry. */
    private fun launch(vararg extras: Pair<String, String>): SplashActivity {
        // The launch intent comes from the package manager, so it names the manifest's launcher
        // activity, just as a home-screen tap would.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun logIn(email: String = LunchBackend.COMPLETE_EMAIL) = TestHost.logInWithEmail(email)

    @Test
    fun anOldSessionIsWipedAndTheLauncherOpensTheLoginScreen() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("wallet_splash_max_times_to_show" to 3, "force_app_updates_android" to "[510]"))
        logIn()
        // Six minutes ago is past the five-minute limit, so this session counts as old.
        SharedPrefGeneralSettings.setLastActiveTime(app, System.currentTimeMillis() - 6 * 60 * 1000L)

        val next = TestHost.nextScreen(launch())

        assertEquals(LoginMobiltBankidActivity::class.java.name, next.component!!.className)
        assertFalse(UserSettings.isLoggedIn(app))
        assertEquals("", UserSettings.getAccessToken(app))
        assertEquals("", UserSettings.getCardHolderId(app))
        assertEquals("", SharedPrefGeneralSettings.getLogInEmail(app))
        // The wipe clears the login data but keeps the remote-config value of 3 read from the
        // defaults.
        assertEquals(3, SharedPrefGeneralSettings.getWalletSplashMaxCount())
    }

    @Test
    fun aSessionActiveWithinFiveMinutesResumesAtTheScreenTheAccountCallsFor() {
        logIn()
        // 299,000 ms ago is one second inside the limit, so the session resumes.
        SharedPrefGeneralSettings.setLastActiveTime(app, System.currentTimeMillis() - fiveMinutes + 1000)
        assertEquals(MainActivity::class.java.name, TestHost.nextScreen(launch()).component!!.className)

        // an ACTIVE account whose terms are not accepted, then one without a card: the onboarding wizard
        AccountCacheManager.saveActiveAccount(app, AccountCacheManager.getActiveAccount(app)!!.copy(termsAndConditionsAcceptedDateTime = null))
        assertEquals(OnboardingWizardActivity::class.java.name, TestHost.nextScreen(launch()).component!!.className)
        logIn(LunchBackend.NEW_EMAIL)
        // A user who has no card is routed to the wizard as well.
        assertEquals(OnboardingWizardActivity::class.java.name, TestHost.nextScreen(launch()).component!!.className)

        // five minutes idle is too old
        SharedPrefGeneralSettings.setLastActiveTime(app, System.currentTimeMillis() - fiveMinutes)
        // Exactly 300,000 ms ago already counts as too old, so the limit itself is not inclusive.
        assertEquals(LoginMobiltBankidActivity::class.java.name, TestHost.nextScreen(launch()).component!!.className)
        assertFalse(UserSettings.isLoggedIn(app))
    }

    @Test
    fun aRestaurantOrOfferPushOpensTheNewsViewOverTheTargetScreen() {
        logIn()
        val splash = launch("type" to "RESTAURANT", "hubSpotID" to "R-7", "restaurantName" to "Kafé Linnea", "brandName" to "Linnea")
        // generateSequence drains every started intent until the shadow returns null.
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.toList()
        val news = started.single { it.component!!.className == NewsWebViewActivity::class.java.name }
        assertTrue(started.any { it.component!!.className == MainActivity::class.java.name })
        // The push's hubSpotID becomes newsId, and restaurantName becomes the title.
        assertEquals("R-7", news.getStringExtra("newsId"))
        assertEquals("Kafé Linnea", news.getStringExtra("title"))
        assertEquals(NewsWebViewActivity.HubspotObjectType.RESTAURANT, news.getSerializableExtra("newsType"))

        // a restaurant push naming an offer opens the offer; other pushes open the target screen alone
        val offer = launch("type" to "RESTAURANT", "offerId" to "O-3", "offerTitle" to "Två för en")
        val offerNews = generateSequence { shadowOf(offer).nextStartedActivity }.single { it.component!!.className == NewsWebViewActivity::class.java.name }
        assertEquals(NewsWebViewActivity.HubspotObjectType.OFFER, offerNews.getSerializableExtra("newsType"))
        assertEquals("O-3", offerNews.getStringExtra("offerId"))
        val plain = launch("type" to "TRANSACTION")
        val only: Intent = shadowOf(plain).nextStartedActivity
        assertEquals(MainActivity::class.java.name, only.component!!.className)
        // A TRANSACTION push starts exactly one screen.
        assertNull(shadowOf(plain).nextStartedActivity)
        // a type this version does not know opens the target screen too
        val unknown = launch("type" to "PAYDAY_NEWS")
        assertEquals(MainActivity::class.java.name, shadowOf(unknown).nextStartedActivity.component!!.className)
    }
}
