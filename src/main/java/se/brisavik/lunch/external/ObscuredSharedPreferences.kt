package se.brisavik.lunch.external

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads the legacy preferences file for UserSettings' one-time migration. Values are returned as
 * stored.
 */
@Deprecated("Only for migrating the legacy preferences file")
class ObscuredSharedPreferences(context: Context, private val delegate: SharedPreferences) {
    fun getString(key: String?, defValue: String?): String? = delegate.getString(key, defValue)
}
