/*
 * Mutable data holder for one replacement reason: its code, names and fee.
 */
package se.brisavik.lunch.models

/**
 * The fee defaults to 0 when the constructor call omits it.
 */
data class CardReplacementReason(
    var id: Int,
    var name: String,
    var nameSwedish: String,
    var fee: Int = 0,
    var reasonCode: String

)
