/*
 * Gson type token for parsing the cached physical card order eligibility.
 */
package se.brisavik.lunch.data.storage

import com.google.gson.reflect.TypeToken
import se.brisavik.lunch.service.ServiceModels

class PhysicalCardEligibilityTypeToken : TypeToken<ServiceModels.OrderPhysicalCardEligibility>()
