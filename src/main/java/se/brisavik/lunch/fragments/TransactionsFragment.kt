/*
 * Shows the user's transactions in a paged list grouped by month, with a bottom sheet that shows
 * details of a tapped row. Each call to loadTransactions asks LunchService for one page of
 * PAGE_SIZE transactions dated from 1 January 1970 up to now. The success callback files them into
 * the shared monthBuckets map and hands the adapter a reverse-sorted copy, so pages pile up in
 * that map until a page-0 load clears it. The scroll listener raises pageNo and asks for the next
 * page, while pull-to-refresh, reloadDataFromServer and an account-change event start again from
 * page 0. The isLoading and isLastPage flags keep the scroll listener from sending overlapping or
 * needless requests.
 */
package se.brisavik.lunch.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale
import java.util.TreeMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.brisavik.lunch.R
import se.brisavik.lunch.databinding.FragmentTransactionsBinding
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.models.Transaction
import se.brisavik.lunch.service.LunchService
import se.brisavik.lunch.service.UserSettingsEvent
import se.brisavik.lunch.views.ItemClickListener
import se.brisavik.lunch.views.MainTabInteraction
import se.brisavik.lunch.views.adapters.TransactionsRecyclerAdapter
import se.brisavik.lunch.views.adapters.TransactionsRecyclerSectionAdapter

class TransactionsFragment : BaseFragment() {
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Index of the last page asked for; the scroll listener raises it before loading and the
     * failure callback lowers it again.
     */
    private var pageNo = 0
    /**
     * True from the start of loadTransactions until either callback runs, so scrolling cannot
     * start a second request meanwhile.
     */
    private var isLoading = false
    /**
     * Set once a page comes back with fewer than PAGE_SIZE items; only setUpView or a page-0 load
     * clears it.
     */
    private var isLastPage = false
    private lateinit var recyclerAdapter: TransactionsRecyclerSectionAdapter
    private var mainTabInteraction: MainTabInteraction? = null
    private lateinit var fromDate: Date
    private lateinit var toDate: Date
    private lateinit var today: Date
    private lateinit var sinceForeverStart: Date
    /**
     * Maps a month key to the bucket holding that month's transactions; it is kept across pages,
     * so each new page adds to the months already shown.
     */
    private val monthBuckets = HashMap<String, Bucket>()

    private lateinit var binding: FragmentTransactionsBinding
    /**
     * Null until setUpView builds it from the bottom_sheet view.
     */
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    private var itemClickListener: ItemClickListener? = null

    companion object {
        /**
         * Number of transactions asked for per request; a shorter reply marks the last page, and
         * the scroll listener only pages once the list holds at least this many items.
         */
        private const val PAGE_SIZE = 50
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTransactionsBinding.inflate(layoutInflater)
        val view: View = binding.root
        setUpView()
        return view
    }


