/*
 * Drives the main screen's inactivity timer by advancing the Robolectric main-looper clock in
 * whole minutes. The warning dialog appears after four idle minutes. Its negative button ends the
 * session at once, while Stay restarts the countdown. A session end must open the login screen as
 * a fresh task with the auto-logout flag, finish the main screen and clear the login state and
 * access token. Each test logs in with e-mail against a reset backend first.
 */
package se.brisavik.lunch

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import se.brisavik.lunch.general.UserSettings
import java.util.concurrent.TimeUnit

/** J19: the inactivity warning and the end of the session, on the main screen. */
@RunWith(AppTestRunner::class)
class InactivityLogoutTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        TestHost.resetBackend()
        main = TestHost.open(TestHost.logInWithEmail())
    }

    /**
     * Runs every main-looper task due within [minutes] of simulated time, which is what fires the
     * inactivity callbacks.
     */
    private fun idleMinutes(minutes: Long) = ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES)

    private fun warning(): AlertDialog {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The warning is recognised by its positive button reading Stay; a different latest dialog
        // fails here.
        assertEquals(main.getString(R.string.stay), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        return dialog
    }

    /** The screens started since the last call; the session's end must have opened the login screen. */
    private fun assertLoggedOut() {
        // nextStartedActivity removes each intent it returns, so the sequence drains everything
        // started since the last drain, and single() demands exactly one login screen among them.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        val login = started.single { it.component?.className == LoginMobiltBankidActivity::class.java.name }
        assertTrue(login.getBooleanExtra("isFromAutoLogout", false))
        // FLAG_ACTIVITY_CLEAR_TASK must be set so that the logged-out main screen is not left
        // underneath the login screen.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(main.isFinishing)
        assertFalse(UserSettings.isLoggedIn(main))
        assertEquals("", UserSettings.getAccessToken(main))
    }

    @Test
    fun idlingWarnsAndLogoutWipesTheSessionAndOpensLogin() {
        idleMinutes(4)
        // Drains the screens started so far, so that assertLoggedOut sees only what the logout
        // starts.
        generateSequence { shadowOf(main).nextStartedActivity }.count()
        warning().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper() // the dialog hands the click to its handler
        assertLoggedOut()

        // The login screen opened with isFromAutoLogout must tell the user why, in its snackbar.
        val login = TestHost.open<LoginMobiltBankidActivity>(Intent(main, LoginMobiltBankidActivity::class.java).putExtra("isFromAutoLogout", true))
        val snackText = login.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(login.getString(R.string.auto_logged_out_message), snackText.text.toString())
    }

    @Test
    fun stayRestartsTheCountdownAndAnUnansweredWarningEndsTheSession() {
        idleMinutes(4)
        warning().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Drains earlier starts here too, so that the final assertLoggedOut sees only the login
        // screen from the session's end.
        generateSequence { shadowOf(main).nextStartedActivity }.count()

        // past the first countdown's end: still logged in
        idleMinutes(2)
        assertTrue(UserSettings.isLoggedIn(main))
        assertFalse(main.isFinishing)

        // five minutes after Stay, nothing answered
        idleMinutes(3)
        assertLoggedOut()
    }
}
