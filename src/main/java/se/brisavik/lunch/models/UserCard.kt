/*
 * Describes one card with status, identifiers, last four digits, a PIN-set flag and an optional
 * holder address that defaults to null.
 */
package se.brisavik.lunch.models

import se.brisavik.lunch.service.ServiceModels

data class UserCard(
    var id: String,
    var referenceCode: String,
    var status: ServiceModels.CardStatusEnum,
    var processorCardId: String,
    var lastFourDigits: String,
    var cardAddress: ServiceModels.CardHolderAddress? = null,
    var pinSet: Boolean
)
