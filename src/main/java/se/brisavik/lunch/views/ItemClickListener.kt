/*
 * Declares click callbacks that hand over the tapped view, its position and the row's cell data,
 * one for each of two adapters' row types.
 */
package se.brisavik.lunch.views

import android.view.View

import se.brisavik.lunch.views.adapters.TransactionsRecyclerAdapter
import se.brisavik.lunch.views.adapters.TransactionsRecyclerSectionAdapter

interface ItemClickListener {
    fun onItemClick(view: View?, position: Int, cellData: TransactionsRecyclerSectionAdapter.CellData?)
    fun onDashBoardItemClick(view: View?, position: Int, cellData: TransactionsRecyclerAdapter.CellData?)
}
