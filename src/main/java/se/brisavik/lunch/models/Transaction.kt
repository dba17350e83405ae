/*
 * Models one card transaction: compareTo orders transactions by date, and getTransactionAttributes
 * turns status and the signed amount into state text, icons and a colour, reading strings through
 * the application context.
 */
package se.brisavik.lunch.models

import java.util.Date

import se.brisavik.lunch.LunchApplication
import se.brisavik.lunch.R

/**
 * amountWithSign defaults to amount as a Float, so its sign follows amount unless it is passed
 * separately.
 */
data class Transaction(
        var amount: Int,
        var message: String,
        var tokenRequestId: String,
        var date: Date,
        var foreignCurrencyCode: String,
        var foreignAmount: Int?,
        var clearedAmount: Int?,
        var atfAmount: Int?,
        var status: Status?,
        var amountWithSign: Float = amount.toFloat()) : Comparable<Transaction> {
    override fun compareTo(other: Transaction): Int {
        // Two transactions with equal dates compare as 0 whatever their amounts.
        return this.date.compareTo(other.date);
    }
    enum class Status {
        Successful,
        Reserved
    }

    fun getTransactionAttributes(): TransactionAttributes {

        val attr = TransactionAttributes()

        // A null status gives empty state text, and a non-null status other than Reserved reads as
        // successful.
        if (status == null) {
            attr.stateText = "";
        } else if (status == Status.Reserved) {
            attr.stateText = LunchApplication.getContext().getString(R.string.transaction_state_reservation)
        } else {
            attr.stateText = LunchApplication.getContext().getString(R.string.transaction_state_successful)
        }

        attr.icon = R.drawable.transaction_card

        // Zero counts as income: -50.0 gives red with a left arrow, while 0.0 gives green with a
        // right arrow.
        if (this.amountWithSign < 0) {
            attr.valueTextColor = R.color.colorExpenseRed
            attr.secondaryIcon = R.drawable.small_arrow_left
        } else {
            attr.valueTextColor = R.color.colorIncomeGreen
            attr.secondaryIcon = R.drawable.small_arrow_right
        }

        attr.shouldBeShown = true
        return attr
    }

}
