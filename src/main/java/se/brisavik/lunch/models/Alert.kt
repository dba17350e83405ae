package se.brisavik.lunch.models

/**
 * Alert texts in Swedish and English, with an optional link.
 */
data class Alert(
    var summarySwedish: String? = null,
    var textSwedish: String? = null,
    var summaryEnglish: String? = null,
    var textEnglish: String? = null,
    var status: String? = null,
    var url: String? = null,
    var urlNameEnglish: String? = null,
    var urlNameSwedish: String? = null
)
