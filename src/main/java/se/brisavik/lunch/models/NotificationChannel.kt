/*
 * Holds one category's on switch and its email, SMS and push flags, all false by default.
 */
package se.brisavik.lunch.models

data class NotificationChannel(
    var isOn: Boolean = false,
    var email: Boolean = false,
    var sms: Boolean = false,
    var push: Boolean = false
)
