/*
 * Holds one offer: id and title are required, every other field defaults to null, and hubSpotID
 * and two logo URLs can be reassigned.
 */
package se.brisavik.lunch.models

data class Offer(
    val endDate: String? = null,
    val graphicsUrl: String? = null,
    var hubSpotID: String? = null,
    val id: Int,
    val landscapeLogoUrl: String? = null,
    var lifestyleLogoUrl: String? = null,
    val restaurantName: String? = null,
    var squareLogoUrl: String? = null,
    val startDate: String? = null,
    val subTitle: String? = null,
    val title: String
)
