/*
 * Checks that the active card can be added to Google Wallet from the main screen's GPay pill and
 * from the add-to-wallet splash dialog, and that the splash is offered on its remote-config
 * schedule. It also checks that the pill's label follows the wallet token's state, and that a
 * wallet verification request sent to the main screen is answered with an activation code or a
 * refusal. Each test logs in through TestHost, opens MainActivity and idles until a Compose pill
 * or a shown dialog appears. Pills are matched by their "GPay" content description plus a
 * string-resource label, and the splash is told apart from other dialogs by its btnAddToGPay view.
 */
package se.brisavik.lunch

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tapandpay.TapAndPay
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import se.brisavik.lunch.external.GPayHelper
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.service.ServiceModels

/** J17: the active card added to Google Wallet (TapAndPay stand-in) from the pill and the splash, and the wallet's verification request. */
@RunWith(AppTestRunner::class)
class GoogleWalletTest {
    /**
     * The rule launches no activity: TestHost opens the screens, and the rule only queries the
     * Compose nodes of whatever is on screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<LunchApplication>()

    @Before
    fun setUp() {
        // The backend is reset and GPayHelper's user values are emptied before each test, because
        // the assertions count GPayHelper.tokens and read the stored Google Pay token.
        TestHost.resetBackend()
        GPayHelper.emptyUserValues()
    }

    @After
    fun tearDown() {
        // FirebaseRemoteConfig is a process-wide instance, so the schedule defaults set in
        // splashIsOfferedAtStartOnItsRemoteConfigSchedule are replaced with an empty map so that
        // they do not reach other tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    /**
     * Idles until at least one node carries both the "GPay" description and the text of the string
     * resource [label], so a pill whose label has not yet changed does not count.
     */
    private fun awaitPill(label: Int) = TestHost.idleUntil {
        compose.onAllNodes(hasContentDescription("GPay") and hasText(app.getString(label))).fetchSemanticsNodes().isNotEmpty()
    }

    /** The pill of the newest main screen (an earlier one stays open behind it). */
    private fun clickPill(label: Int) =
        compose.onAllNodes(hasContentDescription("GPay") and hasText(app.getString(label))).onLast().performClick()

    /**
     * Only a dialog that is still showing and contains btnAddToGPay counts as the splash, which
     * excludes alert dialogs and splashes that have already been dismissed.
     */
    private fun isSplash(d: Dialog) = d.isShowing && d.findViewById<View>(R.id.btnAddToGPay) != null

    private fun awaitSplash(): Dialog {
        TestHost.idleUntil { ShadowDialog.getShownDialogs().any(::isSplash) }
        // ShadowDialog keeps every dialog shown during the test, so the newest matching one is
        // taken rather than an earlier splash.
        return ShadowDialog.getShownDialogs().last(::isSplash)
    }

    /** Logs in and starts the main screen, whose first start creates the wallet; the pill then offers Activate. */
    private fun logInToMain(): MainActivity =
        TestHost.open<MainActivity>(TestHost.logInWithEmail()).also { awaitPill(R.string.activate) }

    /**
     * The tests open this second main screen after logInToMain, and it is on this later start that
     * they wait for the splash.
     */
    private fun startMain(): MainActivity = TestHost.open(Intent(app, MainActivity::class.java))

    @Test
    fun pillAddsTheActiveCardToTheWalletAndThenShowsOk() {
        logInToMain()
        // With no wallet token yet, the pill reads Activate, and tapping it leads to the splash,
        // whose add button provisions the card.
        clickPill(R.string.activate)
        awaitSplash().findViewById<View>(R.id.btnAddToGPay).performClick()
        awaitPill(R.string.generic_strings_ok)
        assertEquals(1, GPayHelper.tokens.size) // the back end's token for the digitization data it handed out
    }

