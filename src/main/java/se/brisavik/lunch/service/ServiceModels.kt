/*
 * Defines the request and response shapes exchanged with a remote service, as plain holder classes
 * nested in ServiceModels, filled or read by a JSON serializer such as Gson. Property names set
 * the JSON keys, except where a Gson @SerializedName annotation gives another key. The classes
 * have no behavior; callers build a send or request object, and the serializer reads its fields.
 * On the way back, the serializer fills a return or response object. Defaults such as 0, false,
 * null or ANDROID are what a property holds until something assigns it.
 */
package se.brisavik.lunch.service

import com.google.gson.annotations.SerializedName
import java.util.Date
import se.brisavik.lunch.models.CardReplacementReason
import se.brisavik.lunch.models.Offer
import se.brisavik.lunch.models.Restaurant

class ServiceModels {
    class createAccountSend {
        var phoneNumber: String? = null
        var email: String? = null
    }

    class createAccountReturn {
        var accessToken: String? = null
        var refreshToken: String? = null
    }

    class nothingReturn

    class balanceReturn {
        var balance = 0f
        var last_reload_date: Date? = null
    }

    class blockCardReturn

    class heimdalRegisterForPushNotificationsSend {
        /**
         * Declared lateinit, so it must be assigned before it is read or serialized, or Kotlin
         * throws UninitializedPropertyAccessException. The update payload below makes the same
         * array nullable instead, so it can be left unset there.
         */
        lateinit var notifications : Array<CardHolderNotificationDTO>
        var cardHolderId: String? = null
        /**
         * Defaults to ANDROID, so a caller only sets it for another platform. Enums go out as
         * their constant names.
         */
        var os: OSTypeEnum = OSTypeEnum.ANDROID
        var osVersion: String? = null
        var endpoint: String? = null
        var token: String? = null
    }

    class heimdalUpdateNotificationsEndpointSend {
        var notifications : Array<CardHolderNotificationDTO>? = null
        var cardHolderId: String? = null
        var os: OSTypeEnum = OSTypeEnum.ANDROID
        var osVersion: String? = null
        var endpoint: String? = null
        var token: String? = null
    }

    class OTPRequest {
        /**
         * Each lateinit property in these request classes must be assigned before the object is
         * used; no default exists.
         */
        lateinit var purpose: String
    }

    class OTPVerifyRequest {
        lateinit var purpose: String
        lateinit var code: String
        lateinit var userVisibleData: String
    }

    class TopupsByMonthReceivePayload {
        var cardHolderId: String? = null
        /**
         * Month and year are Long and default to 0, so an unset value is sent as zero rather than
         * omitted.
         */
        var month = 0L
        var year = 0L
        var statusCode: String? = null
    }

    class TopUpForMonthSendPayload {
        var year = 0L
        var month = 0L
        var selectedOption = 0L
    }

    class TopupMonths {
        var prefix: String? = null
        var contentOptionId = 0L
    }

    class getPinBlockedStatusReturn {
        var pinBlocked = false
    }

    class getDailyLimitAmountReturn {
        var dailyLimit = 0
    }

    class walletInAppActivationResponse {
        var activationData: String? = null
    }

    class getCollectResponse {
        var orderRef: String? = null
        var status: String? = null
        var hintCode: String? = null
        var complete: String? = null
    }

    class setDailyLimitAmountSend {
        var dailyLimit: Int = 0
    }

    class setDailyLimitAmountReturn

    class getBankIdToken {
        lateinit var orderRef: String
        lateinit var autoStartToken: String
    }

    class pendingTopUpResponse {
        /**
         * The two counts are nullable, but hasPendingTopUp defaults to false. A missing count
         * therefore stays distinguishable from zero, while the flag always has a value.
         */
        var totalPendingTopUpAmount: Int? = null
        var pendingTopUpMonthsCount: Int? = null
        var hasPendingTopUp: Boolean = false
    }

    /**
     * The data class takes all six non-null address fields in its constructor. It compares and
     * copies by value.
     */
    data class CardHolderAddress(
        var address1: String,
        var address2: String,
        var locality: String,
        var administrativeArea: String,
        var countryCode: String,
        var postalCode: String,
    )

