/*
 * Drives OrderPhysicalCardViewModel directly against the test back end, with no Compose rule, to
 * check the address rules and the PIN step that come before signing. Each test starts from a reset
 * back end and cleared GPayHelper user values, logs a user in and builds the view model with the
 * application. It then waits for the view model's loaded data, sends actions through onAction, and
 * reads uiState, data and the uiEvent flow. The helper newUserWithDigitalCard sets up a new user
 * holding a digital card without PIN and refreshes the cached accounts, so the view model sees
 * that card; OrderPhysicalCardTest uses it too.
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

/** J14's rules: the address check and the PIN step before signing (view model only, no Compose rule). */
@RunWith(AppTestRunner::class)
class OrderPhysicalCardRulesTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<LunchApplication>()

    /**
     * Runs before each test, so no address, card or PIN left by an earlier test reaches the next
     * one through the back end.
     */
    @Before
    fun freshBackEnd() {
        TestHost.resetBackend()
        GPayHelper.emptyUserValues()
    }

    @Test
    fun incompleteAddressIsRefusedAndCardWithPinGoesStraightToSigning() {
        // This user already has a stored address, with city Stockholm, so the test can check later
        // that refused saves left it unchanged.
        TestHost.logInWithEmail(LunchBackend.COMPLETE_EMAIL)
        val model = OrderPhysicalCardViewModel(app)
        // The address and the fee load asynchronously, and the edits and the fee check below
        // depend on both.
        TestHost.idleUntil { model.data.value.address != null && model.data.value.fee != null }
        assertEquals(49f, model.data.value.fee!!.amount)
        // Each edit breaks one rule: a four-digit postal code, a postal code with a space, an
        // empty street line, then an empty city. After each one a save must set showAddressErrors
        // and must not start loading. The edit's toString names the failing case in the assertion
        // message.
        for (edit in listOf(
            OnAddressEdit(postalCode = "1112"),
            OnAddressEdit(postalCode = "111 22"),
            OnAddressEdit(postalCode = "11122", line1 = ""),
            OnAddressEdit(line1 = "Storgatan 1", city = ""),
        )) {
            model.onAction(edit)
            model.onAction(OnAddressSaveClick)
            assertTrue(edit.toString(), model.uiState.value.showAddressErrors)
            assertFalse(edit.toString(), model.uiState.value.isLoading)
        }
        // No refused save reached the back end: the stored address still has its original city.
        assertEquals("Stockholm", api().getDeliveryAddress().execute().body()!!.city)

        // A complete address is saved and the error flag is cleared at once. This user's card
        // already has a PIN, so the next step is the signing dialog rather than the PIN step.
        model.onAction(OnAddressEdit(line1 = "Ringvägen 9", postalCode = "11833", city = "Stockholm"))
        model.onAction(OnAddressSaveClick)
        assertFalse(model.uiState.value.showAddressErrors)
        TestHost.idleUntil { model.uiState.value.showAuthDialog }
        // By the time the dialog shows, the new street line and postal code are stored on the back
        // end.
        val saved = api().getDeliveryAddress().execute().body()!!
        assertEquals("Ringvägen 9 11833", saved.line1 + " " + saved.postalCode)
    }

    @Test
    fun cardWithoutPinGetsOneBeforeSigningAndProviderErrorIsShown() {
        // This user's card has no PIN, so a valid address must lead to the PIN step first.
        newUserWithDigitalCard()
        val model = OrderPhysicalCardViewModel(app)
        val events = mutableListOf<OrderPhysicalCardUiEvent>()
        // Main.immediate adds each event to the list as soon as it is sent. The job is cancelled
        // at the end so that collecting stops with the test.
        val collecting = CoroutineScope(Dispatchers.Main.immediate).launch { model.uiEvent.collect { events += it } }
        TestHost.idleUntil { model.data.value.address != null }
        model.onAction(OnAddressEdit(line1 = "Testvägen 5", postalCode = "12345", city = "Ystad"))
        model.onAction(OnAddressSaveClick)
        // For a card without PIN, the save emits NavigateNext to the PIN step and the signing
        // dialog stays closed.
        TestHost.idleUntil { OrderPhysicalCardUiEvent.NavigateNext in events }
        assertFalse(model.uiState.value.showAuthDialog)

        // The provider's page reports that the PIN was not saved: the error is shown, nothing is signed.
        model.onAction(OnSetPin(isRandom = false))
        // Choosing an own PIN first loads customPINData, the details of the provider's page, and
        // only then can the page report that it is done.
        TestHost.idleUntil { model.data.value.customPINData != null }
        model.onAction(OnSetCustomPINComplete(isError = true))
        // The error report ends in ShowError with set_custom_pin_error as the last event, and
        // signing does not open.
        TestHost.idleUntil { events.any { it is OrderPhysicalCardUiEvent.ShowError } }
        assertEquals(OrderPhysicalCardUiEvent.ShowError(ErrorMessage.Res(R.string.set_custom_pin_error)), events.last())
        assertFalse(model.uiState.value.showAuthDialog)

        // A random PIN instead: set on the stand-in, and the signing opens.
        model.onAction(OnSetPin(isRandom = true))
        // With a random PIN, the signing dialog opens only after the PIN is set. Both the back
        // end's card and the active card cached in UserSettings now show pinSet.
        TestHost.idleUntil { model.uiState.value.showAuthDialog }
        assertTrue(api().accounts.execute().body()!!.single().cards.single().pinSet)
        assertTrue(UserSettings.getActiveCard()!!.pinSet)
        collecting.cancel()
    }
}

/** The new user as the wizard leaves them: terms accepted, a digital card without PIN, accounts cached again. */
internal fun newUserWithDigitalCard() {
    // A new user starts with one account and no card.
    TestHost.logInWithEmail(LunchBackend.NEW_EMAIL)
    // Terms are accepted on that single account.
    api().acceptTermsAndConditions(api().accounts.execute().body()!!.single().id).execute()
    api().createNewDigitalCard().execute()
    var refreshed = false
    // The success callback raises the flag and a failure is rethrown, so a failed refresh fails
    // the test instead of hanging it.
    AccountRepository.fetchAndCacheAccounts(ApplicationProvider.getApplicationContext(), { refreshed = true }, { throw it })
    // Waits for the cache to hold the new card before the caller builds any screen or view model.
    TestHost.idleUntil { refreshed }
}
