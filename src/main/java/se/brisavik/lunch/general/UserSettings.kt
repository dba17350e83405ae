/*
 * Keeps the signed-in user's settings and session data in one private SharedPreferences file,
 * along with a few flags that live only in memory for the life of the process. Most strings go
 * through storeSetting and getSetting, which encode a value on write and decode it on read. A key
 * missing from the current file is looked up once in an older file, copied over and removed there.
 * Storing an access token also parses it to refresh the card-enabled flag, the card id and the
 * card holder id. init must run before any call that falls back to the application context, and
 * emptyUserValues resets both stored and in-memory state.
 */
package se.brisavik.lunch.general

import android.annotation.SuppressLint
import android.content.Context
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import java.nio.charset.Charset
import org.json.JSONObject
import se.brisavik.lunch.external.ObscuredSharedPreferences
import se.brisavik.lunch.external.PushNotificationsSubscriber
import se.brisavik.lunch.external.SecurePrefsHelper
import se.brisavik.lunch.models.UserCard
import se.brisavik.lunch.service.ServiceModels

/**
 * The lint suppression covers storeRememberMe, which uses a synchronous commit; every other writer
 * uses apply.
 */
@SuppressLint("ApplySharedPref")
object UserSettings {
    // Card holder id
    private var kCardHolderIdPrefsName = "kUserSSNPrefsName"

    // Push notification token
    private var kPushNotificationTokenName = "kPushNotificationTokenName"

    // Remember me
    private var kRememberMeName = "kRememberMeName"

    // Access token
    private var kTokenPrefsName = "kTokenPrefsName"
    private var kRefreshTokenPrefsName = "kRefreshTokenPrefsName"
    // User name
    private var kLastNamePrefsName = "kLastNamePrefsName"
    private var kFirstNamePrefsName = "kFirstNamePrefsName"
    // Welcome screen
    private var kWelcomeScreenShownPrefsName = "kWelcomeScreenShownPrefsName"

    private var kPhonePrefsName = "kPhonePrefsName"
    private var kEmailPrefsName = "kEmailPrefsName"

    // Google
    private var kGooglePayTokenPrefsName = "kGooglePayTokenPrefsName"

    private var kTCUrl = "kTCUrl"
    private var kPolicyUrl = "kPolicyUrl"

    private var kActAccount = "kActAccount"
    private var kActCard = "kActCard"
    private var kActAccountName = "kActAccountName"

    private var kSupportUrl = "kSupportUrl"

    private var kPrevUserCHID = "kPrevUserCHID"

    private var kPolicyText = "kPolicyText"
    private var kPolicyTextVersion = "kPolicyTextVersion"
    private var kPolicyAccepted = "kPolicyAccepted"
    private var kPolicyAcceptedDateTime = "kPolicyAcceptedDateTime"

    /**
     * Held in memory only and cleared to "" by emptyUserValues; it is never written to
     * preferences.
     */
    private var tempCurrentLunchKulturVersion = ""

    /**
     * These three push flags are not persisted: they start as true, are overwritten by
     * updateNotificationSubscriptionState and go back to true in emptyUserValues.
     */
    var tempPushTopUpSetting: Boolean = true
    var tempPushLowBalance: Boolean = true
    var tempPushTransactions: Boolean = true

    /**
     * In-memory only; emptyUserValues sets it back to false.
     */
    var tempUserSSNIsNotInBrisavikSystem: Boolean = false

    /**
     * decodeDataFromStoredToken sets this to false for any non-empty token and back to true only
     * if a token chunk holds state ACTIVE; emptyUserValues restores true.
     */
    var tempCardIsEnabled: Boolean = true

    /**
     * Filled from a token's "cardid" field by decodeDataFromStoredToken and cleared to null by
     * emptyUserValues.
     */
    private var tempCardId: String? = null

    /**
     * Unlike the temp flags, disableCalendar and contactInfoUpdateRequired are not reset by
     * emptyUserValues.
     */
    var disableCalendar: Boolean = false

