/*
 * Exercises the main screen's balance tab against the test back end, with a user logged in by
 * e-mail. It checks the balance and next top-up date, the first pages of restaurants and offers,
 * the alert and PIN-blocked banner, and unblocking the PIN with an e-mail code. It also checks
 * that the selected tab comes back after the activity is recreated, and that confirming contact
 * details is remembered on the next login. Each test starts from a freshly reset back end.
 */
package se.brisavik.lunch

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tapandpay.TapAndPay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import se.brisavik.lunch.fragments.TransactionsFragment
import se.brisavik.lunch.TestHost.idleUntil
import se.brisavik.lunch.general.UserSettings
import stubs.backend.LunchBackend
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

@RunWith(AppTestRunner::class)
class BalanceTabTest {
    /**
     * An empty compose rule sets no content of its own; it only lets the test query Compose nodes
     * in the activities it opens.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        TestHost.resetBackend()
    }

    @Test
    fun balanceTabShowsTheAccountAndUnblocksThePinWithAnEmailCode() {
        val main = TestHost.open<MainActivity>(TestHost.logInWithEmail())
        // a device with a wallet (the app may have created it already)
        TapAndPay.getClient(main).createWallet(main, 0)

        // balance, next top-up (the stand-in's top-up day is the 25th) and the wallet pill of an untokenized card
        val today = LocalDate.now()
        // The next top-up is the 25th of this month, or of next month once that date has passed.
        // On 26 March it is 25 April, while on 25 March it is that same day, since isBefore is
        // false.
        val next = today.withDayOfMonth(25).let { if (it.isBefore(today)) it.plusMonths(1) else it }
        // The month uses the default locale's short form, so the expected text follows the locale
        // the test runs in.
        val nextText = "Next top-up " + next.format(DateTimeFormatter.ofPattern("dd MMM", Locale.getDefault()))
        idleUntil { compose.shows("1234.5 kr") && compose.shows(nextText) && compose.shows("1100 kr") && compose.shows("Activate") }

        // the first pages of restaurants and offers
        val restaurants = main.findViewById<RecyclerView>(R.id.rlRestaurants)
        val offers = main.findViewById<RecyclerView>(R.id.rlOffers)
        // Both adapters must reach 20 items before row 0 is read from either list.
        idleUntil { restaurants.adapter!!.itemCount == 20 && offers.adapter!!.itemCount == 20 }
        assertEquals(listOf("Kafé Linnea", "15% off at Curry House"),
            listOf(boundRow(restaurants, 0), boundRow(offers, 0)).map { it.findViewById<TextView>(R.id.tvNews).text.toString() })

        // the stand-in's alert and the PIN-blocked banner
        idleUntil { main.findViewById<View>(R.id.rlUnblockPin).visibility == View.VISIBLE }
        assertEquals("New in the app", main.findViewById<TextView>(R.id.tvAlertTitle).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rlAlertArea).visibility)

        // reset PIN, signed with an e-mail code
        main.findViewById<View>(R.id.rlUnblockPin).performClick()
        // The dialog is found by its tag. The nullable cast keeps the wait going until the
        // fragment has been added and its dialog shows.
        idleUntil { (main.supportFragmentManager.findFragmentByTag("AuthDialog") as DialogFragment?)?.dialog?.isShowing == true }
        val auth = (main.supportFragmentManager.findFragmentByTag("AuthDialog") as DialogFragment).dialog!!
        auth.findViewById<Button>(R.id.btnAuthenticate).performClick()
        // The code dialog is recognised as the latest dialog that has an etCode field.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.etCode) != null }
        val otp = ShadowDialog.getLatestDialog()
        // The code typed is the back end's lastOtp, the last code it issued.
        otp.findViewById<EditText>(R.id.etCode).setText(TestHost.backend.lastOtp)
        otp.findViewById<View>(R.id.btnSubmit).performClick()
        idleUntil { main.findViewById<View>(R.id.rlUnblockPin).visibility == View.GONE }

        // The PIN state is read from the back end rather than from the screen, showing the unblock
        // reached the server.
        assertTrue(standIn("accounts/ACC-1/cards/PC-1/pin/blocked").contains("\"pinBlocked\":false"))
    }

    @Test
    fun theTabsAreTakenUpAgainWhenTheScreenIsMadeAgain() {
        // The controller is kept so that recreate can rebuild the activity the way a configuration
        // change does.
        val main = Robolectric.buildActivity(MainActivity::class.java, TestHost.logInWithEmail()).setup()
        openTab<TransactionsFragment>(main.get(), R.id.bottom_menu_transactions)
        main.recreate()
        // Only fragments in container_fragment count. Exactly one, the transactions tab, must be
        // there after recreation, so neither a second copy nor another tab may be present.
        assertEquals(listOf(TransactionsFragment::class.java),
            main.get().supportFragmentManager.fragments.filter { it.id == R.id.container_fragment }.map { it.javaClass })
    }

    @Test
    fun contactDetailsConfirmedAsCorrectAreSentAndNotAskedForAgain() {
        // Marks the seed user as needing a contact check, so the prompt opens after login.
        TestHost.backend.setContactInfoUpdateRequired(LunchBackend.COMPLETE_EMAIL, true)
        TestHost.open<MainActivity>(TestHost.logInWithEmail())
        // single fails if no shown dialog, or more than one, carries this title.
        val prompt = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .single { findView(it.window!!.decorView, TextView::class.java) { t -> t.text.toString() == "Update your contact details" } != null }
        assertTrue(findView(prompt.window!!.decorView, TextView::class.java) { it.text.contains("anna@example.se") && it.text.contains("+46701234567") } != null)

        // In this prompt the negative button confirms the details shown as correct.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { !UserSettings.contactInfoUpdateRequired }
        // the stand-in has them: the next login does not ask
        TestHost.logInWithEmail()
        // After a fresh login the flag is still false, so the confirmation outlived the session.
        assertFalse(UserSettings.contactInfoUpdateRequired)
    }
}
