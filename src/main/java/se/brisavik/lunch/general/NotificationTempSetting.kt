package se.brisavik.lunch.general

/**
 * Session-only subscription state of one notification type, kept by UserSettings.
 */
class NotificationTempSetting {
    var name: String? = null
    var emailIsSubscribed: Boolean = false
    var pushIsSubscribed: Boolean = false
    var updated: Boolean = false
}
