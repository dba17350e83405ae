/*
 * Gson type token used to parse the stored active UserAccount.
 */
package se.brisavik.lunch.data.storage

import com.google.gson.reflect.TypeToken
import se.brisavik.lunch.models.UserAccount

class ActiveAccountTypeToken : TypeToken<UserAccount>()