    var contactInfoUpdateRequired: Boolean = false

    /**
     * Stays null until getTempPushNotificationSubscriptions first builds it; setting it to null
     * makes the next call rebuild the five default entries.
     */
    private var tempNotificationSubscriptions: ArrayList<NotificationTempSetting>? = null

    // Private preferences name
    private const val kLoginSettingsPrefsFileName = "kGeneralBufferName954702"
    /**
     * The older file is read only by handleLegacyStorage, which removes each key from it as that
     * key is migrated.
     */
    private var kLegacyLoginSettingsPrefsFileName = "kGeneralBufferName954701"

    // App context
    private lateinit var appContext : Context
    /**
     * Keeps the application context rather than the caller's, so the stored reference does not
     * hold on to an activity. Methods that use appContext (the Google Pay token, active account
     * and card calls, and getFirstName or getLastName with a null context) throw
     * UninitializedPropertyAccessException if init has not run.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    // Card holder id
    fun getCardHolderId(context: Context?): String {
        return getSetting(kCardHolderIdPrefsName, context)
    }

    /**
     * Unless isDelete is true, the id is also copied to the previous-card-holder key.
     * emptyUserValues passes true, so the previous id survives logout.
     */
    fun storeCardHolderId(cardHolderId: String?, context: Context, isDelete: Boolean = false) {
        storeSetting(kCardHolderIdPrefsName, cardHolderId, context)
        if (!isDelete) {
            storePreviousCardHolderId(cardHolderId, context)
        }
    }

    fun getGooglePayToken() : String {
        return getSetting(kGooglePayTokenPrefsName, appContext)
    }
    fun storeGooglePayToken(googlePayToken: String?) {
        storeSetting(kGooglePayTokenPrefsName, googlePayToken, appContext)
    }

    // Remember me
    fun getRememberMe(context: Context): String? {
        // Try to fetch the preferences from the new file system
        // If it is not there, try getting it from the old file system

        // Try getting the key from the new shared preferences
        val preferencesNew = context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
        // Remember-me is stored as raw text, unlike the other settings, so it is read without
        // decode.
        if (preferencesNew.contains(kRememberMeName)) {
            // A stored "temporary" is returned once and then replaced by "false". For example, the
            // first read returns "temporary" and the second read returns "false".
            val rememberMe = preferencesNew.getString(kRememberMeName, "false")
            if (rememberMe == "temporary") {
                storeRememberMe("false", context)
            }
            return rememberMe
        }

        // The key could not be fetched from the new file system
        // Try getting it from the old file system and saving it to the new one
        var rememberME = handleLegacyStorage(kRememberMeName, context, false) ?: ""
        if (rememberME == "temporary") {
            storeRememberMe("false", context)
        }
        return rememberME
    }

    /**
     * commit writes synchronously and returns whether the write succeeded; a failure is only
     * logged.
     */
    fun storeRememberMe(rememberMe: String?, context: Context) {
        val didWriteValue =  context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
            .edit()
            .putString(kRememberMeName, rememberMe)
            .commit()
        if (!didWriteValue) {
            Log.d("SharedPreferences", "Error writing kRememberMeName")
        }
    }

    // Last known subscription state on user in session
    private fun getTempPushNotificationSubscriptions(): ArrayList<NotificationTempSetting> {
        // Built lazily with five entries, all unsubscribed for both email and push.
        if (tempNotificationSubscriptions == null) {
            tempNotificationSubscriptions = ArrayList()
            tempNotificationSubscriptions?.add(
                NotificationTempSetting().apply {
                    name = "TRANSACTION"
                    emailIsSubscribed = false
                    pushIsSubscribed = false
                }
            )
            tempNotificationSubscriptions?.add(
                NotificationTempSetting().apply {
                    name = "RECEIVE_TOPUP"
                    emailIsSubscribed = false
                    pushIsSubscribed = false
                }
            )
            tempNotificationSubscriptions?.add(
                NotificationTempSetting().apply {
                    name = "CHOOSE_TOPUP"
                    emailIsSubscribed = false
                    pushIsSubscribed = false
                }
            )
            tempNotificationSubscriptions?.add(
                NotificationTempSetting().apply {
                    name = "LOW_BALANCE"
                    emailIsSubscribed = false
                    pushIsSubscribed = false
                }
            )
            tempNotificationSubscriptions?.add(
                NotificationTempSetting().apply {
                    name = "SIMPLE_MSG"
                    emailIsSubscribed = false
                    pushIsSubscribed = false
                }
            )
        }
        // Non-null here because the branch above assigns it whenever it was null.
        return tempNotificationSubscriptions!!
    }

