/*
 * Orders a replacement card from settings against the test back end. The test waits for the
 * reasons and the saved address to load, picks the lost-or-stolen reason, checks the fee and ticks
 * the approval box. It then makes one order fail by clearing the address held by the activity, and
 * orders again for real. Finally it checks the confirmation screen, the recorded order and the
 * back end's cards.
 */
package se.brisavik.lunch

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import se.brisavik.lunch.service.ServiceModels

@RunWith(AppTestRunner::class)
class OrderReplacementCardTest {

    @Test
    fun replacementOrderedWithLoadedReasonAndAddressShowsConfirmation() {
        TestHost.resetBackend()
        val settings = openSettingsFromMain().get()
        settings.findViewById<View>(R.id.rlOrderReplacement).performClick()
        val order = TestHost.open<OrderReplacementCardActivity>(screenAfter(settings))
        val reasons = order.findViewById<Spinner>(R.id.reasonsSpinner)
        val line1 = order.findViewById<EditText>(R.id.etDeliveryLine1)
        // Both the seven reasons and the saved street line load asynchronously, so the test waits
        // for both before picking anything.
        TestHost.idleUntil { reasons.adapter?.count == 7 && line1.text.toString() == "Storgatan 1 lgh 1102" }
        // Index 1 is the lost-or-stolen reason, the one picked below.
        assertEquals(order.getString(R.string.card_replacement_reason_lost_or_stolen), reasons.adapter.getItem(1))

        // the spinner reports the pick from its layout, with the picked view, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        reasons.setSelection(1)
        val fee = order.findViewById<TextView>(R.id.tvReplacementValue)
        // The fee shows only after the selection has been handled.
        TestHost.idleUntil { fee.text.toString() == "49 kr" }
        // Clearing the property gives later code Robolectric's default spinner behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection")
        val button = order.findViewById<View>(R.id.orderReplacementButton)
        order.findViewById<CheckBox>(R.id.cbAprove).isChecked = true
        assertTrue(button.isEnabled)
        // an order that fails (here without an address) leaves the button on for the first reason
        val address = order.strAddress
        order.strAddress = ""
        button.performClick()
        // The progress view hides once the failed request is done. The button stays enabled, so
        // the user can try again.
        TestHost.idleUntil { order.findViewById<View>(R.id.replaceCardBeachBall).visibility == View.GONE }
        assertTrue(button.isEnabled)
        // With the original address back, the same click now places the order.
        order.strAddress = address
        button.performClick()

        val confirmation = TestHost.open<ConfirmationActivity>(screenAfter(order))
        assertEquals(order.getString(R.string.screen_card_order_confirmation_title),
            confirmation.findViewById<TextView>(R.id.confirmationTitle).text.toString())
        // One order is recorded as ORDERED. The old card PC-1 is terminated and a new card is
        // added, so the account holds two cards.
        assertEquals("ORDERED", OrderReplacementCardActivity.currentReplacementOrders.single().status)
        val cards = api().getCards("ACC-1").execute().body()!!
        assertEquals(ServiceModels.CardStatusEnum.TERMINATED, cards.single { it.processorCardId == "PC-1" }.status)
        assertEquals(2, cards.size)
    }
}
