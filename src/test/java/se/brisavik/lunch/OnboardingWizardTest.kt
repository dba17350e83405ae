package se.brisavik.lunch

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import se.brisavik.lunch.data.repository.AccountRepository
import se.brisavik.lunch.data.storage.AccountCacheManager
import se.brisavik.lunch.external.GPayHelper
import stubs.backend.LunchBackend

/** J5: the onboarding wizard of a new user, and the step it starts at. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, so a tap can land on the policy link inside a sentence
class OnboardingWizardTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun newUserLogsIn() {
        TestHost.resetBackend()
        GPayHelper.emptyUserValues()
        val next = TestHost.logInWithEmail(LunchBackend.NEW_EMAIL)
        assertEquals(OnboardingWizardActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun newUserAcceptsTermsGetsDigitalCardAndAddsItToGoogleWallet() {
        val controller = Robolectric.buildActivity(OnboardingWizardActivity::class.java).setup()
        var wizard = controller.get()
        val policyLink = wizard.getString(R.string.custom_policy)
        rule.settle { rule.shows("accept the $policyLink set by your employer Startup AB", substring = true) }

        rule.clickTextSpan(policyLink)
        rule.settle { webViews(wizard.window.decorView).isNotEmpty() }
        val page = shadowOf(webViews(wizard.window.decorView).single()).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("Startup AB pays part of your lunch"))
        // the screen made again (rotation) still shows the policy
        controller.recreate()
        wizard = controller.get()
        rule.settle { webViews(wizard.window.decorView).isNotEmpty() }
        assertEquals(page, shadowOf(webViews(wizard.window.decorView).single()).lastLoadDataWithBaseURL.data)
        wizard.onBackPressedDispatcher.onBackPressed()

        rule.settle { rule.shows(wizard.getString(R.string.accept)) }
        rule.onNodeWithText(wizard.getString(R.string.accept)).performClick()
        rule.settle { rule.shows(wizard.getString(R.string.wallet_splash_title)) }
        val account = api().accounts.execute().body()!!.single()
        assertFalse(account.termsAndConditionsAcceptedDateTime.isNullOrEmpty())
        val card = account.cards.single()

        // a provisioning the user cancels in the wallet keeps the wallet step open
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(wizard, GPayHelper.REQUEST_CODE_PUSH_TOKENIZE, Activity.RESULT_CANCELED, null)
        rule.settle { true }
        assertNull(shadowOf(wizard).peekNextStartedActivity())

        val addToWallet = wizard.getString(R.string.add_to_googlewallet_button_content_description)
        views(wizard.window.decorView).single { it.contentDescription == addToWallet }.performClick()
        rule.settle { shadowOf(wizard).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(wizard).nextStartedActivity.component!!.className)
        assertTrue(wizard.isFinishing)
        assertEquals(GPayHelper.TokenProviderEnum.GOOGLE, api().getWalletTokens(account.id, card.processorCardId).execute().body()!!.single().walletProvider)
        controller.pause().stop().destroy() // the finished wizard goes, so Compose can get idle
    }

    @Test
    fun wizardStartsAtFirstUnfinishedStep() {
        val context = ApplicationProvider.getApplicationContext<LunchApplication>()
        // A card but no accepted terms: the terms come first, and accepting them skips card issuing.
        api().createNewDigitalCard().execute()
        var refreshed = false
        AccountRepository.fetchAndCacheAccounts(context, { refreshed = true }, { throw it })
        TestHost.idleUntil { refreshed }
        val withCard = Robolectric.buildActivity(OnboardingWizardActivity::class.java).setup()
        rule.settle { rule.shows(withCard.get().getString(R.string.welcome_tandc)) }
        rule.onNodeWithText(context.getString(R.string.accept)).performClick()
        rule.settle { rule.shows(context.getString(R.string.wallet_splash_title)) }
        assertEquals(1, api().accounts.execute().body()!!.single().cards.size)
        withCard.destroy()

        // Terms accepted but no card: the wizard starts by issuing one.
        val account = AccountCacheManager.getActiveAccount(context)!!
        AccountCacheManager.saveActiveAccount(context, account.copy(cards = emptyList()))
        val withoutCard = Robolectric.buildActivity(OnboardingWizardActivity::class.java).setup()
        rule.settle { rule.shows(context.getString(R.string.your_digital_card_is_getting_ready)) }
        withoutCard.destroy() // its progress animation would keep Compose busy for the next test
    }
}

/** Lets network replies, the main looper and Compose frames run until [condition] holds. */
internal fun ComposeTestRule.settle(condition: () -> Boolean) = TestHost.idleUntil(30_000) {
    mainClock.advanceTimeByFrame()
    waitForIdle()
    condition()
}

internal fun ComposeTestRule.shows(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring).fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty()

/** Taps the part [span] of a text, as a finger on a link inside a longer sentence does. */
internal fun ComposeTestRule.clickTextSpan(span: String) {
    val node = onNodeWithText(span, substring = true)
    val layouts = mutableListOf<TextLayoutResult>()
    node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
    val layout = layouts.single()
    val box = layout.getBoundingBox(layout.layoutInput.text.text.indexOf(span) + span.length / 2)
    node.performTouchInput { click(box.center) }
}

internal fun webViews(root: View) = views(root).filterIsInstance<WebView>()
