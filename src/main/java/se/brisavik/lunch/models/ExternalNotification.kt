/*
 * Holds notification opt-in choices, one Boolean for each pairing of eight topics with three
 * channels: SMS, email and push. Every flag defaults to false, so a default instance has every
 * notification switched off.
 */
package se.brisavik.lunch.models

/**
 * As a data class, two instances are equal only when all 24 flags match. copy() can change one
 * flag and keep the rest, as in copy(lowOnCreditViaSms = true).
 */
data class ExternalNotification(
    var abroadTransactionsViaSms: Boolean = false,
    var abroadTransactionsViaEmail: Boolean = false,
    var abroadTransactionsViaPush: Boolean = false,
    var balanceStatementsViaSms: Boolean = false,
    var balanceStatementsViaEmail: Boolean = false,
    var balanceStatementsViaPush: Boolean = false,
    var importantCardCommunicationViaSms: Boolean = false,
    var importantCardCommunicationViaEmail: Boolean = false,
    var importantCardCommunicationViaPush: Boolean = false,
    var cardReplacementViaSms: Boolean = false,
    var cardReplacementViaEmail: Boolean = false,
    var cardReplacementViaPush: Boolean = false,
    var specialOffersViaSms: Boolean = false,
    var specialOffersViaEmail: Boolean = false,
    var specialOffersViaPush: Boolean = false,
    var lowOnCreditViaSms: Boolean = false,
    var lowOnCreditViaEmail: Boolean = false,
    var lowOnCreditViaPush: Boolean = false,
    var highOnCreditViaSms: Boolean = false,
    var highOnCreditViaEmail: Boolean = false,
    var highOnCreditViaPush: Boolean = false,
    var topUpReminderViaSms: Boolean = false,
    var topUpReminderViaEmail: Boolean = false,
    var topUpReminderViaPush: Boolean = false
)