    fun updateNotificationSubscriptionState(
        notificationType: String,
        subscribeToPush: Boolean,
        context: Context?,
        autoUpdateEndpointsOnServer: Boolean)
    {
        // The shared list is changed in place, so updated flags set here carry over to later calls
        // until the list is reset to null.
        val temp = getTempPushNotificationSubscriptions()

        var countChangedSettings = 0

        // Only TRANSACTION, CHOOSE_TOPUP and LOW_BALANCE entries whose updated flag is set add to
        // the count. An entry's flag is set when its name matches notificationType.
        for (setting in temp) {
            if (setting.name == notificationType) {
                setting.pushIsSubscribed = subscribeToPush
                setting.updated = true
            }

            if (setting.name == "TRANSACTION" && setting.updated) {
                tempPushTransactions = subscribeToPush
            }
            else if (setting.name == "CHOOSE_TOPUP" && setting.updated) {
                tempPushTopUpSetting = subscribeToPush
            }
            else if (setting.name == "LOW_BALANCE" && setting.updated) {
                tempPushLowBalance = subscribeToPush
            }
            else {
                // RECEIVE_TOPUP, SIMPLE_MSG and not-yet-updated entries skip the count.
                continue
            }
            countChangedSettings += 1
        }
        // Because only three entries can count, more than 2 means all three tracked types have
        // been updated since the list was built. For example, calls for TRANSACTION and then
        // CHOOSE_TOPUP reach a count of 2 and send nothing; a following call for LOW_BALANCE
        // reaches 3 and sends the endpoint update, provided the auto flag is set and context is
        // non-null.
        if (countChangedSettings > 2 && autoUpdateEndpointsOnServer && context != null) {
        PushNotificationsSubscriber.updateEndpoint(
                getCardHolderId(context),
                getPushNotificationToken(context),
            getAccessToken(context),
                context
            )
        }
    }


    // Push notification token
    fun getPushNotificationToken(context: Context?): String {
        return getSetting(kPushNotificationTokenName, context)
    }
    fun storePushNotificationToken(pushNotificationToken: String?, context: Context) {
        storeSetting(kPushNotificationTokenName, pushNotificationToken, context)
    }

    // Welcome screen
    fun getWelcomeScreenShown(context: Context?): String {
        return getSetting(kWelcomeScreenShownPrefsName, context)
    }
    fun storeWelcomeScreenShown(welcomeScreenShown: String?, context: Context) {
        storeSetting(kWelcomeScreenShownPrefsName, welcomeScreenShown, context)
    }

    // Token
    fun getBearerStringForAuthHeader(context: Context) : String? {
        return getFullAuthenticateStringForToken(getAccessToken(context))
    }

    /**
     * Returns null for a null or empty token; for example, "abc" becomes "Bearer abc".
     */
    fun getFullAuthenticateStringForToken(token: String?) : String? {

        if (token.isNullOrEmpty()) {
            return null
        }
        return "Bearer $token"
    }

    // Create a key in the shared preferences to store/retrieve the access token on/from.