    @Test
    fun splashIsOfferedAtStartOnItsRemoteConfigSchedule() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("wallet_splash_max_times_to_show" to 2, "wallet_splash_frequency_to_show" to 3, "wallet_splash_force_show" to false)
        )
        TestHost.nextScreen(Robolectric.buildActivity(SplashActivity::class.java).setup().get()) // reads remote config, opens login
        logInToMain()
        startMain()
        awaitSplash().findViewById<View>(R.id.btnSkip).performClick()
        assertEquals(1, SharedPrefGeneralSettings.getWalletSplashShowCount())

        // One day is 24 × 3 600 000 = 86 400 000 ms.
        val day = 24 * 3600_000L
        val now = System.currentTimeMillis()
        // The skip just stored a show at about now, so with a frequency of 3 the splash is not
        // due.
        assertFalse(GeneralHelper.showWalletSplash())
        SharedPrefGeneralSettings.setWalletSplashLastShownDate(now - 3 * day)
        // A last show 3 days back is still not due, while 4 days back (next step) is: the
        // frequency of 3 must be passed, not just reached.
        assertFalse(GeneralHelper.showWalletSplash())
        SharedPrefGeneralSettings.setWalletSplashLastShownDate(now - 4 * day)
        assertTrue(GeneralHelper.showWalletSplash())
        SharedPrefGeneralSettings.setWalletSplashShowCount(2)
        // With the count at 2, the maximum of 2 is reached, and the splash stops even though 4
        // days have passed.
        assertFalse(GeneralHelper.showWalletSplash())
        SharedPrefGeneralSettings.setWalletSplashForceShow(true)
        SharedPrefGeneralSettings.setForceWalletSplashLastShown(now - 23 * 3600_000L)
        // With force on, the count limit no longer blocks, but a forced show 23 hours back is too
        // recent; 24 hours back (next step) is enough.
        assertFalse(GeneralHelper.showWalletSplash())
        SharedPrefGeneralSettings.setForceWalletSplashLastShown(now - day)
        assertTrue(GeneralHelper.showWalletSplash())
    }

    @Test
    fun pillFollowsTheTokenStateAndResumesAVerification() {
        logInToMain()
        startMain()
        awaitSplash().findViewById<View>(R.id.btnAddToGPay).performClick()
        awaitPill(R.string.generic_strings_ok)

        val wallet = TapAndPay.getClient(app)
        // single() also asserts that adding from the splash produced exactly one token.
        val token = GPayHelper.tokens.single().tokenUniqueReferenceId
        // Putting the token into the needs-identity-verification state must switch the pill to
        // Finalize and keep the token in UserSettings for the verification.
        wallet.setTokenState(TapAndPay.TOKEN_PROVIDER_VISA, token, TapAndPay.TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION)
        awaitPill(R.string.finalize)
        assertEquals(token, UserSettings.getGooglePayToken())
        clickPill(R.string.finalize)
        awaitPill(R.string.generic_strings_ok)
        // Once the verification is finalized, the pill returns to OK and the stored token is
        // cleared to an empty string.
        assertEquals("", UserSettings.getGooglePayToken())

        UserSettings.setActiveCardStatus(ServiceModels.CardStatusEnum.BLOCKED)
        wallet.setTokenState(TapAndPay.TOKEN_PROVIDER_VISA, token, TapAndPay.TOKEN_STATE_ACTIVE)
        // A BLOCKED card wins over an ACTIVE token: the pill offers Unblock rather than OK.
        awaitPill(R.string.unblock)
    }

    /**
     * Builds the wallet's ACTIVATE_TOKEN request for this app's package with the card's last
     * digits in EXTRA_TEXT, then pins it to the activity the package manager resolves, so TestHost
     * can start it explicitly; the !! fails the test if no activity handles the action.
     */
    private fun verificationRequest(lastDigits: String): Intent {
        val request = Intent("se.brisavik.lunch.action.ACTIVATE_TOKEN").setPackage(app.packageName)
            .putExtra(Intent.EXTRA_TEXT, lastDigits)
        val target = app.packageManager.resolveActivity(request, 0)!!.activityInfo
        return request.setComponent(ComponentName(target.packageName, target.name))
    }

    @Test
    fun walletVerificationRequestIsAnsweredWithTheCardsActivationCode() {
        logInToMain()
        val approved = TestHost.open<MainActivity>(verificationRequest("1234"))
        // The answer is produced asynchronously, so the test idles until the screen finishes
        // before reading its result.
        TestHost.idleUntil { approved.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(approved).resultCode)
        val result = shadowOf(approved).resultIntent
        assertTrue(result.getBooleanExtra("isApproved", false))
        // The activation code travels Base64-encoded and must decode to text beginning with
        // "PC-1:".
        assertTrue(String(Base64.decode(result.getStringExtra("activationCode"), Base64.DEFAULT)).startsWith("PC-1:"))
        assertFalse(ShadowDialog.getShownDialogs().any(::isSplash)) // no add-to-wallet offer over the verification

        // Last digits 9999 are refused: the screen shows an alert, and only its positive button
        // finishes it with isApproved false.
        val refused = TestHost.open<MainActivity>(verificationRequest("9999"))
        // Idling lets the refusal dialog be shown before it is fetched as the latest dialog.
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(refused.isFinishing)
        assertFalse(shadowOf(refused).resultIntent.getBooleanExtra("isApproved", true))
        // After the refusal, the wallet deep-link data kept in shared preferences is left as an
        // empty string.
        assertEquals("", SharedPrefGeneralSettings.getWalletDeepLinkData(app))
    }
}
