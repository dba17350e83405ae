/*
 * Keeps small app-wide values such as flags, the login email, tokens and wallet splash settings in
 * one private SharedPreferences file, each behind a getter and setter that read or write a single
 * key. The methods that take a Context use the caller's, while the parameterless wallet splash
 * accessors get theirs from LunchApplication.getContext(), so they depend on what that call
 * returns. Every setter writes with apply(), which updates the in-memory values at once and saves
 * to disk in the background, so a getter called right after sees the new value. No method checks,
 * counts or links values across keys.
 */
package se.brisavik.lunch.general

import android.content.Context

import se.brisavik.lunch.LunchApplication

object SharedPrefGeneralSettings {

    /**
     * Keys for the wallet splash settings, used only by the parameterless accessors further down.
     */
    private const val wsFrequency = "walletSplashFrequency"
    private const val wsMaxCount = "walletSplashMaxCount"
    private const val wsForceShow = "walletSplashForceShow"
    private const val wsLastShownOn = "walletSplashLastShownOn"
    private const val wsForceLastShownOn = "forceWalletSplashLastShown"
    private const val wsShowCount = "walletSplashShowCount"

    /**
     * Name of the one preferences file every method here opens; renaming it makes every getter
     * return its default, since the old file is no longer read.
     */
    private var sharedPrefGeneralSettingsFileName = "SharedPrefGeneral"
    /**
     * The walk-through flag is stored under the key text alertStatus; changing this text loses
     * values already saved under it.
     */
    private var walkThroughShown = "alertStatus"
    private var newLogin = "newLogin"
    private var loginEmail = "emailLogin"
    private var deepLinkWallet = "deepLinkWallet"
    private var lastActiveTime = "lastActiveTime"

    @JvmStatic
    fun setWalkThroughShown(context: Context, alertStatus: Boolean) {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean(walkThroughShown, alertStatus)
        editor.apply()
    }

    @JvmStatic
    fun isWalkThroughShown(context: Context): Boolean {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        // Returns false when the key was never written or was removed by clearGeneralSharedPrefs.
        return preferences.getBoolean(walkThroughShown, false)
    }

    @JvmStatic
    fun setLogInEmail(context: Context, email: String?) {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // A null email makes putString drop the key, so getLogInEmail then returns an empty
        // string.
        editor.putString(loginEmail, email)
        editor.apply()
    }

    @JvmStatic
    fun getLogInEmail(context: Context): String? {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        // Gives an empty string when nothing is stored; the nullable return type comes from
        // getString's platform type.
        return preferences.getString(loginEmail, "")
    }

    @JvmStatic
    fun setWalletDeepLinkData(context: Context, data: String?) {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString(deepLinkWallet, data)
        editor.apply()
    }

    @JvmStatic
    fun getWalletDeepLinkData(context: Context): String {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        // The elvis fallback turns a possible null from getString into an empty string, so the
        // return type can be non-null.
        return preferences.getString(deepLinkWallet, "") ?: ""
    }


    @JvmStatic
    fun clearGeneralSharedPrefs(context: Context) {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // Only the walk-through flag is removed; the email, tokens, last active time and wallet
        // splash values stay in the file.
        editor.remove(walkThroughShown)
        editor.apply()
    }

    @JvmStatic
    fun setLastActiveTime(context: Context, time: Long) {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // Stored as given with no unit fixed here; getLastActiveTime returns 0 until the first
        // write.
        editor.putLong(lastActiveTime, time)
        editor.apply()
    }

    @JvmStatic
    fun getLastActiveTime(context: Context): Long {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        return preferences.getLong(lastActiveTime, 0)
    }


    private const val bankLoginToken = "bankLoginToken"
    private const val resumedToken = "resumedToken"


    fun setWalletResumeToken(context: Context, data: String) {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        // The chained edit, put and apply does the same as the separate editor steps above, in one
        // expression.
        preferences.edit().putString(resumedToken, data).apply()
    }

    @JvmStatic
    fun getWalletResumeToken(context: Context): String? {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        // Empty string when no resume token has been stored.
        return preferences.getString(resumedToken, "")
    }


    fun setBankLoginToken(context: Context, data: String) {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        preferences.edit().putString(bankLoginToken, data).apply()
    }

    fun getBankLoginToken(context: Context): String? {
        val preferences = context.getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        // Empty string when no bank login token has been stored.
        return preferences.getString(bankLoginToken, "")
    }

    fun getWalletSplashForceShow(): Boolean {
        // Returns false until setWalletSplashForceShow stores true.
        return LunchApplication.getContext().getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE).getBoolean(wsForceShow, false)
    }

    fun setWalletSplashForceShow(value: Boolean) {
        val preferences = LunchApplication.getContext().getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        preferences.edit().putBoolean(wsForceShow, value).apply()
    }

    fun getWalletSplashMaxCount(): Int {
        // Defaults to 5 until setWalletSplashMaxCount stores a value.
        return LunchApplication.getContext().getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE).getInt(wsMaxCount, 5)
    }

    fun setWalletSplashMaxCount(value: Int) {
        val preferences = LunchApplication.getContext().getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        preferences.edit().putInt(wsMaxCount, value).apply()
    }

    fun getWalletSplashFrequency(): Int {
        // Defaults to 35 until setWalletSplashFrequency stores a value.
        return LunchApplication.getContext().getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE).getInt(wsFrequency, 35)
    }

    fun setWalletSplashFrequency(value: Int) {
        val preferences = LunchApplication.getContext().getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        preferences.edit().putInt(wsFrequency, value).apply()
    }

    /**
     * Starts at 0; this object only stores the count, so raising it takes a get followed by
     * setWalletSplashShowCount with the new value.
     */
    fun getWalletSplashShowCount(): Int {
        return LunchApplication.getContext().getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE).getInt(wsShowCount, 0)
    }

    fun setWalletSplashShowCount(value: Int) {
        val preferences = LunchApplication.getContext().getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        preferences.edit().putInt(wsShowCount, value).apply()
    }

    fun getWalletSplashLastShownDate(): Long {
        // 0L means no last-shown value has been stored yet.
        return LunchApplication.getContext().getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE).getLong(wsLastShownOn, 0L)
    }

    fun setWalletSplashLastShownDate(value: Long) {
        val preferences = LunchApplication.getContext().getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        preferences.edit().putLong(wsLastShownOn, value).apply()
    }

    fun getForceWalletSplashLastShown(): Long {
        // 0L until setForceWalletSplashLastShown stores a value; kept under its own key, apart
        // from the plain last-shown value.
        return LunchApplication.getContext().getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE).getLong(wsForceLastShownOn, 0L)
    }

    fun setForceWalletSplashLastShown(value: Long) {
        val preferences = LunchApplication.getContext().getSharedPreferences(sharedPrefGeneralSettingsFileName, Context.MODE_PRIVATE)
        preferences.edit().putLong(wsForceLastShownOn, value).apply()
    }

}
