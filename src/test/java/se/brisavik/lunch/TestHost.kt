package se.brisavik.lunch

import org.robolectric.shadows.ShadowLooper
import stubs.backend.LunchBackend
import java.util.concurrent.TimeUnit

/** The test host's part: the stand-in back end (started once, app pointed at it) and main-looper idling. */
object TestHost {
    val backend: LunchBackend by lazy {
        LunchBackend().also { System.setProperty("lunch.server.url", "http://127.0.0.1:${it.start(0)}/") }
    }

    /** A fresh seed for each test. */
    fun resetBackend(): LunchBackend = backend.also { it.reset() }

    /** Lets the (fake) clock and the main looper run until [condition] holds: network replies arrive on other threads. */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}
