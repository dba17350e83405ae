/*
 * Caches a RecyclerView row's title view, looked up once when the holder is built, and lets
 * callers resize the row.
 */
package se.brisavik.lunch.views.viewholders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import se.brisavik.lunch.R
import se.brisavik.lunch.general.GeneralHelper

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

    /**
     * Height is given in dp; context must be non-null and the row must already have layout params.
     */
    fun setHeight(height: Int, context: Context?) {
        val params: ViewGroup.LayoutParams = itemView.layoutParams
        params.height = GeneralHelper.dpToPx(context!!, height.toFloat()).toInt()
        // Assigning the params back makes the view request a new layout with the height.
        itemView.layoutParams = params
    }

}
