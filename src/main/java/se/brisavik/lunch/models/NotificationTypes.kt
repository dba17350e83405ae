/*
 * Groups one NotificationChannel per notification category under a single allowNotification
 * switch; NotificationResponseMapper fills and reads this shape.
 */
package se.brisavik.lunch.models

/**
 * Every property is a var with a default, so NotificationTypes() gives each channel its own
 * all-false instance that callers can mutate.
 */
data class NotificationTypes(
    var allowNotification: Boolean = false,
    var importantMessages: NotificationChannel = NotificationChannel(),
    var specialOffers: NotificationChannel = NotificationChannel(),
    var abroadTransactions: NotificationChannel = NotificationChannel(),
    var lowBalance: NotificationChannel = NotificationChannel(),
    var highBalance: NotificationChannel = NotificationChannel(),
    var topUpReminder: NotificationChannel = NotificationChannel(),
    var balanceStatement: NotificationChannel = NotificationChannel(),
    var transactions: NotificationChannel = NotificationChannel()
)
