/*
 * Exercises login from LoginMobiltBankidActivity against a reset local backend: BankID login,
 * e-mail login, the forgotten-password screen, the public offers list, and how a stored access
 * token sets the card state and the card holder. A BankID order is started by a tap that opens the
 * BankID app. The user's return is imitated by cycling the login controller's lifecycle, which
 * starts collecting the order's result. Outcomes are read from the next started screen, from
 * UserSettings and the account cache, or from the "AuthDialog" fragment's views.
 * TestHost.nextScreen and TestHost.open carry each step's intent into the next screen.
 */
package se.brisavik.lunch

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import se.brisavik.lunch.data.storage.AccountCacheManager
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.general.UserSettings
import stubs.backend.LunchBackend
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** J2 (BankID) and J3 (e-mail) login, from the login screen through AuthenticationComponent; J21 forgotten password; J22 offers on the login screen. */
@RunWith(AppTestRunner::class)
class LoginTest {
    private lateinit var backend: LunchBackend
    /**
     * The controller is kept instead of the activity so that tests can drive pause, stop and
     * resume to imitate leaving for the BankID app.
     */
    private lateinit var login: ActivityController<LoginMobiltBankidActivity>

    @Before
    fun setUp() {
        backend = TestHost.resetBackend()
        login = Robolectric.buildActivity(LoginMobiltBankidActivity::class.java).setup()
        // the BankID app is installed
        shadowOf(login.get().packageManager).installPackage(PackageInfo().apply { packageName = "com.bankid.bus" })
    }

    /**
     * Looks up a view inside the dialog of the fragment tagged "AuthDialog"; the cast throws if
     * that fragment is not yet added.
     */
    private fun dialogText(id: Int) = (login.get().supportFragmentManager.findFragmentByTag("AuthDialog") as DialogFragment)
        .requireDialog().findViewById<TextView>(id)

    /** Taps "log in with BankID"; returns the intent that opened the BankID app. */
    private fun startBankId(): Intent {
        login.get().findViewById<View>(R.id.signInWithMobileBankidButton).performClick()
        return TestHost.nextScreen(login.get())
    }

    /** The user comes back from the BankID app: the login screen resumes and collecting starts. */
    private fun returnFromBankId() {
        // Pause and stop imitate leaving for the BankID app; restart, start and resume imitate
        // coming back, and the resume is what starts collecting the order.
        login.pause().stop().restart().start().resume()
    }

    @Test
    fun bankIdLoginOpensTheBankIdAppAndRoutesTheUser() {
        val bankId = startBankId()
        assertEquals(Intent.ACTION_VIEW, bankId.action)
        // The intent opens the BankID app through an app.bankid.com link carrying a non-empty
        // autostarttoken.
        assertEquals("app.bankid.com", bankId.data!!.host)
        assertTrue(bankId.data!!.getQueryParameter("autostarttoken")!!.isNotEmpty())

        returnFromBankId()
        val next = TestHost.nextScreen(login.get())

        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(UserSettings.isLoggedIn(login.get()))
        assertEquals(LunchBackend.COMPLETE_CARD_HOLDER_ID, UserSettings.getCardHolderId(login.get()))
        // A successful login also caches the active account, here with exactly one card.
        assertEquals(1, AccountCacheManager.getActiveAccount(login.get())!!.cards.size)
        // the session's token is not written to the device log
        val token = UserSettings.getAccessToken(login.get())!!
        assertFalse(ShadowLog.getLogs().any { it.msg.contains(token) })
    }

