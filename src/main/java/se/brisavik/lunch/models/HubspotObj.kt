/*
 * Holds one item that Gson deserializes; the JSON keys name, metaDescription and postBody land in
 * title, body and htmlBody.
 */
package se.brisavik.lunch.models

import com.google.gson.annotations.SerializedName

data class HubspotObj(
    val id: String,
    val featuredImage: String? = null,
    @SerializedName("name")
    val title: String? = null,
    @SerializedName("metaDescription")
    val body: String? = null,
    @SerializedName("postBody")
    val htmlBody: String? = null
)