    private fun setUpView(): Unit {

        // mainTabInteraction is set in onAttach and cleared in onDetach, so this click relies on
        // the fragment being attached.
        binding.ivProfile.setOnClickListener { mainTabInteraction!!.onProfileButtonClick() }

        binding.appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            var isShow = true
            var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // totalScrollRange is read on the first offset callback and reused after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // The offset runs from 0 when fully expanded to -scrollRange when fully collapsed;
                // with a range of 200, an offset of -200 sums to 0 and shows the title, and any
                // other offset hides it once.
                if (scrollRange + verticalOffset == 0) {
                    binding.tvTitle.visibility = View.VISIBLE
                    isShow = true
                } else if (isShow) {
                    binding.tvTitle.visibility = View.INVISIBLE
                    isShow = false
                }
            }
        })

        linearLayoutManager = LinearLayoutManager(activity)
        binding.rlTransaction.layoutManager = linearLayoutManager

        sheetBehavior = BottomSheetBehavior.from(binding.root.findViewById(R.id.bottom_sheet))
        // The sheet starts hidden with no shadow until a row is tapped.
        sheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        binding.shadow.visibility = View.INVISIBLE
        sheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, state: Int) {
                // The shadow shows for expanded and half-expanded states and hides for collapsed
                // and hidden; dragging and settling leave it as it is.
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.shadow.visibility = View.VISIBLE
                } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    binding.shadow.visibility = View.INVISIBLE
                } else if (state == BottomSheetBehavior.STATE_HIDDEN) {
                    binding.shadow.visibility = View.INVISIBLE
                } else if (state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    binding.shadow.visibility = View.VISIBLE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })



        recyclerAdapter = TransactionsRecyclerSectionAdapter(requireContext())

        binding.rlTransaction.adapter = recyclerAdapter
        binding.rlTransaction.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads the next page once the last visible child reaches the end of the list.
                // Example: 10 children visible from position 45 in a list of 55 items gives 55 >=
                // 55, so pageNo goes from 0 to 1.
                val visibleItemCount: Int = linearLayoutManager.childCount
                val totalItemCount: Int = linearLayoutManager.itemCount
                val firstVisibleItemPosition: Int =
                    linearLayoutManager.findFirstVisibleItemPosition()

                if (!isLoading && !isLastPage) {
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, which the
                    // second check rules out.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                        && firstVisibleItemPosition >= 0
                        && totalItemCount >= PAGE_SIZE
                    ) {
                        // The field is raised before the call, so the failure callback can step it
                        // back.
                        pageNo++
                        loadTransactions(pageNo)
                    }
                }
            }
        })

        itemClickListener = object : ItemClickListener {
            override fun onItemClick(
                view: View?,
                position: Int,
                cellData: TransactionsRecyclerSectionAdapter.CellData?
            ) {
                // cellData is forced non-null here; the sheet's fields are all filled from the
                // tapped row.
                binding.ivTransactionType.setImageResource(cellData!!.transactionIconFromResources)
                binding.tvTransactionStatus.text = cellData.stateText
                binding.tvTransactionName.text = cellData.titleString
                binding.tvValue.text = cellData.valueString
                binding.tvTime.text = cellData.time

                var originalValue: String? = cellData.foreignAmountString
                var originalCurrency: String? = cellData.foreignCurrencyCode

                // Unless both a foreign amount and a currency code are present, the original
                // amount falls back to the row's own value.
                if (originalValue.isNullOrEmpty() || originalCurrency.isNullOrEmpty()) {
                    binding.tvOrginalValue.text = cellData.valueString
                } else {
                    val originalString = getString(
                        R.string.amount_with_currency_sign,
                        cellData.foreignAmountString,
                        cellData.foreignCurrencyCode
                    )
                    binding.tvOrginalValue.text = originalString
                }

                var convertValue: String? = cellData.exchangeRateString
                if (convertValue.isNullOrEmpty()) {
                    // A missing exchange rate shows "0", as does a missing abroad fee below.
                    binding.tvConvertValue.text = "0"
                } else {
                    binding.tvConvertValue.text = cellData.exchangeRateString
                }

                var abroadValue: String? = cellData.abroadTransactionFee
                if (abroadValue.isNullOrEmpty()) {
                    binding.tvAbroadValue.text = "0"
                } else {
                    val abroadString = getString(
                        R.string.amount_string,
                        cellData.abroadTransactionFee
                    )
                    binding.tvAbroadValue.text = abroadString
                }

                binding.tvToatlValue.text = cellData.valueString

                // Tapping any row while the sheet is expanded hides it, even though its fields
                // were just updated; in any other state, including half-expanded, the sheet
                // expands.
                if (sheetBehavior != null && sheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                    binding.shadow.visibility = View.INVISIBLE
                } else {
                    sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    binding.shadow.visibility = View.VISIBLE
                }

                // Reset on every tap because the sheet's views are reused between rows; the icon
                // shows only when the state text equals the reservation string.
                binding.ivReservation.visibility = View.INVISIBLE
                if (cellData.stateText ==  getString(R.string.transaction_state_reservation))
                    binding.ivReservation.visibility = View.VISIBLE
            }

            // Dashboard rows are not used by this list, so this does nothing.
            override fun onDashBoardItemClick(
                view: View?,
                position: Int,
                cellData: TransactionsRecyclerAdapter.CellData?
            ) {
            }
        }


        recyclerAdapter.setItemClickListener(itemClickListener)
        // Resets paging state and buckets so a recreated view starts again from page 0.
        recyclerAdapter.dataSet.clear()
        isLastPage = false
        pageNo = 0
        monthBuckets.clear()
        loadTransactions(pageNo)


        // Passing true keeps the progress bar hidden and makes the callbacks stop the refresh
        // spinner instead.
        binding.srlTransactionFragment.setOnRefreshListener(OnRefreshListener {
            pageNo = 0
            monthBuckets.clear()
            loadTransactions(pageNo, true)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failing cast is rethrown with the context in the message, so a host without
        // MainTabInteraction fails at attach time.
        mainTabInteraction = try {
            context as MainTabInteraction
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement IFragmentToActivity")
        }
    }

    override fun onDetach() {
        // Cleared so the fragment holds no reference to the activity after detaching.
        mainTabInteraction = null
        super.onDetach()
    }

    private fun requestTextFromDate(date: Date): String {
        // Formats with the yyyy-MM-dd pattern in the device's default locale; 1 January 1970
        // becomes "1970-01-01".
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return df.format(date)
    }

    override fun reloadDataFromServer() {
        // The adapter's data is cleared at once, so the list stays empty until the page-0 reply
        // arrives.
        recyclerAdapter.dataSet.clear()
        monthBuckets.clear()
        loadTransactions(0)
    }

    /**
     * The callbacks below read the pageNo parameter, not the field, so they act on the page this
     * call requested even if the field has changed since.
     */
    fun loadTransactions(pageNo: Int, isTriggeredFromPullToRefresh: Boolean = false) {

        isLoading = true
        // A first page (refresh, account change, regained connection) starts the paging again.
        if (pageNo == 0) {
            this.pageNo = 0
            isLastPage = false
        }
        if (!isTriggeredFromPullToRefresh) {
            showProgressBar()
        }
        // lets create a default date

        val fromDateCalendar: Calendar = GregorianCalendar()
        // The range starts on 1 January 1970 at the current time of day and ends now.
        fromDateCalendar.set(Calendar.DAY_OF_MONTH, 1)
        fromDateCalendar.set(Calendar.MONTH, Calendar.JANUARY)
        fromDateCalendar.set(Calendar.YEAR, 1970)

        val todayCalendar = GregorianCalendar()

        fromDate = fromDateCalendar.time
            sinceForeverStart = fromDate

        toDate = todayCalendar.time
        today = toDate

        val fromString = requestTextFromDate(fromDate)
        val toString = requestTextFromDate(toDate)
        binding.noTransactionsTextView.visibility = View.INVISIBLE
        // Both callbacks hide the progress bar and clear isLoading.
        LunchService.loadTransactions(fromString, toString, pageNo, PAGE_SIZE, activity, object :

            LunchService.TransactionsCallBack {
            override fun callBack(transactions: List<Transaction>) {

                hideProgressBar()
                isLoading = false
                // A short page means nothing follows; 37 items with PAGE_SIZE 50 sets isLastPage,
                // while an exactly full last page leads to one more request.
                if (transactions.size < PAGE_SIZE) {
                    isLastPage = true
                }
                // Only an empty first page shows the empty message; an empty later page falls
                // through and re-sets the same months.
                if (transactions.isEmpty() && pageNo == 0) {
                    binding.noTransactionsTextView.visibility = View.VISIBLE
                    binding.rlTransaction.visibility = View.INVISIBLE
                } else {

                    if (pageNo == 0) {
                        // A first page replaces every month held; later pages add to them.
                        monthBuckets.clear()
                    }

                    binding.noTransactionsTextView.visibility = View.INVISIBLE

                    binding.rlTransaction.run {
                        visibility = View.VISIBLE
                    }


                    // routingBucket only routes: addTransaction files each transaction into
                    // monthBuckets by its year-month key, and its own list stays empty.
                    val routingBucket = Bucket()
                    // Sorted by the reverse of Transaction's natural order, so each month's list
                    // receives its transactions in that order.
                    Collections.sort(transactions, Collections.reverseOrder())
                    for (transaction in transactions) {
                        routingBucket.addTransaction(transaction)
                    }

                    // A fresh map with keys in reverse string order is handed to the adapter each
                    // time, while the Bucket objects in it are shared with monthBuckets.
                    val newMap: MutableMap<String, Bucket> =
                        TreeMap(Collections.reverseOrder())
                    newMap.putAll(monthBuckets)

                    recyclerAdapter.dataSet = newMap
                    // The adapter rebuilds its rows from the new dataSet.
                    recyclerAdapter.reloadCellData()
                }

                // The spinner is only stopped for pull-to-refresh, since other loads never started
                // it.
                if (isTriggeredFromPullToRefresh) {
                    binding.srlTransactionFragment.isRefreshing = false
                }
            }
        },
            object : LunchService.SimpleCallBack {
                override fun callBack() {

                    hideProgressBar()
                    isLoading = false
                    // The failed page is asked for again on the next scroll.
                    if (pageNo > 0) this@TransactionsFragment.pageNo = pageNo - 1
                    // The spinner stops on failure too, otherwise it would keep turning.
                    if (isTriggeredFromPullToRefresh) {
                        binding.srlTransactionFragment.isRefreshing = false
                    }
                }
            })
    }

    private fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        binding.progressBar.visibility = View.INVISIBLE
    }

    /**
     * Delivered on the main thread because loadTransactions touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserSettingsEvent) {
        if (event.state == UserSettingsEvent.SettingsState.AccountChanged) {
            // Reloads from page 0; the reply clears the previous account's months from
            // monthBuckets.
            loadTransactions(0)
        }
    }

    /**
     * Inner so that addTransaction can reach the outer monthBuckets.
     */
    inner class Bucket {
        /**
         * Only buckets created inside addTransaction get entries here; the bucket used for routing
         * keeps this empty.
         */
        var transactions: MutableList<Transaction> = ArrayList()
        fun addTransaction(transaction: Transaction) {
            // The key is the displayed year-and-month string of the transaction's date, so
            // transactions of one month on any page share a bucket.
            val key = GeneralHelper.displayedStringYearAndMonthFromDate(transaction.date)
            var bucket = monthBuckets[key]
            if (bucket == null) {
                bucket = Bucket()
                monthBuckets[key] = bucket
            }
            bucket.transactions.add(transaction)
        }
    }
}