    @Test
    fun anIdentityUnknownToTheSystemGoesToRegistrationAndACancelledOrderShowsItsFailure() {
        // A personal number the backend does not know still completes the order, but it leads to
        // onboarding and leaves the user logged out.
        backend.setBankIdIdentity(LunchBackend.UNKNOWN_PERSONAL_NUMBER)
        startBankId()
        returnFromBankId()
        assertEquals(OnboardingActivity::class.java.name, TestHost.nextScreen(login.get()).component!!.className)
        assertFalse(UserSettings.isLoggedIn(login.get()))

        // the user cancels the next order in the BankID app
        backend.setBankIdIdentity(LunchBackend.COMPLETE_PERSONAL_NUMBER)
        startBankId()
        // The order is cancelled on the backend before the user returns, so the first collect
        // after resuming sees a cancelled order; the order reference is the bank login token
        // stored in shared preferences.
        cancelInBankIdApp(SharedPrefGeneralSettings.getBankLoginToken(login.get())!!)
        returnFromBankId()
        TestHost.idleUntil { dialogText(R.id.tvTitle).text == login.get().getString(R.string.bank_id_authentication_interrupted) }
        // A cancelled order maps to the RFA6 message, and Try again stays visible so that a new
        // order can be started.
        assertEquals(login.get().getString(R.string.RFA6), dialogText(R.id.tvMessage).text.toString())
        assertEquals(View.VISIBLE, dialogText(R.id.btnTryAgain).visibility)
        // No screen is started after the failure; the user stays on the login screen.
        assertNull(shadowOf(login.get()).nextStartedActivity)
    }

