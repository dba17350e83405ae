/*
 * Describes one restaurant site, where every field is nullable and only distance has a default.
 */
package se.brisavik.lunch.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills landscapeLogo from the JSON key logo.
 */
data class Restaurant(
    val title: String?,
    val hubSpotID: String?,
    @SerializedName("logo") val landscapeLogo: String?,
    val brandName : String?,
    val siteName : String?,
    val distance: String? = null,
    val distanceUnit: String?,
    val merchantSiteID: String?,
    val googleMapsLink: String?
)
