/*
 * Caches card instances and the physical-card order eligibility in secure preferences. Values are
 * stored through SecurePrefsHelper.saveObject and read back by parsing the stored string with
 * SecurePrefsHelper.gson. The full instance list stays private, so callers only get the first
 * instance whose type is PHYSICAL. An absent key yields an empty list or null rather than an
 * error.
 */
package se.brisavik.lunch.data.storage

import android.content.Context
import se.brisavik.lunch.external.SecurePrefsHelper
import se.brisavik.lunch.models.CardInstance
import se.brisavik.lunch.models.Instance
import se.brisavik.lunch.service.ServiceModels

object CardCacheManager {

    private const val KEY_CARD_INSTANCES = "card_instances"
    private const val KEY_ORDER_PHYSICAL_CARD_ELIGIBILITY = "order_physical_card_eligibility"

    // Save CardInstance list
    fun saveCardInstances(context: Context, instances: List<CardInstance>) {
        SecurePrefsHelper.saveObject(context, KEY_CARD_INSTANCES, instances)
    }

    // Get CardInstance list
    private fun getCardInstances(context: Context): List<CardInstance> {
        return SecurePrefsHelper.getSecurePrefs(context).getString(KEY_CARD_INSTANCES, null)
            ?.let { SecurePrefsHelper.gson.fromJson<List<CardInstance>>(it, CardInstancesTypeToken().type) }
            ?: emptyList()
    }

    // Get PHYSICAL CardInstance
    fun getPhysicalCardInstance(context: Context): CardInstance? {
        // Null when nothing is cached or no instance is PHYSICAL; if several match, list order
        // decides which one is returned.
        return getCardInstances(context).firstOrNull { it.instanceType == Instance.PHYSICAL }
    }

    // Save Card Eligibility object
    fun savePhysicalCardEligibility(context: Context, eligibility: ServiceModels.OrderPhysicalCardEligibility) {
        SecurePrefsHelper.saveObject(context, KEY_ORDER_PHYSICAL_CARD_ELIGIBILITY, eligibility)
    }

    // Get Card Eligibility
    fun getPhysicalCardEligibility(context: Context): ServiceModels.OrderPhysicalCardEligibility? {
        // Returns null if no eligibility was ever saved under this key.
        return SecurePrefsHelper.getSecurePrefs(context).getString(KEY_ORDER_PHYSICAL_CARD_ELIGIBILITY, null)
            ?.let {
                SecurePrefsHelper.gson.fromJson<ServiceModels.OrderPhysicalCardEligibility>(
                    it,
                    PhysicalCardEligibilityTypeToken().type
                )
            }
    }
}