    fun storeAccessToken(token: String?, context: Context) {
        // apply updates the in-memory preferences at once, so decodeDataFromStoredToken below
        // already reads the new token even before it reaches disk.
        context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
            .edit()
            .putString(kTokenPrefsName, encode(token)) // Encode the token
            .apply()

        // Parsing the token here refreshes tempCardIsEnabled, tempCardId and possibly the stored
        // card holder id whenever a token is saved, including the empty one that emptyUserValues
        // writes.
        UserSettings.decodeDataFromStoredToken(context)
    }

    fun getAccessToken(context: Context): String? {
        val preferencesNew = context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
        // The same read pattern is used here and in the refresh-token and name getters: a key
        // present in the current file is decoded; otherwise the legacy file is tried, with the
        // value re-encoded as it is migrated.
        if (preferencesNew.contains(kTokenPrefsName)) {
            var token = preferencesNew.getString(kTokenPrefsName, "")
            token = decode(token) // Decode the token
            return token
        }

        // The key could not be fetched from the new file system
        // Try getting it from the old file system and saving it to the new one
        return handleLegacyStorage(kTokenPrefsName, context, true)
    }

    fun storeRefreshToken(refreshToken: String?, context: Context) {
        context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
            .edit()
            .putString(kRefreshTokenPrefsName, encode(refreshToken)) // Encode the token
            .apply()
    }

    fun getRefreshToken(context: Context): String? {
        val preferencesNew = context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
        if (preferencesNew.contains(kRefreshTokenPrefsName)) {
            var refreshToken = preferencesNew.getString(kRefreshTokenPrefsName, "")
            refreshToken = decode(refreshToken) // Decode the token
            return refreshToken
        }

        // The key could not be fetched from the new file system
        // Try getting it from the old file system and saving it to the new one
        return handleLegacyStorage(kRefreshTokenPrefsName, context, true)
    }

    // User full name
    fun storeFirstName(firstName: String?, context: Context) {
        context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
            .edit()
            .putString(kFirstNamePrefsName, encode(firstName))
            .apply()
    }
    /**
     * A null context falls back to appContext, so this form needs init to have run.
     */
    fun getFirstName(context: Context? = null): String? {

        var mContext = context

        if (mContext == null) {
            mContext = appContext
        }


        // The !! cannot fail here, because mContext is either the caller's context or appContext.
        val preferencesNew = mContext!!.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
        if (preferencesNew.contains(kFirstNamePrefsName)) {
            var firstName = preferencesNew.getString(kFirstNamePrefsName, "")
            firstName = decode(firstName)
            return firstName
        }

        // The key could not be fetched from the new file system
        // Try getting it from the old file system and saving it to the new one
        return handleLegacyStorage(kFirstNamePrefsName, mContext, true)
    }

    fun storeLastName(lastName: String?, context: Context) {
        context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
            .edit()
            .putString(kLastNamePrefsName, encode(lastName))
            .apply()
    }
    fun getLastName(context: Context? = null): String? {

        var mContext = context

        if (mContext == null) {
            mContext = appContext
        }

        val preferencesNew = mContext!!.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)

        if (preferencesNew.contains(kLastNamePrefsName)) {
            var lastName = preferencesNew.getString(kLastNamePrefsName, "")
            lastName = decode(lastName)
            return lastName
        }

