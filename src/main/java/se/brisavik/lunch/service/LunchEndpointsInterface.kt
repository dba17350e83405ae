package se.brisavik.lunch.service

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import se.brisavik.lunch.models.Alert
import se.brisavik.lunch.models.CardReplacementReason
import se.brisavik.lunch.models.ExternalNotification
import se.brisavik.lunch.models.HubspotObj
import se.brisavik.lunch.models.TopUpsByYear
import se.brisavik.lunch.models.Transaction
import se.brisavik.lunch.models.User
import se.brisavik.lunch.models.UserAccount
import se.brisavik.lunch.models.UserCard
import se.brisavik.lunch.models.ViewCardDetailsResponse
import se.brisavik.lunch.models.ViewPinResponse
import se.brisavik.lunch.models.WalletToken

/**
 * The lunch API (mobile and public bases) and the news CMS, as built by ServiceGenerator. Paths
 * are relative to the base URL of the builder the caller uses. Account and card ids come from
 * UserSettings and may be null; a null @Path value fails the call (onFailure), it does not crash.
 * cardId is the card's processorCardId.
 */
interface LunchEndpointsInterface {

    // BankID login and sign

    @POST("bankid/auth")
    fun getCoreIDToken(@Body request: ServiceModels.requestBankIdToken): Call<ServiceModels.getBankIdToken>

    @POST("bankid/sign")
    fun getBankIDSignToken(@Body request: ServiceModels.requestBankIdSignToken): Call<ServiceModels.getBankIdToken>

    /** path is "collect" (login) or "sign/collect" (sign), so its "/" must not be escaped. */
    @POST("bankid/{path}")
    fun getCollectResponse(
        @Path(value = "path", encoded = true) path: String,
        @Body order: ServiceModels.getBankIdToken
    ): Call<JsonObject>

    @POST("bankid/cancel")
    fun cancelBankIDCall(@Body order: ServiceModels.getBankIdToken): Call<JsonObject>

    // E-mail login and one-time codes

    @FormUrlEncoded
    @POST("auth/email/login")
    fun login(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("rememberMe") rememberMe: Boolean
    ): Call<User>

    @FormUrlEncoded
    @POST("auth/email/forgotpassword")
    fun forgotPassword(@Field("email") email: String): Call<ResponseBody>

    @POST("otp/request")
    fun requestOTP(@Body request: ServiceModels.OTPRequest): Call<JsonObject>

    @POST("otp/verify")
    fun verifyOTP(@Body request: ServiceModels.OTPVerifyRequest): Call<JsonObject>

    // Accounts and cards

    @POST("accounts/create")
    fun createAccount(@Body request: ServiceModels.createAccountSend): Call<ServiceModels.createAccountReturn>

    @get:GET("accounts")
    val accounts: Call<List<UserAccount>>

    @GET("accounts/{accountId}/cards")
    fun getCards(@Path("accountId") accountId: String): Call<List<UserCard>>

    @POST("cards/digital")
    fun createNewDigitalCard(): Call<JsonObject>

    @GET("accounts/{accountId}/balance")
    fun getBalance(@Path("accountId") accountId: String?): Call<ServiceModels.balanceReturn>

