/*
 * Runs a whole physical card order through the UI. It starts at the onboarding wizard's
 * order-instead link, goes through the order screen's fee, address form, own-PIN page and signing
 * with an e-mail code, and ends on the success screen and the return to MainActivity. Compose
 * nodes are found by their string resources through an empty Compose rule, while the auth and code
 * dialogs are plain views reached through findViewById and ShadowDialog. Robolectric runs no
 * JavaScript, so the test plays the provider page's part itself: it posts the PIN form with
 * postForm and calls the page's JavaScript bridge. Results are checked on the test back end
 * through api().
 */
package se.brisavik.lunch

import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import se.brisavik.lunch.data.repository.AccountRepository
import se.brisavik.lunch.external.GPayHelper
import se.brisavik.lunch.external.PinControlInterface
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.ui.common.ErrorMessage
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardAction.OnAddressEdit
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardAction.OnAddressSaveClick
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardAction.OnSetCustomPINComplete
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardAction.OnSetPin
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardUiEvent
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardViewModel
import stubs.backend.LunchBackend

/** J14: ordering a physical card, and the address and PIN rules the order rests on. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OrderPhysicalCardTest {
    /**
     * The empty rule starts no activity of its own; it finds the Compose content of the activities
     * the test builds.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<LunchApplication>()

    /**
     * Resets the back end and the GPayHelper values before each test, so every order starts from
     * the same state.
     */
    @Before
    fun freshBackEnd() {
        TestHost.resetBackend()
        GPayHelper.emptyUserValues()
    }

    @Test
    fun newCardHolderOrdersCardWithOwnPinSignedWithEmailCode() {
        // The user has a digital card without PIN, so the order will pass through the PIN step.
        newUserWithDigitalCard()
        val wizard = Robolectric.buildActivity(OnboardingWizardActivity::class.java).setup().get()
        val orderInstead = wizard.getString(R.string.order_physical_card_instead)
        // Waits for the wizard's Compose content to show the link before clicking it.
        rule.settle { rule.shows(orderInstead) }
        rule.onNodeWithText(orderInstead).performClick()
        // The link's click starts the order screen from the wizard, and the test opens that
        // started intent.
        val order = TestHost.open<OrderPhysicalCardActivity>(TestHost.nextScreen(wizard))

        // The order fee is 49 kr, the same value the rules test reads from the view model.
        rule.settle { rule.shows("49 kr", substring = true) }
        rule.onNodeWithText(order.getString(R.string.title_activity_order_physical_card)).performClick()
        rule.onNodeWithText(order.getString(R.string.order)).performClick()
        rule.settle { rule.shows(order.getString(R.string.street_address)) }
        rule.onNodeWithText(order.getString(R.string.street_address)).performTextInput("Testvägen 5")
        rule.onNodeWithText(order.getString(R.string.postal_code)).performTextInput("12345")
        rule.onNodeWithText(order.getString(R.string.city)).performTextInput("Ystad")
        // A valid address goes on to the PIN choice, because this card has no PIN.
        rule.onNodeWithText(order.getString(R.string.save_and_continue)).performClick()

        rule.settle { rule.shows(order.getString(R.string.use_own_pin)) }
        // The address is already stored on the back end when the PIN step shows.
        assertEquals("Testvägen 5", api().getDeliveryAddress().execute().body()!!.line1)
        rule.onNodeWithText(order.getString(R.string.use_own_pin)).performClick()
        // Choosing an own PIN shows the provider's page in a WebView, and the test waits until it
        // is in the view tree.
        rule.settle { webViews(order.window.decorView).isNotEmpty() }
        // The provider's page: Robolectric runs no JavaScript, so the test does what the page's script does,
        // posting the PIN twice and then calling the app's bridge.
        val control = ViewModelProvider(order)[OrderPhysicalCardViewModel::class.java].data.value.customPINData!!
        // The page URL and control id come from the view model's customPINData. The PIN and its
        // confirmation match, and the back end must answer 200.
        assertEquals(200, postForm(control.pinURL + "/submit", "controlId=${control.id}&pin=2468&pinConfirm=2468"))
        // The bridge the screen registered as android_handler is what the page's script calls once
        // the PIN is saved, and onPinSet finishes the PIN step.
        val page = shadowOf(webViews(order.window.decorView).single())
        (page.getJavascriptInterface("android_handler") as PinControlInterface).onPinSet()

        // The PIN step done, the order is signed with a code sent by e-mail (the session is an e-mail login).
        var auth: DialogFragment? = null
        // The signing dialog is a DialogFragment tagged AuthDialog. Its dialog exists only after
        // the fragment is shown, so the wait checks both.
        rule.settle { auth = order.supportFragmentManager.findFragmentByTag("AuthDialog") as DialogFragment?; auth?.dialog != null }
        auth!!.dialog!!.findViewById<View>(R.id.btnAuthenticate).performClick()
        // Authenticating opens a second, plain dialog for the code, so the test reaches it as the
        // latest dialog.
        rule.settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.etCode) != null }
        val otp = ShadowDialog.getLatestDialog()
        // The code is the last one-time code the test back end sent for this e-mail session.
        otp.findViewById<EditText>(R.id.etCode).setText(TestHost.backend.lastOtp)
        otp.findViewById<View>(R.id.btnSubmit).performClick()

        // The success title shows only once the order has been signed.
        rule.settle { rule.shows(order.getString(R.string.physical_card_success_title)) }
        val account = api().accounts.execute().body()!!.single()
        val card = account.cards.single()
        assertTrue(card.pinSet)
        // The card now has a PIN, and the account is no longer eligible for another order, which
        // shows the order went through.
        assertFalse(api().getPhysicalCardOrderEligibility(account.id, card.processorCardId).execute().body()!!.isEligible)
        rule.onNodeWithText(order.getString(R.string.done)).performClick()
        // Done leads to MainActivity.
        assertEquals(MainActivity::class.java.name, TestHost.nextScreen(order).component!!.className)
    }
}

/** A form POST straight to the stand-in (what a web page or its controls send), answering the status code. */
internal fun postForm(url: String, form: String): Int = OkHttpClient().newCall(
    Request.Builder().url(url).post(form.toRequestBody("application/x-www-form-urlencoded".toMediaType())).build()
).execute().use { it.code }
