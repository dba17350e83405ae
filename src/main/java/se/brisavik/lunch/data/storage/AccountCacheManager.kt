/*
 * Keeps the account list, the active account and a terms-accepted flag in secure preferences under
 * three fixed keys. Each save hands its value to SecurePrefsHelper.saveObject. Each getter reads
 * the key's string and parses it with SecurePrefsHelper.gson and a matching TypeToken subclass. A
 * missing key gives an empty list, null or false.
 */
package se.brisavik.lunch.data.storage

import android.content.Context
import se.brisavik.lunch.external.SecurePrefsHelper
import se.brisavik.lunch.models.UserAccount

object AccountCacheManager {

    private const val KEY_ACCOUNTS = "accounts"
    private const val ACTIVE_ACCOUNT = "active_account"
    private const val TERMS_STATUS = "terms_status"

    fun saveAccounts(context: Context, accounts: List<UserAccount>) =
        SecurePrefsHelper.saveObject(context, KEY_ACCOUNTS, accounts)

    /**
     * The type token keeps the element type, so Gson builds UserAccount items rather than untyped
     * maps.
     */
    fun getCachedAccounts(context: Context): List<UserAccount> =
        SecurePrefsHelper.getSecurePrefs(context).getString(KEY_ACCOUNTS, null)
            ?.let { SecurePrefsHelper.gson.fromJson<List<UserAccount>>(it, CachedAccountsTypeToken().type) }
            ?: listOf()

    /**
     * Only the account list is removed; the active account and the terms flag stay stored.
     */
    fun clearAccounts(context: Context) =
        SecurePrefsHelper.remove(context, KEY_ACCOUNTS)

    fun saveActiveAccount(context: Context, account: UserAccount) =
        SecurePrefsHelper.saveObject(context, ACTIVE_ACCOUNT, account)

    fun getActiveAccount(context: Context): UserAccount? =
        SecurePrefsHelper.getSecurePrefs(context).getString(ACTIVE_ACCOUNT, null)
            ?.let { SecurePrefsHelper.gson.fromJson<UserAccount>(it, ActiveAccountTypeToken().type) }

    fun saveTermsAccepted(context: Context, accepted: Boolean) =
        SecurePrefsHelper.saveObject(context, TERMS_STATUS, accepted)

    fun isTermsAccepted(context: Context): Boolean =
        SecurePrefsHelper.getSecurePrefs(context).getString(TERMS_STATUS, null)
            ?.let { SecurePrefsHelper.gson.fromJson<Boolean>(it, TermsAcceptedTypeToken().type) } ?: false
}