    private fun cancelInBankIdApp(orderRef: String) {
        // The base URL from the lunch.server.url system property is concatenated without a
        // separator, so it must end in a slash.
        val conn = URL(System.getProperty("lunch.server.url") + "services/mobile/bankid/cancel").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("{\"orderRef\":\"$orderRef\"}".toByteArray()) }
        // Anything but HTTP 200 means the order was not cancelled, and the test stops here.
        assertEquals(200, conn.responseCode)
    }

    @Test
    fun emailLoginRoutesTheUserAndAWrongPasswordShowsItsFailure() {
        login.get().findViewById<View>(R.id.btnEmailLogin).performClick()
        val emailScreen = TestHost.nextScreen(login.get())
        assertEquals(EmailLoginActivity::class.java.name, emailScreen.component!!.className)
        val email = TestHost.open<EmailLoginActivity>(emailScreen)
        email.findViewById<EditText>(R.id.etEmail).setText(LunchBackend.NEW_EMAIL)
        email.findViewById<EditText>(R.id.etPassword).setText(LunchBackend.PASSWORD)
        email.findViewById<View>(R.id.btnLogIn).performClick()
        // A new user's e-mail login goes to the onboarding wizard and remembers the e-mail used.
        assertEquals(OnboardingWizardActivity::class.java.name, TestHost.nextScreen(email).component!!.className)
        assertEquals(LunchBackend.NEW_EMAIL, SharedPrefGeneralSettings.getLogInEmail(email))

        // The second attempt reopens the same e-mail screen intent on a fresh activity.
        val wrong = TestHost.open<EmailLoginActivity>(emailScreen)
        wrong.findViewById<EditText>(R.id.etEmail).setText(LunchBackend.COMPLETE_EMAIL)
        wrong.findViewById<EditText>(R.id.etPassword).setText("wrong")
        wrong.findViewById<View>(R.id.btnLogIn).performClick()
        // A lambda, so each check fetches the dialog afresh instead of holding one fetched before
        // the fragment existed.
        val dialog = { (wrong.supportFragmentManager.findFragmentByTag("AuthDialog") as DialogFragment).requireDialog() }
        // The null check comes first because the cast throws on a missing fragment; a visible
        // Close button marks the finished, failed state.
        TestHost.idleUntil { wrong.supportFragmentManager.findFragmentByTag("AuthDialog") != null &&
            dialog().findViewById<View>(R.id.btnClose).visibility == View.VISIBLE }
        assertEquals(wrong.getString(R.string.email_authentication_failed), dialog().findViewById<TextView>(R.id.tvTitle).text.toString())
        // An e-mail failure offers no Try again, unlike the cancelled BankID order.
        assertEquals(View.GONE, dialog().findViewById<View>(R.id.btnTryAgain).visibility)
        assertNull(shadowOf(wrong).nextStartedActivity)
    }

    @Test
    fun forgotPasswordSendsAResetForTheTypedEmailAndNothingForAnEmptyOne() {
        login.get().findViewById<View>(R.id.btnEmailLogin).performClick()
        val email = TestHost.open<EmailLoginActivity>(TestHost.nextScreen(login.get()))
        email.findViewById<View>(R.id.btnForgetPasswordNavigation).performClick()
        val forgot = TestHost.open<ForgotPasswordActivity>(TestHost.nextScreen(email))
        // Searches the whole window for a TextView whose text equals the string resource [text].
        fun shows(text: Int) = findView(forgot.window.decorView, TextView::class.java) { it.text.toString() == forgot.getString(text) } != null

        forgot.findViewById<View>(R.id.btnForgotPassword).performClick()
        // Tapping with an empty field shows the format error.
        TestHost.idleUntil { shows(R.string.screen_onboarding_email_error_format) }
        // The leading space is trimmed: the backend records the bare address, once, so the empty
        // tap sent nothing.
        forgot.findViewById<EditText>(R.id.etEmail).setText(" " + LunchBackend.COMPLETE_EMAIL)
        forgot.findViewById<View>(R.id.btnForgotPassword).performClick()
        TestHost.idleUntil { shows(R.string.forgot_pw_success) }
        assertEquals(listOf(LunchBackend.COMPLETE_EMAIL), backend.passwordResets)

        forgot.findViewById<View>(R.id.ivBackFP).performClick()
        // The back arrow finishes the forgot-password screen.
        assertTrue(forgot.isFinishing)
    }

    @Test
    fun theLoginScreenListsThePublicOffersAndATappedOneOpensItsPage() {
        val offers = login.get().findViewById<RecyclerView>(R.id.rlOffers)
        // Waits for all 20 public offers to arrive before the section's visibility is checked.
        TestHost.idleUntil { offers.adapter!!.itemCount == 20 }
        assertEquals(View.VISIBLE, login.get().findViewById<View>(R.id.llOffers).visibility)
        // boundRow binds the first row so that its baseLayout exists to be tapped, and the tap
        // opens that offer's page.
        boundRow(offers, 0).findViewById<View>(R.id.baseLayout).performClick()
        val offer = TestHost.open<NewsWebViewActivity>(TestHost.nextScreen(login.get()))
        TestHost.idleUntil { offer.findViewById<TextView>(R.id.tvNewsTitle).text.toString() == "15% off at Curry House" }
    }

    @Test
    fun theStoredTokenSetsTheCardStateAndTheCardHolder() {
        val ctx = login.get()
        // Builds a token of three dot-joined parts (header, [claims] and "sig"), each URL-safe
        // Base64 without padding, so that only its claims matter to storeAccessToken.
        fun token(claims: String) = listOf("{\"alg\":\"HS256\"}", claims, "sig")
            .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
        UserSettings.storeAccessToken(token("{\"username\":\"1\",\"cardHolderId\":\"CH-9\",\"state\":\"ACTIVE\",\"cardid\":\"PC-9\"}"), ctx)
        // A state of ACTIVE enables the temporary card, and cardHolderId is stored as the card
        // holder.
        assertTrue(UserSettings.tempCardIsEnabled)
        assertEquals("CH-9", UserSettings.getCardHolderId(ctx))
        UserSettings.storeAccessToken(token("{\"username\":\"2\",\"cardHolderId\":\"CH-8\",\"state\":\"INACTIVE\"}"), ctx)
        // A later token with state INACTIVE and no cardid turns the temporary card off again and
        // replaces the card holder with CH-8.
        assertFalse(UserSettings.tempCardIsEnabled)
        assertEquals("CH-8", UserSettings.getCardHolderId(ctx))
    }
}
