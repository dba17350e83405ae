/*
 * Gson type token carrying List<CardInstance> for reading cached card instances.
 */
package se.brisavik.lunch.data.storage

import com.google.gson.reflect.TypeToken
import se.brisavik.lunch.models.CardInstance

class CardInstancesTypeToken : TypeToken<List<CardInstance>>()
