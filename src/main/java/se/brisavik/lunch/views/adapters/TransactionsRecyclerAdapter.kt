/*
 * Shows a list of transaction rows in a RecyclerView, one row per CellData entry. getItemViewType
 * turns each entry's CellType into an int view type, onCreateViewHolder inflates a filler layout
 * for Header and the transaction layout for any other type, and onBindViewHolder fills only
 * Standard rows. The caller assigns cellDataList and onItemClickListener, and a click reports the
 * row's position and its CellData.
 */
package se.brisavik.lunch.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import se.brisavik.lunch.R
import se.brisavik.lunch.general.Constants
import se.brisavik.lunch.views.ItemClickListener
import se.brisavik.lunch.views.viewholders.BaseViewHolder
import se.brisavik.lunch.views.viewholders.TransactionViewHolder

class TransactionsRecyclerAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not refresh the view by itself, because the property has no custom
     * setter; the adapter reads it afresh on every count, type and bind call.
     */
    var cellDataList: List<TransactionsRecyclerAdapter.CellData> = ArrayList<TransactionsRecyclerAdapter.CellData>()
    var onItemClickListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // FilterControl (1) and Standard (0) both reach the else branch and get a
        // TransactionViewHolder.
        if (viewType == CellType.Header.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_filler, parent, false)
            return BaseViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_transaction, parent, false)
            val holder = TransactionViewHolder(view)
            view.tag = holder
            return holder
        }
    }

    override fun onBindViewHolder(recyclerViewHolder: RecyclerView.ViewHolder, position: Int) {
        val data = cellDataList[position]

        // Header and FilterControl rows are left unbound, so their holder keeps whatever the
        // layout or an earlier bind put there.
        if (data.cellType == CellType.Standard) {
            val holder = recyclerViewHolder as TransactionViewHolder
            // The position and data are captured when the row is bound, but the listener is looked
            // up at click time, so a listener set later still receives clicks.
            holder.root.setOnClickListener { v ->
                onItemClickListener?.onDashBoardItemClick(
                    v,
                    position, data
                )
            }
            holder.transactionIconView.setImageResource(data.transactionIconFromResources)
            holder.secondaryTransactionIconView.setImageResource(data.secondaryTransactionIconFromResources)
            holder.titleTextView.text = data.titleString
            holder.valueTextView.setTextColor(ContextCompat.getColor(context, data.valueTextColorFromResources))
            holder.valueTextView.text = data.valueString
            holder.dateTextView.text = data.dateString
            holder.tokenTextView.text = data.tokenRequestIdString

            // Setting empty text when the state is null keeps a recycled row from showing an
            // earlier row's status.
            if (data.stateText != null) {
                holder.statusTextView.text = data.stateText
                holder.statusTextView.setTextColor(Constants.kTextBlue)
            } else {
                holder.statusTextView.text = ""
            }

            // Reset first because holders are reused, then shown only when the state equals the
            // localized reservation string.
            holder.ivReservation.visibility = View.INVISIBLE
            if (data.stateText == context.getString(R.string.transaction_state_reservation)) {
                holder.ivReservation.visibility = View.VISIBLE
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end of the list falls back to the Standard type (0).
        if (position < cellDataList.size) {
            return cellDataList[position].cellType.value
        } else {
            return CellType.Standard.value
        }

    }

    override fun getItemCount(): Int {
        return cellDataList.size
    }

    enum class CellType(val value: Int) {
        Standard(0),
        FilterControl(1),
        Header(2)
    }

    class CellData(
        var titleString: String,
        var valueString: String,
        var dateString: String,
        var tokenRequestIdString: String,
        var transactionIconFromResources: Int,
        var secondaryTransactionIconFromResources: Int,
        val cellType: CellType,
        var preAmountText: String,
        var stateText: String?,
        var foreignAmountString: String?,
        var foreignCurrencyCode: String,
        var exchangeRateString: String,
        var abroadTransactionFee: String,
        var amountInSek: String,
        var valueTextColorFromResources: Int, var time: String
    ) {
        var isExpandable: Boolean = false

        /**
         * For example, a foreignAmountString of null or "" gives false, and "12.50" gives true.
         */
        init {
            // Only transactions with a foreign amount can be expanded
            isExpandable = foreignAmountString?.isNotEmpty() ?: false
        }
    }

}
