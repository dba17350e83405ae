package se.brisavik.lunch

import android.view.View
import android.widget.Spinner
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import se.brisavik.lunch.TestHost.idleUntil
import se.brisavik.lunch.data.storage.AccountCacheManager
import se.brisavik.lunch.fragments.TransactionsFragment
import se.brisavik.lunch.general.UserSettings

@RunWith(AppTestRunner::class)
class SwitchCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        TestHost.resetBackend()
    }

    @Test
    fun theOtherAccountAndItsCardAreStoredAndTheTabsReloadForThem() {
        val main = TestHost.open<MainActivity>(TestHost.logInWithEmail())
        idleUntil { compose.shows("1234.5 kr") && compose.shows("Employer AB") }

        // the cards icon (two accounts): pick the second account, its one card comes with it
        main.findViewById<View>(R.id.ivCards).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Spinner>(R.id.spAccounts).setSelection(1)
        idleUntil { dialog.findViewById<Spinner>(R.id.spCards).selectedItem == "REF-B" }
        dialog.findViewById<View>(R.id.btnSave).performClick()

        // stored as the active account and card, and the balance tab shows the new account
        assertEquals(listOf("ACC-B", "Konsult AB", "PC-B", "ACC-B"), listOf(UserSettings.getActiveAccount(),
            UserSettings.getActiveAccountName(main), UserSettings.getActiveCardId(), AccountCacheManager.getActiveAccount(main)!!.id))
        idleUntil { compose.shows("250.0 kr") && compose.shows("Konsult AB") }

        // the transactions tab loads the new account's (it has none)
        val tab = openTab<TransactionsFragment>(main, R.id.bottom_menu_transactions)
        idleUntil { tab.findViewById<View>(R.id.noTransactionsTextView).visibility == View.VISIBLE }
    }
}
