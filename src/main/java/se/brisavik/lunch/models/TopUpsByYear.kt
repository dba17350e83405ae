/*
 * Groups a card holder's top-up months and limits for one year, and orders instances by topupYear
 * so that sorting them gives ascending years.
 */
package se.brisavik.lunch.models

import se.brisavik.lunch.service.ServiceModels

data class TopUpsByYear(
    var cardHolderId: String,
    var topupYear: Long,
    var showTopupCal: Boolean = false,
    var topupMonths: ArrayList<ServiceModels.TopupMonths>,
    var maxTopupAmount: Long,
    var finalDayToConfirm: Long,
    var topupDate: Long,
    var nextTopupDate: String
): Comparable<Any> {
    override fun compareTo(o: Any): Int {
        // The cast throws ClassCastException for any argument that is not a TopUpsByYear.
        o as TopUpsByYear
        // For example, topupYear 5 against 7 gives -1, and equal years give 0.
        return when {
            topupYear < o.topupYear -> {
                -1
            }
            topupYear > o.topupYear -> {
                1
            }
            else -> {
                0
            }
        }
    }

}
