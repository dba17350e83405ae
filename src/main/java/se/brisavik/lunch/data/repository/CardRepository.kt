/*
 * Fetches, for the active account and card held in UserSettings, whether a physical card may be
 * ordered. A successful answer is stored through CardCacheManager. The call is asynchronous, so
 * the function returns before the answer arrives, and readers of the cache see the earlier value
 * until then.
 */
package se.brisavik.lunch.data.repository

import android.content.Context
import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.data.storage.CardCacheManager
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels

object CardRepository {

    /**
     * Asks whether a physical card can be ordered for the active card and caches the answer for
     * the settings screen. On an error the cached value is left as it was.
     */
    fun fetchPhysicalCardOrderEligibility(context: Context) {
        val lunchService = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        // The account and card ids are read when the call is made, not when the answer comes back.
        lunchService.getPhysicalCardOrderEligibility(UserSettings.getActiveAccount(), UserSettings.getActiveCardId())
            .enqueue(object : Callback<ServiceModels.OrderPhysicalCardEligibility> {
                override fun onResponse(
                    call: Call<ServiceModels.OrderPhysicalCardEligibility>,
                    response: Response<ServiceModels.OrderPhysicalCardEligibility>
                ) {
                    val eligibility = response.body()
                    // A 2xx reply without a body counts as a failure. For example, a 204 only logs
                    // "Request returned 204".
                    if (response.isSuccessful && eligibility != null) {
                        CardCacheManager.savePhysicalCardEligibility(context, eligibility)
                    } else {
                        Log.w("physicalCardEligibility", "Request returned " + response.code())
                    }
                }

                override fun onFailure(call: Call<ServiceModels.OrderPhysicalCardEligibility>, t: Throwable) {
                    // A throwable without a message is logged with the text null.
                    Log.w("physicalCardEligibility", "Request error: " + t.message)
                }
            })
    }
}
