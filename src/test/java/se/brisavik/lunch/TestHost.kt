package se.brisavik.lunch

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import stubs.backend.LunchBackend
import java.util.concurrent.TimeUnit

/** The test host's part: the stand-in back end (started once, app pointed at it), main-looper idling, screen hops. */
object TestHost {
    private var port = 0
    private val server: LunchBackend by lazy { LunchBackend().also { port = it.start(0) } }

    /** This sandbox's server; each Robolectric sandbox has its own, so every access points the app at it again. */
    val backend: LunchBackend
        get() = server.also { System.setProperty("lunch.server.url", "http://127.0.0.1:$port/") }

    /** A fresh seed for each test. */
    fun resetBackend(): LunchBackend = backend.also { it.reset() }

    /** Lets the (fake) clock and the main looper run until [condition] holds: network replies arrive on other threads. */
    fun idleUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** Waits for [from] to start another screen and returns that intent. */
    fun nextScreen(from: Activity, timeoutMs: Long = 30_000): Intent {
        idleUntil(timeoutMs) { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /** Starts the screen an intent names, as the system would. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Logs in on the e-mail login screen as a user does; returns the intent of the screen it routes to. */
    fun logInWithEmail(email: String = LunchBackend.COMPLETE_EMAIL, password: String = LunchBackend.PASSWORD): Intent {
        val login = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etEmail).setText(email)
        login.findViewById<EditText>(R.id.etPassword).setText(password)
        while (shadowOf(login).nextStartedActivity != null) Unit // screens started earlier are not this login's
        login.findViewById<View>(R.id.btnLogIn).performClick()
        return nextScreen(login)
    }
}

/** The stand-in's state as the app's own API reads it, with the session's current token (called from the test thread). */
internal fun api(): LunchEndpointsInterface = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
