/*
 * Tests registration for an identity the system does not know. The @Before runs a BankID login
 * against the test back end until collect answers 401, then sets the UserSettings flag for an
 * unknown identity, as the app's login would leave it. One test registers through
 * OnboardingActivity, turns SMS on in the notification choices and reaches MainActivity. The other
 * checks the rules that keep the register button disabled. fill sets all four inputs in every
 * case, and tap sends real touch events so handlers that check isPressed react.
 */
package se.brisavik.lunch

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels
import stubs.backend.LunchBackend

/** J4: a BankID identity the system does not know registers, chooses notifications and reaches the main screen. */
@RunWith(AppTestRunner::class)
class RegistrationTest {

    @Before
    fun bankIdLoginOfUnknownIdentity() {
        // The state a BankID login of an unknown identity leaves: the stand-in answered the collect with 401
        // (and keeps the identity for the account to be created), the app holds the flag and no token.
        val backend = TestHost.resetBackend()
        // Zero pending polls make the first collect answer at once instead of reporting the login
        // as still running.
        backend.setBankIdIdentity(LunchBackend.UNKNOWN_PERSONAL_NUMBER)
        backend.setBankIdPendingPolls(0)
        // A service without auth, because no token exists yet at this point.
        val bankId = ServiceGenerator.createServiceNoAuth(LunchEndpointsInterface::class.java)
        val order = bankId.getCoreIDToken(ServiceModels.requestBankIdToken()).execute().body()!!
        // An unknown identity makes collect answer 401, and the back end keeps the identity for
        // the account it creates later.
        assertEquals(401, bankId.getCollectResponse("collect", order).execute().code())
        UserSettings.tempUserSSNIsNotInBrisavikSystem = true
    }

    @Test
    fun unknownIdentityRegistersAndSavesNotificationChoices() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        fill(onboarding, "0701234567", "ny@example.se", "ny@example.se", terms = true)
        onboarding.findViewById<View>(R.id.onboarding_register_button).performClick()

        val message = TestHost.open<OnboardingMessageActivity>(TestHost.nextScreen(onboarding))
        // The session exists right after registering, and the phone is stored as typed, in
        // national form.
        assertTrue(UserSettings.isLoggedIn(message))
        assertEquals("0701234567", UserSettings.getPhone(message))
        // The new session sees the account the stand-in created for it.
        assertEquals("Employer AB", api().accounts.execute().body()!!.single().accountName)

        message.findViewById<View>(R.id.btnEnableNotification).performClick()
        val notifications = TestHost.open<OnBoardingNotificationsActivity>(TestHost.nextScreen(message))
        // The loading indicator hides once the preferences have loaded; only then are the
        // switches' states meaningful.
        TestHost.idleUntil { notifications.findViewById<View>(R.id.beachBall).visibility == View.GONE }
        val important = notifications.findViewById<View>(R.id.ncImportantMessages)
        // By default, important messages go by e-mail and not by SMS.
        assertTrue(important.findViewById<CompoundButton>(R.id.scEmail).isChecked)
        val sms = important.findViewById<CompoundButton>(R.id.scSMS)
        assertFalse(sms.isChecked)
        // A real touch rather than performClick, because the switch's handler checks isPressed.
        tap(sms)
        // The choice is saved on the back end by the switch itself, before the register button is
        // pressed.
        TestHost.idleUntil { api().getNotificationPreferences().execute().body()!!.importantCardCommunicationViaSms }

        notifications.findViewById<View>(R.id.onBoardingNotificationsRegister).performClick()
        assertEquals(MainActivity::class.java.name, TestHost.nextScreen(notifications).component!!.className)
    }

    @Test
    fun mismatchedEmailsBadPhoneAndUncheckedTermsKeepRegisterDisabled() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val register = onboarding.findViewById<View>(R.id.onboarding_register_button)
        val emailError = onboarding.findViewById<TextView>(R.id.onboarding_email_error)
        val phoneError = onboarding.findViewById<View>(R.id.onboarding_phone_error)

        // Each case breaks exactly one rule; here the two e-mails differ.
        fill(onboarding, "0701234567", "ny@example.se", "ny@example.com", terms = true)
        assertFalse(register.isEnabled)
        assertEquals(onboarding.getString(R.string.screen_onboarding_email_error_emails_dont_match), emailError.text.toString())

        fill(onboarding, "0701234567", "ny@example", "ny@example", terms = true)
        assertFalse(register.isEnabled)
        assertEquals(onboarding.getString(R.string.screen_onboarding_email_error_format), emailError.text.toString())

        // The international form is refused here. The e-mail error is empty, so only the phone
        // error explains the disabled button.
        fill(onboarding, "+46701234567", "ny@example.se", "ny@example.se", terms = true)
        assertFalse(register.isEnabled)
        assertEquals("", emailError.text.toString())
        assertEquals(View.VISIBLE, phoneError.visibility)

        // Unchecked terms alone keep the button disabled, and the phone error is hidden because
        // the phone is valid.
        fill(onboarding, "0701234567", "ny@example.se", "ny@example.se", terms = false)
        assertFalse(register.isEnabled)
        assertEquals(View.INVISIBLE, phoneError.visibility)

        fill(onboarding, "0701234567", "ny@example.se", "ny@example.se", terms = true)
        // With every rule met, the button turns on.
        assertTrue(register.isEnabled)
    }

    /**
     * Sets all four inputs every time, so no value from an earlier case carries into the next one.
     */
    private fun fill(activity: Activity, phone: String, email: String, verify: String, terms: Boolean) {
        activity.findViewById<EditText>(R.id.onboarding_phone).setText(phone)
        activity.findViewById<EditText>(R.id.onboarding_email).setText(email)
        activity.findViewById<EditText>(R.id.onboarding_email_verify).setText(verify)
        activity.findViewById<CompoundButton>(R.id.onboarding_tos_checkbox).isChecked = terms
    }
}


/** A finger tap on [view] (down and up at its centre), so handlers that check isPressed see a user's touch. */
internal fun tap(view: View) {
    // Down and up share the same down time, with up 50 ms later, so they form one gesture.
    val t = SystemClock.uptimeMillis()
    val x = view.width / 2f
    val y = view.height / 2f
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    // Idling the main looper runs the click that the up event posts, before the caller checks its
    // effect.
    ShadowLooper.idleMainLooper()
}