        // The key could not be fetched from the new file system
        // Try getting it from the old file system and saving it to the new one
        return handleLegacyStorage(kLastNamePrefsName, mContext, true)
    }

    fun storePhone(phone: String?, context: Context) {
        storeSetting(kPhonePrefsName, phone, context)
    }
    fun getPhone(context: Context?): String {
        return getSetting(kPhonePrefsName, context)
    }

    fun storeEmail(email: String?, context: Context) {
        storeSetting(kEmailPrefsName, email, context)
    }
    fun getEmail(context: Context?): String {
        return getSetting(kEmailPrefsName, context)
    }

    fun getActiveAccount(): String? {
        return getSettingNullAllowed(kActAccount, appContext)
    }

    fun storeActiveAccount(account: String?, context: Context) {
        storeSetting(kActAccount, account, context)
    }
    fun getActiveAccountName(context: Context?): String? {
        return getSettingNullAllowed(kActAccountName, context)
    }

    fun storeActiveAccountName(account: String?, context: Context) {
        storeSetting(kActAccountName, account, context)
    }

    /**
     * Each call parses a fresh object from the stored JSON, so changes to the returned card are
     * lost unless it is passed back to storeActiveCard.
     */
    fun getActiveCard(): se.brisavik.lunch.models.UserCard? {
        val storedActiveCard = getSettingNullAllowed(kActCard, appContext)
        return if (storedActiveCard != null) {
            Gson().fromJson(storedActiveCard, se.brisavik.lunch.models.UserCard::class.java)
        } else {
            null
        }
    }

    /**
     * Gson writes a null card as the text "null", which getActiveCard parses back to null, so
     * storing null clears the card.
     */
    fun storeActiveCard(card: se.brisavik.lunch.models.UserCard?) {
        val cardData = Gson().toJson(card)
        storeSetting(kActCard, cardData, appContext)
    }

    fun getActiveCardId(): String? {
        return getActiveCard()?.processorCardId
    }

    fun getActiveCardName(context: Context?): String? {
        return getActiveCard()?.referenceCode
    }

    fun getActiveCardLastFourDigits(): String? {
        return getActiveCard()?.lastFourDigits
    }

    /**
     * Read-modify-write of the stored JSON. Nothing is written when no active card is stored.
     */
    fun setActiveCardStatus(cardStatus: ServiceModels.CardStatusEnum) {
        var activeCard = getActiveCard()
        if (activeCard != null) {
            activeCard.status = cardStatus
            storeActiveCard(activeCard)
        }
    }

    fun getActiveCardStatus(): ServiceModels.CardStatusEnum? {
        var activeCard = getActiveCard()

        return activeCard?.status
    }

    /**
     * A null value encodes to null, and Android's putString with null removes the key. The next
     * read then falls through to the legacy file.
     */
    private fun storeSetting(settingName: String?, settingValue: String?, context: Context) {
        // Store the key in the new shared preferences
        context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
            .edit()
            .putString(settingName, encode(settingValue)) // Encode the value
            .apply()
    }

    /**
     * Returns "" when context is null, when the name is empty, or when the key is in neither file.
     */
    private fun getSetting(settingName: String?, context: Context?): String {
        if (context != null && !settingName.isNullOrEmpty()) {
            // Try getting the key from the new shared preferences
            val preferencesNew = context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
            if (preferencesNew.contains(settingName)) {
                var settingValue = preferencesNew.getString(settingName, "")
                settingValue = decode(settingValue) // Decode the value
                return settingValue ?: ""
            }

            // The key could not be fetched from the new file system
            // Try getting it from the old file system and saving it to the new one
            return handleLegacyStorage(settingName, context, true) ?: ""
        }
        return ""
    }

    /**
     * Same lookup as getSetting but returns null when nothing is found; a stored "" still comes
     * back as "".
     */
    private fun getSettingNullAllowed(settingName: String?, context: Context?): String? {
        if (context != null && !settingName.isNullOrEmpty()) {
            val preferencesNew = context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
            if (preferencesNew.contains(settingName)) {
                var settingValue = preferencesNew.getString(settingName, "")
                settingValue = decode(settingValue) // Decode the value
                return settingValue
            }

            return handleLegacyStorage(settingName, context, true)
        }
        return null
    }

    /**
     * Most strings are overwritten with "" rather than removed. encode("") stays "", so getters
     * read "" and never fall back to the legacy file.
     */
    fun emptyUserValues(context: Context) {
        UserSettings.storeCardHolderId("", context, true)
        UserSettings.storeAccessToken("", context)
        UserSettings.storeRefreshToken("", context)
        UserSettings.storeFirstName("", context)
        UserSettings.storeLastName("", context)
        UserSettings.storePhone("", context)
        UserSettings.storeEmail("", context)
        UserSettings.storePushNotificationToken("", context)
        UserSettings.storeActiveAccount(null, context)
        UserSettings.storeActiveCard(null)
        UserSettings.storeActiveAccountName(null, context)
        tempUserSSNIsNotInBrisavikSystem = false
        UserSettings.storeTCUrl("", context)
        UserSettings.storePolicyUrl("", context)
        UserSettings.storeSupportUrl("", context)
        tempCurrentLunchKulturVersion = ""
        tempPushTopUpSetting = true
        tempPushLowBalance = true
        tempPushTransactions = true
        tempCardIsEnabled = true
        tempCardId = null
        tempNotificationSubscriptions = null
        SharedPrefGeneralSettings.setBankLoginToken(context, "")
        SecurePrefsHelper.clearAll(context)
    }


    /**
     * Returns null when the key is absent from the old file. Otherwise it reads the key, writes it
     * to the current file (encoded only when encode is true), removes it from the old file and
     * returns the value it read.
     */
    private fun handleLegacyStorage(prefsKey: String?, context: Context, encode: Boolean): String? {
        // Try getting the key from the old shared preferences
        val preferencesOld = context.getSharedPreferences(kLegacyLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
        if (preferencesOld.contains(prefsKey)) {
            // The key exists in the old shared preferences
            // Get the key from the old shared preferences, save it to the new preferences, then remove it from the old preferences
            try { // On failure the key is removed and the error is printed
                // The value is read through ObscuredSharedPreferences wrapped around the same old
                // file, not from preferencesOld directly.
                @Suppress("DEPRECATION") val preferencesOverride = ObscuredSharedPreferences(context, context.getSharedPreferences(kLegacyLoginSettingsPrefsFileName, Context.MODE_PRIVATE))
                val settingValue = preferencesOverride.getString(prefsKey, "")
                //store the key in the new shared preferences
                if (encode) {
                    context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
                        .edit()
                        .putString(prefsKey, encode(settingValue))
                        .apply()
                }
                else {
                    context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
                        .edit()
                        .putString(prefsKey, settingValue)
                        .apply()
                }
                // The removal comes after the new write, so each key is migrated at most once and
                // later reads hit the current file.
                preferencesOld.edit().remove(prefsKey).apply() // Delete the old value
                return settingValue
            } catch (e: Exception) {
                // Delete the value and log the error
                preferencesOld.edit().remove(prefsKey).apply()
                // After a failure the old key is already removed, so the migration is not retried
                // and the method returns null.
                println("I caught: $e")
            }
        }
        return null
    }

    // Values are stored as Base64 of their UTF-8 bytes, prefixed with "X9fhR"
    // to identify this storage format.

    private fun encode(input: String?): String? {
        if (input == null) {
            return null
        }
        if (input == "") {
            return ""
        }

        val bytes = input.toByteArray(Charsets.UTF_8)
        return "X9fhR" + Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    /**
     * Reverses encode: null and "" pass through, and otherwise the five prefix characters are
     * dropped before the Base64 is decoded as UTF-8.
     */
    private fun decode(input: String?): String? {
        if (input == null) {
            return null
        }
        if (input == "") {
            return ""
        }

        // Any input of five characters or fewer decodes to "".
        if (input.length <= "X9fhR".length) {
            return "" // Too short to hold the prefix and a value
        }

        val croppedInput = input.substring(5, input.length) // Remove the "X9fhR" prefix
        // Base64.decode throws IllegalArgumentException on malformed input, and no caller in this
        // object catches it.
        val bytes = Base64.decode(croppedInput, Base64.DEFAULT)
        return String(bytes, Charsets.UTF_8)

    }

    /**
     * Reads the saved access token, splits it on ".", and tries to parse each chunk as URL-safe
     * Base64 JSON to pull out the card state, card id and card holder id.
     */
    fun decodeDataFromStoredToken(context: Context): Boolean {
        val token = getAccessToken(context)

        if (token.isNullOrEmpty()) {
            return false
        }

        // dropLastWhile removes trailing empty pieces; for example, "a.b." splits to ["a", "b"].
        var chunks = token.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()

        // Reset before the loop so that a token with no ACTIVE state leaves the card marked
        // disabled.
        tempCardIsEnabled = false

        for (chunk in chunks) {
            try {


                // A chunk that is not Base64 JSON throws, is logged and is skipped; the other
                // chunks are still read.
                var decoded = Base64.decode(chunk, Base64.URL_SAFE)
                var data = String(decoded, Charset.forName("UTF-8"))

                var jObject = JSONObject(data)

                if (jObject.has("state")) {
                    var state = jObject.getString("state")
                    if (state == "ACTIVE") {
                        tempCardIsEnabled = true
                    }
                }
                if (jObject.has("cardid")) {
                    tempCardId = jObject.getString("cardid")
                }
                if (jObject.has("username")) {
                    var userName = jObject.getString("cardHolderId")
                    // Passing false also updates the previous card holder id.
                    storeCardHolderId(userName, context, false)
                }
            } catch (error: Exception) {
                Log.w("DecodeToken", "Part of the token could not be decoded")
                continue
            }
        }
        return false
    }

    fun isLoggedIn(context: Context): Boolean {
        // loggedIn is a plain Boolean kept outside encode and the legacy migration, and
        // emptyUserValues does not clear it.
        val preferencesNew = context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
        // Stored as a plain Boolean, outside encode and the legacy migration.
        return if (preferencesNew.contains("loggedIn")) {
            preferencesNew.getBoolean("loggedIn", false)
        }
        else {
            false
        }
    }

    fun setLoggedIn(settingValue: Boolean, context: Context) {
        context.getSharedPreferences(kLoginSettingsPrefsFileName, Context.MODE_PRIVATE)
            .edit()
            .putBoolean("loggedIn", settingValue)
            .apply()
    }

    fun storeTCUrl(tcURL: String?, context: Context) {
        storeSetting(kTCUrl, tcURL, context)
    }

    fun getTCUrl(context: Context?): String {
        return getSetting(kTCUrl, context)
    }

    fun storePolicyUrl(policyUrl: String?, context: Context) {
        storeSetting(kPolicyUrl, policyUrl, context)
    }

    fun getPolicyUrl(context: Context?): String {
        return getSetting(kPolicyUrl, context)
    }

    fun storeSupportUrl(supportURL: String?, context: Context) {
        storeSetting(kSupportUrl, supportURL, context)
    }

    fun getSupportUrl(context: Context?): String {
        return getSetting(kSupportUrl, context)
    }

    /**
     * Written by storeCardHolderId on every non-delete store, so it keeps the last real card
     * holder id after logout.
     */
    fun getPreviousCardHolderId(context: Context?): String {
        return getSetting(kPrevUserCHID, context)
    }

    fun storePreviousCardHolderId(cardHolderId: String?, context: Context) {
        storeSetting(kPrevUserCHID, cardHolderId, context)
    }

    /**
     * Each field is stored as its own encoded string in a separate apply, with the version and
     * accepted flag written through toString.
     */
    fun storeCustomPolicyInfo(policy:ServiceModels.CustomPolicy, context: Context) {
        storeSetting(kPolicyText, policy.policyText, context)
        storeSetting(kPolicyTextVersion, policy.policyTextVersion.toString(), context)
        storeSetting(kPolicyAccepted, policy.accepted.toString(), context)
        storeSetting(kPolicyAcceptedDateTime, policy.acceptedDateTime, context)
    }

    fun getCustomPolicyAccepted(context: Context?): Boolean {
        // Kotlin's toBoolean is true only for "true" in any case, so a missing or empty value
        // reads as false.
        return getSetting(kPolicyAccepted, context).toBoolean()
    }

    fun getCustomPolicyText(context: Context?): String {
        return getSetting(kPolicyText, context)
    }

}
