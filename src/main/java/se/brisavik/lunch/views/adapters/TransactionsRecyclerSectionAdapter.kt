/*
 * Flattens a map of section keys to transaction buckets into one list of header and transaction
 * rows for a RecyclerView. reloadCellData rebuilds that list from dataSet and refreshes the whole
 * list. Building the rows removes each entry from dataSet, so the caller must refill dataSet
 * before every reload. onCreateViewHolder picks a layout by view type, and onBindViewHolder fills
 * it from the CellData at the same position. Tapping a transaction row calls the listener from
 * setItemClickListener, so one must be set before rows can be tapped.
 */
package se.brisavik.lunch.views.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import se.brisavik.lunch.R
import se.brisavik.lunch.external.TextStyleHelper
import se.brisavik.lunch.fragments.TransactionsFragment
import se.brisavik.lunch.general.Constants
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.models.Transaction
import se.brisavik.lunch.models.TransactionAttributes
import se.brisavik.lunch.views.ItemClickListener
import se.brisavik.lunch.views.viewholders.BaseViewHolder
import se.brisavik.lunch.views.viewholders.TransactionViewHolder

/**
 * The lint warning is suppressed because reloadCellData always redraws the whole list instead of
 * sending item-level change events.
 */
@SuppressLint("NotifyDataSetChanged")
class TransactionsRecyclerSectionAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // region Private properties
    private var onItemClickListener: ItemClickListener? = null
    /**
     * Holds the flattened rows that getItemCount, getItemViewType and onBindViewHolder all read by
     * position, so it must only change through reloadCellData.
     */
    private var cellDataList: MutableList<CellData> = mutableListOf()
    /**
     * After a rebuild, this holds the transactions of whichever bucket was processed last.
     */
    private var transactionList: List<Transaction> = mutableListOf()
    // endregion

    // region Public properties
    var dataSet: MutableMap<String, TransactionsFragment.Bucket> = HashMap()
    // endregion

    // region Cell data
    inner class CellData(
        var titleString: String?,
        var valueString: String?,
        var dateString: String?,
        var tokenRequestIdString: String?,
        var transactionIconFromResources: Int,
        var secondaryTransactionIconFromResources: Int,
        var cellType: CellType,
        var preAmountText: String?,
        var stateText: String?,
        var foreignAmountString: String?,
        var foreignCurrencyCode: String?,
        var exchangeRateString: String?,
        var abroadTransactionFee: String?,
        var amountInSek: String?,
        var valueTextColorFromResources: Int,
        var time: String?
    ) {
        // A row is expandable only when it has a non-empty foreign amount. Headers pass null and
        // domestic rows pass "", so both stay false.
        var isExpandable = false

        init {
            isExpandable = !foreignAmountString.isNullOrEmpty()
        }
    }

    /**
     * The enum value is used directly as the RecyclerView view type, so Standard rows report 0 and
     * Header rows report 2.
     */
    @Suppress("unused")
    enum class CellType(val value: Int) {
        Standard(0),
        FilterControl(1),
        Header(2)
    }
    // endregion

    // region General functions
    private fun initCellDataList() {
        // Starts from an empty list so a reload never keeps rows from an earlier build.
        cellDataList = mutableListOf() // clear
        // An explicit iterator is used so each entry can be removed after processing. Section
        // order follows dataSet's own iteration order.
        val iterator = dataSet.entries.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()

            // Header
            cellDataList.add(CellData(
                titleString = element.key,
                valueString = null,
                dateString = null,
                tokenRequestIdString = null,
                transactionIconFromResources = 0,
                secondaryTransactionIconFromResources = 0,
                cellType = CellType.Header,
                preAmountText = null,
                stateText = null,
                foreignAmountString = null,
                foreignCurrencyCode = null,
                exchangeRateString = null,
                abroadTransactionFee = null,
                amountInSek = null,
                valueTextColorFromResources = 0,
                time = "",
            ))

            val bucket = element.value
            // Each section contributes one header row followed by its visible transactions in
            // bucket order.
            transactionList = bucket.transactions

            val numberOfTransactions = transactionList.size
            for (i in 0 until numberOfTransactions) {
                val transaction = transactionList[i]

                // Collapses runs of whitespace into single spaces, so "Lunch\n   deli" becomes
                // "Lunch deli". A null message becomes an empty title.
                val messageString = transaction.message?.replace("\\s+".toRegex(), " ") ?: ""
                val valueString = TextStyleHelper.visualTextFromFloatAmountWithSign(transaction.amountWithSign) + "kr"
                var dateString = ""
                var timeString = ""
                // Without a date, both the displayed date and the time string stay empty.
                transaction.date?.let { date ->
                    dateString = GeneralHelper.displayedStringYearFromDate(date)
                    timeString = GeneralHelper.displayStringInYYYYMMDDFormat(date)
                }

                val tokenRequestId = transaction.tokenRequestId ?: ""

                // Attributes
                val attributes: TransactionAttributes = transaction.getTransactionAttributes() ?: TransactionAttributes().also {
                    it.shouldBeShown = true
                    it.preAmountText = ""
                    it.stateText = ""
                }

                // foreign
                var foreignAmountString = ""
                var foreignCurrencyCode: String? = ""
                var exchangeRateString = ""
                var abroadTransactionFee = ""
                var amountInSek = ""
                // Foreign details are filled only for a positive foreign amount. Zero, negative or
                // null amounts leave every foreign string empty, which keeps the row
                // non-expandable.
                if (transaction.foreignAmount != null && transaction.foreignAmount!! > 0) {
                    foreignAmountString = TextStyleHelper.visualTextFromAmount(transaction.foreignAmount!!)
                    foreignCurrencyCode = transaction.foreignCurrencyCode
                    // The rate is the amount per foreign unit. For example, an amount of 110 with
                    // a foreign amount of 10 gives 11.0. The positive check above guards this
                    // division.
                    val exchangeRate: Float = transaction.amount.toFloat() / transaction.foreignAmount!!
                    exchangeRateString = TextStyleHelper.visualTextFromFloatAmount(exchangeRate)
                    if (transaction.atfAmount != null) {
                        abroadTransactionFee = TextStyleHelper.visualTextFromAmount(transaction.atfAmount!!)
                    }
                    if (transaction.clearedAmount != null) {
                        amountInSek = TextStyleHelper.visualTextFromAmount(transaction.clearedAmount!!)
                    }
                }

                // Should be shown
                if (attributes.shouldBeShown) {
                    val cellData = CellData(
                        titleString = messageString,
                        valueString = valueString,
                        dateString = dateString,
                        tokenRequestIdString = tokenRequestId,
                        transactionIconFromResources = attributes.icon,
                        secondaryTransactionIconFromResources = attributes.secondaryIcon,
                        cellType = CellType.Standard,
                        preAmountText = attributes.preAmountText,
                        stateText = attributes.stateText,
                        foreignAmountString = foreignAmountString,
                        foreignCurrencyCode = foreignCurrencyCode,
                        exchangeRateString = exchangeRateString,
                        abroadTransactionFee = abroadTransactionFee,
                        amountInSek = amountInSek,
                        valueTextColorFromResources = attributes.valueTextColor,
                        time = timeString
                    )
                    cellDataList.add(cellData)
                }
            }
            // Removes the processed section from dataSet. A second reload without refilling
            // dataSet produces an empty list.
            iterator.remove()
        }
    }
    // endregion

    // region Data set functions
    fun reloadCellData() {
        // The rows must be rebuilt before the notify call, because the RecyclerView re-reads the
        // item count and types right away.
        initCellDataList()
        notifyDataSetChanged()
    }
    // endregion

    // region RecyclerView functions
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TransactionsRecyclerAdapter.CellType.Header.value) {
            // Headers use the filler layout with a plain BaseViewHolder. Every other view type,
            // FilterControl included, gets the transaction layout.
            val root = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_filler, parent, false)
            BaseViewHolder(root)
        } else {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_transaction, parent, false)
            val viewHolder = TransactionViewHolder(root)
            // Stores the holder on its root view so code holding only the view can get back to the
            // holder.
            root.tag = viewHolder
            viewHolder
        }

    fun setItemClickListener(clickListener: ItemClickListener?) {
        onItemClickListener = clickListener
    }

    override fun onBindViewHolder(recyclerViewHolder: RecyclerView.ViewHolder, position: Int) {
        val cellData = cellDataList[position]
        if (cellData.cellType == CellType.Standard) {
            val viewHolder = recyclerViewHolder as TransactionViewHolder
            // The click passes the position and row data captured at bind time. A tap fails if no
            // listener has been set.
            viewHolder.root.setOnClickListener { view -> onItemClickListener!!.onItemClick(view, position, cellData) }
            viewHolder.transactionIconView.setImageResource(cellData.transactionIconFromResources)
            viewHolder.secondaryTransactionIconView.setImageResource(cellData.secondaryTransactionIconFromResources)
            viewHolder.titleTextView.text = cellData.titleString

            // valueTextColorFromResources is a color resource id, resolved here against the
            // adapter's context.
            viewHolder.valueTextView.setTextColor(ContextCompat.getColor(context, cellData.valueTextColorFromResources))
            viewHolder.valueTextView.text = cellData.valueString
            viewHolder.dateTextView.text = cellData.dateString
            viewHolder.tokenTextView.text = cellData.tokenRequestIdString

            // Status
            if (cellData.stateText != null) {
                viewHolder.statusTextView.text = cellData.stateText
                viewHolder.statusTextView.setTextColor(Constants.kTextBlue)
            } else {
                viewHolder.statusTextView.text = ""
            }

            // Reservation card icon
            viewHolder.ivReservation.visibility = View.INVISIBLE
            if (cellData.stateText == context.getString(R.string.transaction_state_reservation)) {
                viewHolder.ivReservation.visibility = View.VISIBLE
            }
        }

        // Header
        if (cellData.cellType == CellType.Header) {
            val viewHolder = recyclerViewHolder as BaseViewHolder
            // The header title is the bucket key, formatted through the year-and-month helper. A
            // null title leaves the text null.
            viewHolder.tvTitle.text = cellData.titleString?.let {
                GeneralHelper.displayedStringYearAndMonthFromDate(it)
            }
            // The fixed height is reapplied on every bind of a header holder.
            viewHolder.setHeight(50, context)
        }
    }

    /**
     * Reads the type from the same list and position as onBindViewHolder, so the holder type and
     * the row data always match.
     */
    override fun getItemViewType(position: Int): Int = cellDataList[position].cellType.value

    override fun getItemCount(): Int = cellDataList.size
    // endregion
}
