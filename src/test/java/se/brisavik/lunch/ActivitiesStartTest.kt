/*
 * Starts every activity of the app package under Robolectric and waits until each one shows a
 * known text, logging in first where a screen needs a user. The list of screens is first compared
 * with the manifest, so an activity added without an entry here fails the test. Failures are
 * collected per screen instead of thrown, so a single run reports every activity that did not
 * start.
 */
package se.brisavik.lunch

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.brisavik.lunch.views.components.Action
import stubs.backend.LunchBackend

/** Each activity of the manifest starts as its caller starts it and shows the first thing its screen shows. */
@RunWith(AppTestRunner::class)
class ActivitiesStartTest {
    /**
     * login is the e-mail to sign in with before starting, or null for screens that need no
     * session. extras go into the start intent unchanged.
     */
    private class Screen(val cls: Class<out Activity>, val text: String, val login: String? = null, val extras: Bundle = Bundle())

    @Test
    fun everyActivityStartsAndShowsItsFirstScreen() {
        /**
         * Resets the test back end so the seed users and their data match what the screens below
         * expect.
         */
        TestHost.resetBackend()
        val ctx = RuntimeEnvironment.getApplication()
        fun s(id: Int) = ctx.getString(id)
        val anna = LunchBackend.COMPLETE_EMAIL
        /**
         * Screens without a login come first, and the logged-in ones share one e-mail. The loop
         * therefore signs in once for that group and once more for the last entry's new user.
         */
        val screens = listOf(
            Screen(SplashActivity::class.java, s(R.string.app_name)),
            Screen(LoginMobiltBankidActivity::class.java, s(R.string.screen_signin_signin_mobilt_bankid_button_title)),
            Screen(EmailLoginActivity::class.java, s(R.string.screen_login_login_button_title)),
            Screen(ForgotPasswordActivity::class.java, s(R.string.reset_password_message)),
            Screen(OnboardingActivity::class.java, s(R.string.screen_onboarding_header)),
            Screen(OnboardingMessageActivity::class.java, s(R.string.enable_notifications)),
            Screen(ViewAllRestaurantsActivity::class.java, s(R.string.restaurants)),
            Screen(NewsWebViewActivity::class.java, "Kafé Linnea", extras = bundleOf("newsId" to "10001", "title" to "Kafé Linnea",
                "newsIcon" to "", "newsType" to NewsWebViewActivity.HubspotObjectType.RESTAURANT)),
            Screen(MainActivity::class.java, s(R.string.bottom_navigation_balance), anna),
            Screen(OnBoardingNotificationsActivity::class.java, s(R.string.screen_onboarding_notifications_header), anna),
            Screen(SettingsActivity::class.java, s(R.string.screen_settings_header), anna),
            Screen(ProfileActivity::class.java, s(R.string.screen_settings_base_profile_settings_tab), anna),
            Screen(NotificationsActivity::class.java, s(R.string.notification_settings), anna),
            Screen(ViewPinActivity::class.java, s(R.string.view_pin_code), anna, bundleOf("pinID" to "id",
                "pinURL" to System.getProperty("lunch.server.url") + "pages/pin", "pinAction" to Action.VIEW_PIN.name)),
            Screen(OrderReplacementCardActivity::class.java, s(R.string.title_activity_order_replacement_card), anna),
            Screen(OrderPhysicalCardActivity::class.java, s(R.string.physical_card_intro_title), anna),
            Screen(ConfirmationActivity::class.java, s(R.string.generic_strings_blocked), anna, bundleOf("operation" to "blockCard",
                "title" to s(R.string.generic_strings_blocked), "message" to s(R.string.screen_block_card_card_has_been_blocked),
                "buttonText" to s(R.string.generic_strings_go_back))),
            Screen(OnboardingWizardActivity::class.java, s(R.string.welcome_tandc), LunchBackend.NEW_EMAIL),
        )
        /**
         * Only class names that start with the app package are compared, which leaves out
         * activities declared by libraries. The sorted lists must match exactly, so a duplicate
         * entry also fails.
         */
        val declared = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES).activities!!
            .map { it.name }.filter { it.startsWith("se.brisavik.lunch.") }
        assertEquals(declared.sorted(), screens.map { it.cls.name }.sorted())

        /**
         * Remembers the user signed in last, so no second login happens when consecutive screens
         * use the same one.
         */
        var loggedIn: String? = null
        /**
         * runCatching turns each screen's exception into a line that names the activity, so the
         * later screens still run.
         */
        val failures = screens.mapNotNull { screen ->
            runCatching {
                if (screen.login != null && screen.login != loggedIn) {
                    TestHost.logInWithEmail(screen.login)
                    loggedIn = screen.login
                }
                // setup takes the activity through create, start, post-create, resume and visible,
                // as the system does on a normal start.
                val controller = Robolectric.buildActivity(screen.cls, Intent(ctx, screen.cls).putExtras(screen.extras)).setup()
                // Waits until some shown text contains the expected one as a substring, so a title
                // with more words around it still matches.
                TestHost.idleUntil { shownTexts(controller.get().window.decorView).any { screen.text in it } }
                // Each activity goes through pause, stop and destroy before the next one starts.
                controller.pause().stop().destroy()
            }.exceptionOrNull()?.let { "${screen.cls.simpleName}: $it" }
        }
        /**
         * Comparing with an empty list puts every failed screen into the assertion message.
         */
        assertEquals(emptyList<String>(), failures)
    }

    /** The texts on screen: TextViews and the text of Compose nodes. */
    private fun shownTexts(v: View): List<String> = when {
        // A hidden view adds nothing, and neither do its children, because isShown is false for
        // any view under a hidden parent.
        !v.isShown -> emptyList()
        // A Compose host is read from its merged semantics tree instead of from its child views.
        v is ViewRootForTest -> composeTexts(v.semanticsOwner.rootSemanticsNode)
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects the Text property of this node and then, depth first, of all its children. Nodes
     * without text add nothing.
     */
    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { composeTexts(it) }
}
