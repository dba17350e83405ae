/*
 * Gson type token used to parse the stored terms-accepted Boolean.
 */
package se.brisavik.lunch.data.storage

import com.google.gson.reflect.TypeToken

class TermsAcceptedTypeToken : TypeToken<Boolean>()
