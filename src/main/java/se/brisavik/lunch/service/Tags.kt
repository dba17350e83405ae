/*
 * Holds string keys naming sign-in, BankID, subscription, top-up, card-token, MobilePay and Google
 * Pay provisioning steps, which are compared by value wherever they are used.
 */
package se.brisavik.lunch.service

/**
 * These are const val, so each use is inlined at compile time, and changing a value needs every
 * caller recompiled.
 */
object Tags {
    const val OTP_REQUEST_SUCCESS = "otpRequestedSuccessfully"
    /**
     * Matching is on the value, whose wording differs from the constant's name.
     */
    const val AUTHENTICATION_SUCCESS = "hasAccount?"
    const val SECURE_API_SUCCESS = "onSecureApiSuccessResponse"
    const val AUTHENTICATION_IN_PROGRESS = "authenticationInProgress"
    const val AUTHENTICATION_FAILURE = "authenticationFailed"
    const val AUTHENTICATION_CANCELLED = "authenticationCancelled"
    const val BANK_ID_INITIATED = "bankIDAppLaunched"
    const val GET_SUBSCRIPTION = "getSubscription"
    const val PUT_SUBSCRIPTION = "putSubscription"
    const val GET_TOPUPS_BY_YEAR = "getTopUpsByYear"
    const val GET_TOPUPS_BY_MONTH = "getTopUpsByMonth"
    const val GET_AUTO_SUBSCRIPTION_ENABLED = "getAutoSubscriptionEnabled"
    const val SET_PENDING_TOPUP = "setPendingTopUp"
    const val SET_TOPUP_FOR_MONTH = "setTopUpForMonth"
    const val SET_TOPUP_AMOUNT = "setTopUpAmount"
    const val GET_ALL_TOPUPS_BY_MONTH = "getTopUpsByMonth"
    const val RETRIEVE_CC_TOKENS_FROM_BRISAVIK = "retrieveCCTokensFromBrisavik"
    const val RETRIEVE_OPC_FROM_BRISAVIK = "retrieveEncryptedCcData"
    const val MPAY_DATA_CHANGED = "MobilePayDataChanged"
    const val MPAY_ALLTOKENS_EXECUTOR = "AllTokensExecutor"

    const val GPAY_WALLET_CREATION = "GPayWalletCreation"
    const val GPAY_PUSH_PROVISIONING = "GPayTokenization"
    const val GPAY_RESUME_PROVISIONING = "GPayTokenizationResumed"
    const val GPAY_IS_TOKENIZED = "GPayAlreadyTokenized"
    const val GPAY_ACTIVATION_CODE = "GPayActivationCode"
}