    /** from and to are "yyyy-MM-dd" (inclusive); page counts from 0. */
    @GET("accounts/{accountId}/transactions")
    fun getTransactions(
        @Path("accountId") accountId: String?,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<List<Transaction>>

    // Top-up calendar

    @GET("topups/years/{year}")
    fun getTopUpsByYear(@Path("year") year: String?): Call<TopUpsByYear>

    @GET("topups/years/{year}/months/{month}")
    fun getTopUpsByYearMonth(
        @Path("year") year: String,
        @Path("month") month: String
    ): Call<ServiceModels.TopupsByMonthReceivePayload>

    @PUT("topups/month")
    fun setTopUpForMonth(@Body payload: ServiceModels.TopUpForMonthSendPayload): Call<ResponseBody>

    @PUT("topups/amount")
    fun setAmount(@Body payload: ServiceModels.SetAmountSendPayload): Call<ResponseBody>

    @GET("topups/subscription")
    fun getSubscriptions(): Call<ServiceModels.SetSubscriptionsSendPayload>

    @PUT("topups/subscription")
    fun setSubscriptions(@Body payload: ServiceModels.SetSubscriptionsSendPayload): Call<ResponseBody>

    @GET("topups/pending")
    fun getPendingTopUps(): Call<ServiceModels.pendingTopUpResponse>

    @GET("branch/settings")
    fun getBranchSettings(): Call<ServiceModels.getBranchSettingPayload>

    @get:GET("client/package")
    val clientpackage: Call<ServiceModels.ClientPackage>

    // Dashboard content (restaurants and offers on the public base, posts on the news base)

    @get:GET("alert")
    val alert: Call<Alert>

    @GET("restaurants")
    fun getRestaurantsV2(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?
    ): Call<ServiceModels.RestaurantsPayload>

    @GET("offers")
    fun getOffers(@Query("page") page: Int, @Query("size") size: Int): Call<ServiceModels.OffersPayload>

    @GET("blogs/posts/{id}")
    fun getRestaurantById(@Path("id") id: String): Call<HubspotObj>

    // Card settings

    @GET("accounts/{accountId}/cards/{cardId}/pin/blocked")
    fun getPinBlockedStatus(
        @Path("accountId") accountId: String?,
        @Path("cardId") cardId: String?
    ): Call<ServiceModels.getPinBlockedStatusReturn>

    /** dailyLimit is in öre; 0 means no limit. */
    @GET("accounts/{accountId}/dailylimit")
    fun getDailyLimitAmount(@Path("accountId") accountId: String?): Call<ServiceModels.getDailyLimitAmountReturn>

    @PUT("accounts/{accountId}/dailylimit")
    fun setDailyLimitAmount(
        @Path("accountId") accountId: String?,
        @Body limit: ServiceModels.setDailyLimitAmountSend
    ): Call<ServiceModels.setDailyLimitAmountReturn>

    @GET("accounts/{accountId}/clientsettings")
    fun getClientSettings(@Path("accountId") accountId: String?): Call<ServiceModels.ClientSettings>

    /** action is "temporaryblockcard" or "unblock". */
    @POST("accounts/{accountId}/cards/{cardId}/{action}")
    fun blockCard(
        @Path("action") action: String,
        @Path("accountId") accountId: String?,
        @Path("cardId") cardId: String?
    ): Call<ServiceModels.blockCardReturn>

    // Replacement card and delivery address

    @GET("cards/replacement/reasons")
    fun getReplacementReasons(): Call<List<CardReplacementReason?>>

    @POST("cards/replacement")
    fun sendReplacementOrders(
        @Body order: ServiceModels.CardReplacementRequestorder
    ): Call<ServiceModels.CardReplacementResponseorder>

    @GET("cardholder/deliveryaddress")
    fun getDeliveryAddress(): Call<ServiceModels.DeliveryAddressResponse>

    /** Body keys: addressLine1, addressLine2, city, postalCode, country. */
    @PUT("cardholder/deliveryaddress")
    fun saveCardHolderAddress(@Body address: JsonObject): Call<JsonObject>

    // Physical card and PIN

    @GET("cards/physical/fee")
    suspend fun getPhysicalCardFee(): Response<ServiceModels.OrderPhysicalCardFeeRequest>

    @GET("accounts/{accountId}/cards/{cardId}/physical/eligibility")
    fun getPhysicalCardOrderEligibility(
        @Path("accountId") accountId: String?,
        @Path("cardId") cardId: String?
    ): Call<ServiceModels.OrderPhysicalCardEligibility>

    @POST("cards/{cardId}/pin/random")
    fun setRandomCardPIN(@Path("cardId") cardId: String): Call<JsonObject>

    /** The answer's pinURL takes a form POST of controlId=<id>. */
    @POST("accounts/{accountId}/cards/{cardId}/pin/control/{purpose}")
    fun getSetCustomPINData(
        @Path("accountId") accountId: String?,
        @Path("cardId") cardId: String?,
        @Path("purpose") purpose: String
    ): Call<ViewPinResponse>

    // Signed card actions: the credential is a completed BankID sign orderRef or an e-mail OTP

    @POST("cards/{cardId}/secure/viewpin")
    fun getDataForSecureViewPin(
        @Path("cardId") cardId: String?,
        @Body payload: ServiceModels.SecureDataPayload
    ): Call<ViewPinResponse>

    @POST("cards/{cardId}/secure/resetpin")
    fun getDataForSecureResetPin(
        @Path("cardId") cardId: String?,
        @Body payload: ServiceModels.SecureDataPayload
    ): Call<JsonObject>

    @POST("cards/{cardId}/secure/carddetails")
    fun getDataForSecureViewCardDetails(
        @Path("cardId") cardId: String?,
        @Body payload: ServiceModels.SecureDataPayload
    ): Call<ViewCardDetailsResponse>

    @POST("cards/{cardId}/secure/orderphysical")
    fun getDataForSecureOrderPhysicalCard(
        @Path("cardId") cardId: String?,
        @Body payload: ServiceModels.SecureDataPayload
    ): Call<JsonObject>

    // Notifications, push and contact info

    @GET("notifications/preferences")
    fun getNotificationPreferences(): Call<ExternalNotification>

    @PUT("notifications/preferences")
    fun saveNotificationPreferences(@Body preferences: ExternalNotification): Call<ResponseBody>

    @GET("push/subscriptions")
    fun getNotificationSubscriptions(): Call<List<ServiceModels.CardHolderNotificationDTO>>

    @PUT("push/endpoint")
    fun updateNotificationsEndpoint(
        @Body endpoint: ServiceModels.heimdalUpdateNotificationsEndpointSend
    ): Call<ResponseBody>

    @PUT("cardholder/contactinfo")
    fun putContactInfo(
        @Query("email") email: String?,
        @Query("phoneNumber") phoneNumber: String?
    ): Call<ServiceModels.nothingReturn>

    // Terms and the employer's policy

    @GET("accounts/{accountId}/policy")
    fun getCustomPolicy(@Path("accountId") accountId: String?): Call<ServiceModels.CustomPolicy>

    @PUT("accounts/{accountId}/terms/accept")
    fun acceptTermsAndConditions(@Path("accountId") accountId: String?): Call<JsonObject>

    // Google Pay push provisioning

    @GET("accounts/{accountId}/cards/{cardId}/wallet/tokens")
    fun getWalletTokens(
        @Path("accountId") accountId: String?,
        @Path("cardId") cardId: String?
    ): Call<List<WalletToken>>

    @POST("accounts/{accountId}/cards/{cardId}/wallet/tokens")
    fun addToWallet(
        @Path("accountId") accountId: String?,
        @Path("cardId") cardId: String?,
        @Body request: ServiceModels.walletTokenAddRequest
    ): Call<ServiceModels.walletTokenAddResponse>

    @POST("accounts/{accountId}/cards/{cardId}/wallet/activation")
    fun walletInAppActivation(
        @Path("accountId") accountId: String?,
        @Path("cardId") cardId: String?
    ): Call<ServiceModels.walletInAppActivationResponse>
}
