/*
 * Tests the top-up calendar tab and TopUpCalendarHelper against a reset back end. Screen tests log
 * in, open MainActivity and select the calendar tab. They then compare months(), one "label |
 * button | status" string per month row, with expectedMonths, which rebuilds the seeded schedule
 * relative to today. Helper tests call TopUpCalendarHelper directly and read its static payload
 * lists, which setUp and the tests empty first so that sizes count only their own calls.
 */
package se.brisavik.lunch

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import se.brisavik.lunch.TestHost.idleUntil
import se.brisavik.lunch.external.LunchKulturCallbackResponder
import se.brisavik.lunch.external.TopUpCalendarHelper
import se.brisavik.lunch.fragments.TopUpCalendarFragment
import java.text.DateFormatSymbols
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

@RunWith(AppTestRunner::class)
class TopUpCalendarTest {
    @Before
    fun setUp() {
        TestHost.resetBackend()
        // as in a new process: the helper's year cache is static, and earlier tests of this sandbox filled it
        TopUpCalendarHelper.emptyUserValues()
    }

    /**
     * Each call logs in again and builds a new MainActivity, so the tab reloads its months from
     * the back end.
     */
    private fun openCalendar(): View = openTab<TopUpCalendarFragment>(TestHost.open(TestHost.logInWithEmail()), R.id.bottom_menu_calendar)

    /** Each month of the calendar as "Month | button | status". */
    private fun months(tab: View): List<String> {
        val content = tab.findViewById<ViewGroup>(R.id.rlTopUpContent)
        // Only children that hold a month label count as months, so the other children of the
        // container are skipped.
        return (0 until content.childCount).map { content.getChildAt(it) }.filter { it.findViewById<View>(R.id.monthLabel) != null }.map {
            val button = it.findViewById<Button>(R.id.actionTopUpButton)
            val status = it.findViewById<TextView>(R.id.topUpStatus)
            // A hidden button reads "-" and a hidden status reads "".
            it.findViewById<TextView>(R.id.monthLabel).text.toString() + " | " +
                (if (button.visibility == View.VISIBLE) button.text else "-") + " | " + (if (status.visibility == View.VISIBLE) status.text else "")
        }
    }

    /**
     * The index counts month rows only, so index 0 is this month.
     */
    private fun month(tab: View, index: Int) =
        tab.findViewById<ViewGroup>(R.id.rlTopUpContent).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
            .filter { it.findViewById<View>(R.id.monthLabel) != null }[index].findViewById<Button>(R.id.actionTopUpButton)

    /**
     * Month names come from the default locale's symbols, with the first letter in upper case.
     */
    private fun name(month: YearMonth) = DateFormatSymbols().months[month.monthValue - 1].replaceFirstChar { it.uppercase() }

    /**
     * The stand-in's months, from this one (index 0) on: this month is open until the 20th, then accepted; the next three
     * are open and accepted except the second, declined; later ones are not yet open. Top-ups are paid on the 25th.
     */
    private fun expectedMonths(changed: Map<Int, Boolean> = emptyMap()): List<String> {
        // For example, on the 22nd: k = 0 is closed and shows "- | Accepted"; k = 2 is open and
        // declined, so it shows "Accept | Declined"; k = 5 is past 3 and shows "Not yet
        // available".
        return (0..12).map { k ->
            val ym = YearMonth.now().plusMonths(k.toLong())
            val date = ym.atDay(25).toString()
            val open = if (k == 0) LocalDate.now().dayOfMonth <= 20 else k <= 3
            val accepted = changed[k] ?: (k != 2)
            name(ym) + " | " + when {
                !open && k > 3 -> "- | Not yet available"
                !open -> "- | Accepted $date"
                accepted -> "Decline | Accepted $date"
                else -> "Accept | Declined $date"
            }
        }
    }

