/*
 * Gson type token carrying List<UserAccount> for reading cached accounts.
 */
package se.brisavik.lunch.data.storage

import com.google.gson.reflect.TypeToken
import se.brisavik.lunch.models.UserAccount

class CachedAccountsTypeToken : TypeToken<List<UserAccount>>()
