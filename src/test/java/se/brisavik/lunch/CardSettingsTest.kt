/*
 * Tests the card settings screen against the test back end. It covers the daily limit typed in
 * kronor and stored in öre, blocking and unblocking the card, logging out, and a limit row that
 * stays closed when the employer sets limits. The helpers at the top are shared with other tests:
 * openSettingsFromMain reaches settings the way a user does, screenAfter takes the next started
 * screen, and latestAlert and tap drive dialogs. Results are checked both on screen and by reading
 * the back end through the app's Retrofit interface.
 */
package se.brisavik.lunch

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels

/**
 * Logged in by e-mail, the main screen's profile icon opens the settings screen (controller kept for pause/resume).
 * [session] may change the stored session before the main screen opens.
 */
internal fun openSettingsFromMain(session: (Context) -> Unit = {}): ActivityController<SettingsActivity> {
    // session runs after login but before the main screen opens, so it can change what the main
    // screen reads at start.
    val route = TestHost.logInWithEmail()
    session(ApplicationProvider.getApplicationContext())
    val main = TestHost.open<MainActivity>(route)
    // The tap only queues a start. screenAfter picks up the intent and buildActivity then starts
    // the activity.
    main.findViewById<View>(R.id.ivProfile).performClick()
    return Robolectric.buildActivity(SettingsActivity::class.java, screenAfter(main)).setup()
}

/** The next screen [from] starts, passing over the permission requests the main screen makes meanwhile (Robolectric queues all screens' starts together). */
internal fun screenAfter(from: Activity, timeoutMs: Long = 10_000): Intent {
    // Keeps taking started intents until one is not a permission request, giving each nextScreen
    // call timeoutMs.
    while (true) {
        val started = TestHost.nextScreen(from, timeoutMs)
        if (started.action != PackageManager.ACTION_REQUEST_PERMISSIONS) return started
    }
}


/**
 * If the latest dialog is not an AlertDialog, the cast throws and fails the test at that point.
 */
internal fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

/** Taps a dialog button; the dialog delivers the tap through the main looper. */
internal fun AlertDialog.tap(which: Int) {
    getButton(which).performClick()
    // Without idling the main looper, the button's handler would not yet have run when tap
    // returns.
    ShadowLooper.idleMainLooper()
}

@RunWith(AppTestRunner::class)
class CardSettingsTest {

    /**
     * Resets the back end, then waits for the seeded 300 kr limit so the screen has loaded before
     * a test acts.
     */
    private fun openSettings(): SettingsActivity {
        TestHost.resetBackend()
        return openSettingsFromMain().get().also { s ->
            TestHost.idleUntil { s.findViewById<TextView>(R.id.dailyLimitValueTextView).text.toString() == "300 kr / day" }
        }
    }

    private fun enterLimit(settings: SettingsActivity, typed: String) {
        settings.findViewById<View>(R.id.rlDailyLimit).performClick()
        val dialog = latestAlert()
        findView(dialog.window!!.decorView, EditText::class.java)!!.setText(typed)
        dialog.tap(DialogInterface.BUTTON_POSITIVE)
    }

    /**
     * Reads the card with processor id PC-1 from the back end. single fails if that card is
     * missing or listed twice.
     */
    private fun cardStatus() = api().getCards("ACC-1").execute().body()!!.single { it.processorCardId == "PC-1" }.status

    @Test
    fun dailyLimitChangedCardBlockedAndUnblockedThenLogoutWipesTheSession() {
        val settings = openSettings()
        val limit = settings.findViewById<TextView>(R.id.dailyLimitValueTextView)
        // The row gets its click listener only once loading is done, so the test waits for it
        // before tapping.
        TestHost.idleUntil { settings.findViewById<View>(R.id.rlDailyLimit).hasOnClickListeners() }
        enterLimit(settings, "250")
        TestHost.idleUntil { limit.text.toString() == "250 kr / day" }
        // A typed 250 kr is stored as 25000, that is kronor times 100 in öre.
        assertEquals(25000, api().getDailyLimitAmount("ACC-1").execute().body()!!.dailyLimit)

        // The first pass blocks the card and the second unblocks it with the same item. Each pass
        // opens a confirmation screen with its own title, and the back end's card status must
        // follow.
        for ((title, status) in listOf("Blocked" to ServiceModels.CardStatusEnum.BLOCKED, "Unblocked" to ServiceModels.CardStatusEnum.ACTIVE)) {
            settings.findViewById<View>(R.id.blockCardEditText).performClick()
            latestAlert().tap(DialogInterface.BUTTON_POSITIVE)
            val confirmation = TestHost.open<ConfirmationActivity>(screenAfter(settings))
            assertEquals(title, confirmation.findViewById<TextView>(R.id.confirmationTitle).text.toString())
            assertEquals(status, cardStatus())
        }

        settings.findViewById<View>(R.id.llLogout).performClick()
        latestAlert().tap(DialogInterface.BUTTON_POSITIVE)
        // Logging out starts the login screen, whose class is read from the started intent's
        // component.
        assertEquals(LoginMobiltBankidActivity::class.java.name, screenAfter(settings).component!!.className)
        // The session is wiped: the user is not logged in, there is no token and no active
        // account, and settings is finishing.
        assertFalse(UserSettings.isLoggedIn(settings))
        assertEquals("", UserSettings.getAccessToken(settings).orEmpty())
        assertEquals(null, UserSettings.getActiveAccount())
        assertTrue(settings.isFinishing)
    }

    @Test
    fun limitIsSentInOreZeroMeansUnlimitedAndOutOfRangeOrEmptyIsRefused() {
        val settings = openSettings()
        val limit = settings.findViewById<TextView>(R.id.dailyLimitValueTextView)
        TestHost.idleUntil { settings.findViewById<View>(R.id.rlDailyLimit).hasOnClickListeners() }
        // 0 is accepted, shown as unlimited and stored as 0 öre.
        enterLimit(settings, "0")
        TestHost.idleUntil { limit.text.toString() == settings.getString(R.string.generic_strings_unlimited) }
        assertEquals(0, api().getDailyLimitAmount("ACC-1").execute().body()!!.dailyLimit)

        // 5001 kr is refused with a toast and nothing is sent, so the stored limit stays 0, as the
        // last assertion checks.
        enterLimit(settings, "5001")
        assertEquals(settings.getString(R.string.screen_card_settings_unacceptable_quantity), ShadowToast.getTextOfLatestToast())
        // An empty entry is refused as not a number.
        enterLimit(settings, "")
        assertEquals(settings.getString(R.string.screen_card_settings_not_a_number), ShadowToast.getTextOfLatestToast())
        assertEquals(0, api().getDailyLimitAmount("ACC-1").execute().body()!!.dailyLimit)
    }

    @Test
    fun limitCannotBeOpenedWhereTheEmployerSetsIt() {
        // Marks the account's limits as set by the employer before the screen opens.
        TestHost.resetBackend().setClientSetsLimits("ACC-1", true)
        val settings = openSettingsFromMain().get()
        val row = settings.findViewById<View>(R.id.rlDailyLimit)
        // The wait covers both the disabled row and the loaded limit, so the tap below happens on
        // a fully loaded screen.
        TestHost.idleUntil { !row.isEnabled && settings.findViewById<TextView>(R.id.dailyLimitValueTextView).text.toString() == "300 kr / day" }
        // Counting shown dialogs before and after the tap proves that the tap opened none.
        val shown = ShadowDialog.getShownDialogs().size
        row.performClick()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