    class CardReplacementResponseorder {
        var id  = 0
        var status: String? = null
    }

    class CardReplacementRequestorder {
        var cardholderId: String? = null
        var address: String? = null
        var reason: CardReplacementReason? = null
        var cardId: String? = null
    }

    class getBranchSettingPayload {
        var enableSubscribe: Boolean = false
        var disableCalendar: Boolean = false
    }

    class requestBankIdToken {
        var authSource: String? = null
    }

    class ClientPackage {
        var clientPackage: String? = null
    }

    class DeliveryAddressResponse {
        var city: String? = null
        var line1: String? = null
        var line2: String? = null
        var postalCode: String? = null
    }

    class ClientSettings {
        var allowClientToChangeCardholderLimits: Boolean = false
    }

    class CustomPolicy {
        var policyText: String = ""
        var policyTextVersion: Long = 0
        var createdBy: String = ""
        var createdDate: String = ""
        var accepted: Boolean = false
        var acceptedDateTime: String = ""
    }

    class requestBankIdSignToken {
        var signSource: String? = null
        /**
         * Declared val, so every instance carries the same format string and callers cannot change
         * it.
         */
        val userVisibleDataFormat = "simpleMarkdownV1"
        var userVisibleData : String = ""
    }

    class OrderPhysicalCardEligibility {
        /**
         * Maps the JSON key "eligible" to isEligible.
         */
        @SerializedName("eligible")
        var isEligible : Boolean = false
        var lastOrderDate: String? = null
    }

    class OrderPhysicalCardFeeRequest {
        /**
         * Nested fee object, required before use because it is lateinit.
         */
        lateinit var feeAmount : OrderPhysicalCardFee
    }

    class OrderPhysicalCardFee {
        var amount : Float = 0F
        var currency : String? = null
    }

    class walletTokenAddRequest {
        var clientDeviceID : String? = null
        var clientAppID : String? = null
        var clientWalletAccountID : String? = null
    }

    class walletTokenAddResponse {
        var digitizationData : String? = null
    }

    class RestaurantsPayload {
        /**
         * Maps the JSON "content" array to objects. It defaults to an empty list rather than null.
         */
        @SerializedName("content")
        var objects: List<Restaurant> = ArrayList()
        var last = false
            /**
             * The private setter stops Kotlin callers from assigning it. A serializer that writes
             * fields directly can still fill it, and otherwise it stays false.
             */
            private set
    }

    class OffersPayload {
        @SerializedName("content")
        var objects: List<Offer> = ArrayList()
    }

    class SetAmountSendPayload {
        var cardHolderId: String? = null
        var enable: Boolean = false
        var amount: Int = 0
    }

    class SetSubscriptionsSendPayload {
        var enable: Boolean = false
    }

    class CardHolderNotificationDTO {
        var typeNotification : TypeNotificationEnum? = null
        var email : Boolean = false
        /**
         * Nullable, unlike email, so a missing push setting stays null instead of becoming false.
         */
        var push : Boolean? = null
        var threshold : Int = 0
    }

    /**
     * The enums in this file map to JSON by constant name. A value outside the listed constants
     * does not match any of them.
     */
    enum class AccountStatusEnum {
        ACTIVE,
        INACTIVE,
    }

    enum class CardStatusEnum {
        ACTIVE,
        INACTIVE,
        TERMINATED,
        BLOCKED,
        CLOSED,
    }

    enum class OSTypeEnum {
        IOS,
        ANDROID
    }

    enum class TypeNotificationEnum {
        TRANSACTION,
        RECEIVE_TOPUP,
        CHOOSE_TOPUP,
        LOW_BALANCE,
        SIMPLE_MSG,
        RESTAURANT,
        OFFER,
        DEFAULT,
    }

    class SecureDataPayload {
        /**
         * All three values are lateinit and must be assigned before the payload is sent.
         */
        lateinit var signingMethod: String
        lateinit var credential: String
        lateinit var userVisibleData: String
    }
}
