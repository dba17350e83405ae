/*
 * Ties each screen into the application's session timer and optionally lays content out edge to
 * edge. On creation the activity registers itself as a session listener and starts the session,
 * and every user interaction is reported to the application. When the session warns of expiry, a
 * non-cancelable dialog lets the user stay, which reports an interaction, or log out. When the
 * session ends, stored user data is cleared, the dialog is dismissed and the login screen opens in
 * a fresh task. Each setContentView overload applies system-bar insets after the content is set,
 * unless a subclass turns enableEdgeToEdge off.
 */
package se.brisavik.lunch

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import se.brisavik.lunch.external.GPayHelper
import se.brisavik.lunch.external.TopUpCalendarHelper
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.general.UserSettings

open class BaseActivity : AppCompatActivity(), SessionListener {
    /**
     * Holds the auto-logout warning so onSessionEnd can dismiss it before finishing; it stays null
     * until a warning has been shown.
     */
    private var dialogue: AlertDialog? = null
    /**
     * Subclasses override this with false to keep the default window fitting; it is checked after
     * every setContentView call.
     */
    protected open val enableEdgeToEdge: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as LunchApplication).registerSessionListener(this)
        (application as LunchApplication).startUserSession()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        (application as LunchApplication).onUserInteracted()
    }

    override fun onSessionEnd() {
        // User data is cleared before navigating, so the login screen starts with no logged-in
        // state.
        clearData()
        // The dialog is dismissed first so it is not left attached to the window of a finishing
        // activity.
        if (dialogue?.isShowing == true)
            dialogue!!.dismiss()
        finish()
        val login = Intent(this, LoginMobiltBankidActivity::class.java)
        // Marks this login start as coming from the session timeout rather than a normal launch.
        login.putExtra("isFromAutoLogout", true)
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot return to a
        // screen that was logged in.
        login.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(login)
    }

    override fun onSessionEndNotify() {
        // Session callbacks can arrive off the main thread, so the dialog is built and shown on
        // the UI thread.
        runOnUiThread {
            // Skips the warning when the activity is finishing or destroyed, since there is no
            // live window to attach a dialog to.
            if (isActivityAvailable()) {
                val alertBuilder =
                    AlertDialog.Builder(this, R.style.AlertDialogTheme)
                alertBuilder.setTitle(R.string.auto_logout_title)
                alertBuilder.setMessage(R.string.auto_logout_message)
                // Staying reports a user interaction, the same signal that onUserInteraction
                // sends.
                alertBuilder.setPositiveButton(R.string.stay) { dialog, which ->
                    (application as LunchApplication).onUserInteracted()
                }
                alertBuilder.setNegativeButton(R.string.logout) { dialog, which ->
                    onSessionEnd()
                }
                // Back presses and taps outside cannot close it, so the user must choose one of
                // the two buttons.
                alertBuilder.setCancelable(false)
                dialogue = alertBuilder.create()
                dialogue!!.show()
            }
        }
    }

    /**
     * Resets user settings, the logged-in flag, the top-up calendar and GPay helper state, and
     * sets the stored login email to an empty string.
     */
    fun clearData() {
        UserSettings.emptyUserValues(this)
        UserSettings.setLoggedIn(false, this)
        TopUpCalendarHelper.emptyUserValues()
        GPayHelper.emptyUserValues()
        SharedPrefGeneralSettings.setLogInEmail(this, "")
    }

    private fun isActivityAvailable(): Boolean {
        return !isDestroyed && !isFinishing
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Runs after super so that the content is in place when the root view is looked up.
        if (enableEdgeToEdge) {
            setupEdgeToEdge()
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        if (enableEdgeToEdge) {
            setupEdgeToEdge()
        }
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        if (enableEdgeToEdge) {
            setupEdgeToEdge()
        }
    }

    private fun setupEdgeToEdge() {
        // The insets listener sits on the window's root view, so the top and bottom system-bar
        // sizes become its padding, while left and right padding are left as they are.
        findViewById<View>(android.R.id.content)?.rootView?.let { view ->
            // Enable edge-to-edge display
            WindowCompat.setDecorFitsSystemWindows(window, false)

            // Use dark icons on the status bar and navigation bar
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

            // Apply window insets to the root view
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                
                // Apply padding only to top and bottom insets
                v.updatePadding(
                    top = systemBars.top,
                    bottom = systemBars.bottom
                )

                // Return CONSUMED to prevent child views from receiving these insets
                WindowInsetsCompat.CONSUMED
            }
        }
    }
}