    @Test
    fun monthsAreAcceptedAndDeclinedAndTheAutoTopUpSwitchIsSavedOnTheStandIn() {
        var tab = openCalendar()
        idleUntil { months(tab) == expectedMonths() }
        // This is the coming 25th: on the 26th, this month's 25th has passed, so the next month's
        // is used.
        val next = LocalDate.now().withDayOfMonth(25).let { if (it.isBefore(LocalDate.now())) it.plusMonths(1) else it }
        assertEquals("Next top-up: " + next.format(DateTimeFormatter.ofPattern("dd MMM")), tab.findViewById<TextView>(R.id.tvDaysRemains).text.toString())
        assertEquals("Confirm your top-up before the 20th of the month.", tab.findViewById<TextView>(R.id.tvCutOff).text.toString())
        // pending: the open accepted months, 1100 kr each
        val pending = (if (LocalDate.now().dayOfMonth <= 20) 1 else 0) + 2
        idleUntil { tab.findViewById<View>(R.id.llPendingTopUp).visibility == View.VISIBLE }
        assertEquals("Months pending: $pending", tab.findViewById<TextView>(R.id.tvPendingTopUpsCount).text.toString())
        assertEquals("Total: ${pending * 1100}.00 kr", tab.findViewById<TextView>(R.id.tvPendingTopUpSum).text.toString())

        // decline next month, accept the one after
        month(tab, 1).performClick()
        idleUntil { months(tab) == expectedMonths(mapOf(1 to false)) }
        month(tab, 2).performClick()
        idleUntil { months(tab) == expectedMonths(mapOf(1 to false, 2 to true)) }

        // auto top-ups: on at the stand-in, switched off by a tap
        val auto = tab.findViewById<CompoundButton>(R.id.swAutoTopUps)
        idleUntil { auto.isChecked && tab.findViewById<View>(R.id.rlAutoTopUps).visibility == View.VISIBLE }
        // The switch reads as pressed only while the click runs, as it would during a real tap.
        auto.isPressed = true
        auto.performClick()
        auto.isPressed = false
        // standIn reads the subscription straight from the back end, which proves the change was
        // saved there, not only on screen.
        idleUntil { standIn("topups/subscription").contains("\"enable\":false") }

        // the months are kept too: the screen opened again shows them
        tab = openCalendar()
        idleUntil { months(tab) == expectedMonths(mapOf(1 to false, 2 to true)) }
    }

    @Test
    fun theMonthBatchReportsOnceWhenEveryMonthHasAnswered() {
        TestHost.logInWithEmail()
        // Clearing the list first makes the size reported below count only this batch.
        TopUpCalendarHelper.topUpsByMonthPayloads.clear()
        val reports = mutableListOf<String>()
        val responder = object : LunchKulturCallbackResponder {
            override fun onResponderSuccess(tag: String, successCode: String) { reports += "$tag ${TopUpCalendarHelper.topUpsByMonthPayloads.size}" }
            override fun onResponderError(tag: String, errorCode: String) { reports += "$tag error" }
        }
        TopUpCalendarHelper.getAllTopUpsByMonth(LocalDate.now().year, responder)
        idleUntil { TopUpCalendarHelper.topUpsByMonthPayloads.size == 24 && reports.isNotEmpty() }
        // A single report comes only once all 24 months of the two years have answered, and the
        // list is already full when it arrives.
        assertEquals(listOf("getTopUpsByMonth 24"), reports)

        // months the server refuses (the stand-in serves years up to 2100) make the batch fail
        reports.clear()
        // The batch's second year, 2101, lies past what the back end serves, so its refusals make
        // the whole batch report one error.
        TopUpCalendarHelper.getAllTopUpsByMonth(2100, responder)
        idleUntil { reports.isNotEmpty() }
        assertEquals(listOf("getTopUpsByMonth error"), reports)
    }

    @Test
    fun eachMonthStateFromTheServerShowsItsActionAndStatus() {
        val main = TestHost.open<MainActivity>(TestHost.logInWithEmail())
        idleUntil { TopUpCalendarHelper.topUpsByYearPayloads.size == 2 }
        // the server's states 0 to 11 for the twelve months after this one
        val ahead = (1..12).map { YearMonth.now().plusMonths(it.toLong()) }
        // States 0 to 11 are written into the cached payloads before the tab opens, so the tab
        // renders these values and not the back end's.
        ahead.forEachIndexed { state, month ->
            TopUpCalendarHelper.topUpsByYearPayloads.single { it.topupYear == month.year.toLong() }.topupMonths[month.monthValue - 1].contentOptionId = state.toLong()
        }
        val tab = openTab<TopUpCalendarFragment>(main, R.id.bottom_menu_calendar)

        // drop(1) skips this month, which was left unchanged; the list maps each state to its
        // button and status, with state 7 showing an empty status.
        assertEquals(ahead.mapIndexed { state, month ->
            val date = month.atDay(25).toString()
            name(month) + " | " + listOf("Decline | Accepted $date", "Accept | Declined $date", "Accept | Declined $date", "Decline | Accepted $date",
                "- | Not eligible", "- | Not yet available", "- | Blocked", "- | ", "- | Accepted $date", "- | Declined $date", "- | Accepted $date",
                "- | The date to confirm has passed.")[state]
        }, months(tab).drop(1))
    }
}
