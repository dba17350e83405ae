/*
 * Holds one user account with its status, its cards and an optional terms-acceptance timestamp
 * string.
 */
package se.brisavik.lunch.models

import se.brisavik.lunch.service.ServiceModels

data class UserAccount(
    var id: String,
    var accountName: String,
    var status: ServiceModels.AccountStatusEnum,
    var cards: List<UserCard>,
    var termsAndConditionsAcceptedDateTime : String?
)
