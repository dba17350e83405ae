/*
 * Display settings for one transaction row; the defaults give a card icon, green value text and
 * empty texts.
 */
package se.brisavik.lunch.models

import se.brisavik.lunch.R

data class TransactionAttributes(var icon: Int = R.drawable.transaction_card) {

    var secondaryIcon: Int = 0
    var shouldBeShown: Boolean = true
    var preAmountText: String = ""
    var stateText: String = ""
    var valueTextColor: Int = R.color.colorIncomeGreen

}
