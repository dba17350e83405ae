/*
 * Stores arbitrary values as JSON strings in an encrypted SharedPreferences file, with key names
 * encrypted by AES256-SIV and values by AES256-GCM. Every call reopens that file through
 * getSecurePrefs, which gets or creates the master key first. saveObject serializes with the
 * shared Gson instance and getObject parses the stored string back into the reified type.
 */
package se.brisavik.lunch.external

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SecurePrefsHelper {
    private const val PREF_NAME = "app_secure_prefs"
    val gson = Gson()

    fun getSecurePrefs(context: Context): SharedPreferences {
        val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        return EncryptedSharedPreferences.create(
            PREF_NAME,
            masterKey,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun <T> saveObject(context: Context, key: String, obj: T) {
        val json = gson.toJson(obj)
        getSecurePrefs(context).edit().putString(key, json).apply()
    }

    inline fun <reified T> getObject(context: Context, key: String): T? {
        // A key that was never saved, or was removed, yields null here instead of an error.
        val json = getSecurePrefs(context).getString(key, null) ?: return null

        // Primitives and strings are read directly; other types keep their generic info through a TypeToken
        return if (T::class.java.isPrimitive || T::class.java == String::class.java) {
            gson.fromJson(json, T::class.java)
        } else {
            // The anonymous TypeToken subclass keeps T's type arguments, so a List<String> is not
            // read back as a raw list.
            val type = object : TypeToken<T>() {}.type
            gson.fromJson<T>(json, type)
        }
    }

    fun remove(context: Context, key: String) {
        // commit writes synchronously, while saveObject and clearAll queue their writes with
        // apply.
        getSecurePrefs(context).edit().remove(key).commit()
    }

    fun clearAll(context: Context) {
        getSecurePrefs(context).edit().clear().apply()
    }
}
