/*
 * Describes one wallet token: requestor id, unique reference id and provider are read-only, while
 * status is a var and can be updated in place.
 */
package se.brisavik.lunch.models

import se.brisavik.lunch.external.GPayHelper

data class WalletToken(var status: GPayHelper.TokenStatusEnum,
                       val tokenRequestorId: String,
                       val tokenUniqueReferenceId: String,
                       val walletProvider: GPayHelper.TokenProviderEnum)
