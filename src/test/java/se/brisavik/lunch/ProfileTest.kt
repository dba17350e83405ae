/*
 * Tests editing the phone and e-mail on the profile screen reached from settings.
 * openProfileForEditing resets the back end, opens the screen, checks the default user's loaded
 * phone and taps the phone row to make the fields editable. type sets both fields, and shown reads
 * an error view's visibility. Whether a value was saved is checked by logging in again and reading
 * the phone from UserSettings.
 */
package se.brisavik.lunch

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import se.brisavik.lunch.general.UserSettings
import stubs.backend.LunchBackend

@RunWith(AppTestRunner::class)
class ProfileTest {

    /** Settings → profile, with the fields opened for editing as the user does by tapping the phone row. */
    private fun openProfileForEditing(): ProfileActivity {
        TestHost.resetBackend()
        val settings = openSettingsFromMain().get()
        settings.findViewById<View>(R.id.rlAccountDetail).performClick()
        val profile = TestHost.open<ProfileActivity>(screenAfter(settings))
        // The default user's stored phone, in international form with no spaces.
        assertEquals("+46701234567", profile.findViewById<EditText>(R.id.phoneEditText).text.toString())
        profile.findViewById<View>(R.id.rlPhoneWrapper).performClick()
        return profile
    }

    private fun ProfileActivity.type(phone: String, email: String) {
        findViewById<EditText>(R.id.phoneEditText).setText(phone)
        findViewById<EditText>(R.id.emailEditText).setText(email)
    }

    private fun ProfileActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun validPhoneAndEmailAreSavedOnTheStandIn() {
        val profile = openProfileForEditing()
        profile.type("+46 70 765 43 21", "anna.berg@example.se")
        profile.findViewById<View>(R.id.tvSave).performClick()
        // Waits for the success toast, which appears only after the update has been answered.
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == profile.getString(R.string.updates_success) }

        // Logging in with the new e-mail shows that it was saved. The phone comes back with its
        // spaces removed.
        TestHost.logInWithEmail("anna.berg@example.se")
        assertEquals("+46707654321", UserSettings.getPhone(profile))
    }

    @Test
    fun phoneMustBeAnInternationalMobileNumberAndEmailWellFormedOrNothingIsSaved() {
        val profile = openProfileForEditing()
        // Only the first number passes. The phone error must show for the other two, and the
        // assertion message names the number.
        for ((phone, valid) in listOf("+46 70 765 43 21" to true, "0707654321" to false, "+4681234567" to false)) {
            profile.type(phone, "anna.berg@example.se")
            assertEquals(phone, !valid, profile.shown(R.id.profilePhoneError))
        }
        // A save tried while the phone is invalid.
        profile.findViewById<View>(R.id.tvSave).performClick()
        profile.type("+46707654321", "anna.berg@")
        assertEquals(true, profile.shown(R.id.profileEmailError))
        // A save tried with a malformed e-mail; idling lets any request it started finish before
        // the check.
        profile.findViewById<View>(R.id.tvSave).performClick()
        ShadowLooper.idleMainLooper()

        TestHost.logInWithEmail(LunchBackend.COMPLETE_EMAIL)
        // The default user's phone is unchanged, so neither refused save reached the back end.
        assertEquals("+46701234567", UserSettings.getPhone(profile))
    }
}
