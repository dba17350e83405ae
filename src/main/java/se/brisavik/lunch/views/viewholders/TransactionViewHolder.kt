/*
 * Resolves a transaction row's child views once, when the holder is built, so an adapter binding
 * the row can set icons and texts without searching the view tree again. Every field is non-null,
 * so building the holder fails if the row lacks any id.
 */
package se.brisavik.lunch.views.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import se.brisavik.lunch.R

/**
 * ViewHolder for transaction views
 */
class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Unlike the other views, this reference is read-only and cannot be swapped.
     */
    val ivReservation: ImageView = itemView.findViewById(R.id.ivReservation)
    // The main icon
    var transactionIconView: ImageView = itemView.findViewById(R.id.transactionIconView)
    // Secondary icon
    var secondaryTransactionIconView: ImageView = itemView.findViewById(R.id.secondaryTransactionIconView)
    // Title text
    var titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
    // Value text
    var valueTextView: TextView = itemView.findViewById(R.id.valueTextView)
    // Datetime of transaction
    var dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
    // Token code
    var tokenTextView: TextView = itemView.findViewById(R.id.tokenTextView)
    var root: RelativeLayout = itemView.findViewById(R.id.root)
    // Status text
    var statusTextView: TextView = itemView.findViewById(R.id.statusTextView)
}
