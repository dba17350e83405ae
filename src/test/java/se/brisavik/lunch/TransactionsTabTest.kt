package se.brisavik.lunch

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import se.brisavik.lunch.TestHost.idleUntil
import se.brisavik.lunch.fragments.TransactionsFragment
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Date

@RunWith(AppTestRunner::class)
class TransactionsTabTest {
    @Before
    fun setUp() {
        TestHost.resetBackend()
    }

    /** Each row: a section header's month, or a transaction's id and amount. */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { p ->
        val row = boundRow(list, p)
        row.findViewById<TextView>(R.id.tvTitle)?.text?.toString()
            ?: (row.findViewById<TextView>(R.id.tokenTextView).text.toString() + " " + row.findViewById<TextView>(R.id.valueTextView).text)
    }

    @Test
    fun transactionsArePagedByScrollGroupedByMonthAndShownInTheDetailSheet() {
        val main = TestHost.open<MainActivity>(TestHost.logInWithEmail())
        val tab = openTab<TransactionsFragment>(main, R.id.bottom_menu_transactions)
        val list = tab.findViewById<RecyclerView>(R.id.rlTransaction)

        // the stand-in's 120 transactions: one each 36 hours back from today's noon (UTC), newest first
        val noon = LocalDate.now().atTime(12, 0).toInstant(ZoneOffset.UTC)
        val month = SimpleDateFormat("yyyy MMMM")
        fun expected(n: Int) = (0 until n).groupBy { month.format(Date.from(noon.minus(36L * it, ChronoUnit.HOURS))) }
            .flatMap { (header, ids) -> listOf(header) + ids.map { i -> "T-${1000 + i} " + amount(i) } }
        // pages of 50: scrolling to the end loads the next one, until a short page
        idleUntil { list.adapter!!.itemCount == expected(50).size }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleUntil { list.adapter!!.itemCount == expected(100).size }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleUntil { list.adapter!!.itemCount == expected(120).size }
        assertEquals(expected(120), rows(list))

        // pull to refresh starts again from the first page, and paging goes on from there
        val refresh = tab.findViewById<SwipeRefreshLayout>(R.id.srlTransactionFragment)
        pullToRefresh(refresh)
        idleUntil { !refresh.isRefreshing && list.adapter!!.itemCount == expected(50).size }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleUntil { list.adapter!!.itemCount == expected(100).size }

        // a purchase abroad (T-1007, 111 kr, EUR) in the detail sheet
        val position = expected(100).indexOf("T-1007 " + amount(7))
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleUntil { BottomSheetBehavior.from(tab.findViewById(R.id.bottom_sheet)).state == BottomSheetBehavior.STATE_EXPANDED }
        fun text(id: Int) = tab.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Curry House", "-111.00kr", "9.65 EUR", "11.50", "1.94 kr", "-111.00kr"),
            listOf(R.id.tvTransactionName, R.id.tvValue, R.id.tvOrginalValue, R.id.tvConvertValue, R.id.tvAbroadValue, R.id.tvToatlValue).map(::text))
    }

    /** The stand-in's amount of transaction i as the list shows it: every tenth from the sixth is a 1100 kr top-up. */
    private fun amount(i: Int) = if (i % 10 == 5) "+1100.00kr" else "-${85 + (i * 13) % 65}.00kr"
}
