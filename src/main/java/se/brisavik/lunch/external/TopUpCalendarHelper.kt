/*
 * Wraps the lunch top-up endpoints of LunchEndpointsInterface. Each public function builds a
 * service through ServiceGenerator, enqueues one asynchronous Retrofit call, and reports the
 * outcome to a LunchKulturCallbackResponder as a string tag plus a code, which is usually the HTTP
 * status or the failure message. Results that other code reads are kept as shared state on the
 * object: year payloads in a sorted list, month payloads in a map, pending top-ups, and a calendar
 * flag written into UserSettings. getAllTopUpsByMonth fans out into 24 month requests whose
 * answers funnel through monthTopUpsResponder, which counts them and sends one combined result to
 * the caller.
 */
package se.brisavik.lunch.external

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.TopUpsByYear
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels.SetAmountSendPayload
import se.brisavik.lunch.service.ServiceModels.SetSubscriptionsSendPayload
import se.brisavik.lunch.service.ServiceModels.TopUpForMonthSendPayload
import se.brisavik.lunch.service.ServiceModels.TopupsByMonthReceivePayload
import se.brisavik.lunch.service.ServiceModels.getBranchSettingPayload
import se.brisavik.lunch.service.ServiceModels.pendingTopUpResponse

object TopUpCalendarHelper {

    /**
     * Holds at most one payload per topupYear, because getTopUpsByYear removes any entry with the
     * same year before adding. Read it after a getTopUpsByYear success.
     */
    var topUpsByYearPayloads = ArrayList<TopUpsByYear>()
    /**
     * Keyed by "year.month" with no zero padding, so month 3 sits under a key ending in ".3". A
     * refetch of the same month overwrites the entry.
     */
    var topUpsByMonthPayloads = HashMap<String, TopupsByMonthReceivePayload>()

    // These are needed to be able to send just one response back to calling activity on multiple underlying calls
    private var externalResponder: LunchKulturCallbackResponder? = null
    /**
     * Counts the month answers of the current batch, successes and errors alike. The batch target
     * is 24.
     */
    private var numMonthsReceived: Int = 0
    /**
     * Goes false on the first failed month of a batch and stays false until getAllTopUpsByMonth
     * starts the next batch.
     */
    private var allOkWithTopUpsByMonth: Boolean = true
    /**
     * Starts as an empty pendingTopUpResponse. It is replaced only by a 200 answer in
     * getPendingTopUps or by emptyUserValues.
     */
    var pendingTopUps: pendingTopUpResponse = pendingTopUpResponse()

    /**
     * Shared by all 24 month requests of a batch, it turns their separate callbacks into one
     * report to externalResponder.
     */
    private val monthTopUpsResponder: LunchKulturCallbackResponder =
        object : LunchKulturCallbackResponder {
            override fun onResponderSuccess(tag: String, successCode: String) {
                // Only the month tag advances the counter here. getTopUpsByMonth reports success
                // only on HTTP 200, so successCode from that path is always "200".
                if ("getTopUpsByMonth" == tag) {
                    numMonthsReceived++
                    if (successCode != "200") {
                        allOkWithTopUpsByMonth = false
                    }
                }

                // The combined result goes out once, when the counter reaches exactly 24, so every
                // month of the batch has answered.
                if (numMonthsReceived == 24 && externalResponder != null) {
                    // Example: 20 months answer 200 and 4 fail. The counter reaches 24 with the
                    // flag false, so the caller receives a single onResponderError with code "0".
                    if (allOkWithTopUpsByMonth) {
                        externalResponder!!.onResponderSuccess("getTopUpsByMonth", "200")
                    } else {
                        externalResponder!!.onResponderError("getTopUpsByMonth", "0")
                    }
                }
            }

            // Any error, whatever its tag or code, counts as a received month and marks the batch
            // failed. This way network failures still let the counter reach 24.
            override fun onResponderError(tag: String, errorCode: String) {
                allOkWithTopUpsByMonth = false
                numMonthsReceived++
                if (numMonthsReceived == 24 && externalResponder != null) {
                    externalResponder!!.onResponderError("getTopUpsByMonth", "0")
                }
            }
        }

    /**
     * The year string goes to the endpoint as given. With a null responder the list still updates,
     * but no one is told.
     */
    fun getTopUpsByYear(year: String?, responder: LunchKulturCallbackResponder?) {

        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)

        val call = service.getTopUpsByYear(year)

        call.enqueue(object : Callback<TopUpsByYear> {

            override fun onResponse(call: Call<TopUpsByYear>, response: Response<TopUpsByYear>) {
                // A 200 with a null body takes the error branch and reports code "200".
                if (response.code() == 200 && response.body() != null) {
                    // A year fetched again (a new MainActivity fetches both years) replaces its entry,
                    // so index 0 and 1 stay this year and the next.
                    topUpsByYearPayloads.removeAll { it.topupYear == response.body()!!.topupYear }
                    topUpsByYearPayloads.add(response.body()!!)
                    // The list is sorted after every add, which relies on the natural ordering of
                    // TopUpsByYear; only emptyUserValues empties the list.
                    topUpsByYearPayloads.sort()
                    responder?.onResponderSuccess("getTopUpsByYear", "" + response.code())
                } else {
                    responder?.onResponderError("getTopUpsByYear", "" + response.code())
                }
            }

            override fun onFailure(call: Call<TopUpsByYear>, throwable: Throwable) {
                // Kotlin string concatenation turns a null message into the text "null", so the
                // responder then receives "null" as the code.
                responder?.onResponderError("getTopUpsByYear", "" + throwable.message)
            }
        })
    }

    /**
     * Requests every month of actualYear and actualYear + 1, 24 calls in all, and reports once
     * through the given responder when each has answered. The month payloads land in
     * topUpsByMonthPayloads.
     */
    fun getAllTopUpsByMonth(actualYear: Int, responder: LunchKulturCallbackResponder?) {
        // Resetting the count and the flag before issuing requests gives each batch a fresh total.
        // Without it, a later batch would start above 24 and never report.
        numMonthsReceived = 0
        allOkWithTopUpsByMonth = true
        // Stored so monthTopUpsResponder can reach it later. A null responder lets the batch run
        // with no final report.
        externalResponder = responder

        // until excludes the upper bound, so for a year Y the loop visits Y and Y + 1. With months
        // 1 to 12 each, that gives the 24 answers monthTopUpsResponder waits for.
        for (year in actualYear until actualYear + 2) {
            for (month in 1..12) {
                getTopUpsByMonth("" + year, "" + month, monthTopUpsResponder)
            }
        }
    }

    private fun getTopUpsByMonth(
        year: String,
        month: String,
        responder: LunchKulturCallbackResponder?
    ) {

        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)

        val call = service.getTopUpsByYearMonth(year, month)

        call.enqueue(object : Callback<TopupsByMonthReceivePayload> {
            override fun onResponse(
                call: Call<TopupsByMonthReceivePayload>,
                response: Response<TopupsByMonthReceivePayload>
            ) {
                if (response.code() == 200) {
                    val payload = response.body()
                    // The key is built from the same unpadded strings sent to the server, so
                    // readers must build "year.month" the same way to find an entry.
                    topUpsByMonthPayloads.put("$year.$month", payload!!)
                    responder?.onResponderSuccess("getTopUpsByMonth", "" + response.code())
                } else {
                    responder?.onResponderError("getTopUpsByMonth", "" + response.code())
                }
            }

            override fun onFailure(call: Call<TopupsByMonthReceivePayload>, throwable: Throwable) {
                responder?.onResponderError("getTopUpsByMonth", "" + throwable.message)
            }
        })
    }

    /**
     * month, year and selectedOption are widened to Long for the payload. The result goes out
     * under the tag "setTopUpForMonth".
     */
    fun setTopUpForMonth(
        month: Int,
        year: Long,
        selectedOption: Int,
        responder: LunchKulturCallbackResponder?
    ) {

        val payload = TopUpForMonthSendPayload()
        payload.let {
            it.year = year
            it.month = month.toLong()
            it.selectedOption = selectedOption.toLong()
        }

        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)

        val call = service.setTopUpForMonth(payload)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // With a null responder the answer is dropped. Only a 200 counts as success.
                if (responder != null) {
                    if (response.code() == 200) {
                        responder.onResponderSuccess("setTopUpForMonth", "" + response.code())
                    } else {
                        responder.onResponderError("setTopUpForMonth", "" + response.code())
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                responder?.onResponderError("setTopUpForMonth", "" + throwable.message)
            }
        })
    }

    /**
     * Sends the card holder, amount and on/off flag in one payload. The status code or the failure
     * message comes back under "setTopUpAmount".
     */
    fun setTopUpAmount(cardHolderId: String?, enable: Boolean, amount: Int, responder: LunchKulturCallbackResponder?) {

        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)

        val payload = SetAmountSendPayload()
        payload.cardHolderId = cardHolderId
        payload.amount = amount
        payload.enable = enable

        val call = service.setAmount(payload)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (responder != null) {
                    if (response.code() == 200) {
                        responder.onResponderSuccess("setTopUpAmount", "" + response.code())
                    } else {
                        responder.onResponderError("setTopUpAmount", "" + response.code())
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                responder?.onResponderError("setTopUpAmount", "" + throwable.message)
            }
        })
    }

    fun getSubscription(responder: LunchKulturCallbackResponder?) {

        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val call = service.getSubscriptions()

        call.enqueue(object : Callback<SetSubscriptionsSendPayload> {
            override fun onResponse(
                call: Call<SetSubscriptionsSendPayload>,
                response: Response<SetSubscriptionsSendPayload>
            ) {
                // On success the second argument is not the status code. It is "1" when the body's
                // enable is true and "0" otherwise, which includes a null body.
                if (response.code() == 200) {
                    responder?.onResponderSuccess("getSubscription",
                        "" + if (response.body() != null && response.body()!!.enable) 1 else 0
                    )
                } else {
                    responder?.onResponderError("getSubscription", "" + response.code())
                }
            }

            override fun onFailure(call: Call<SetSubscriptionsSendPayload>, throwable: Throwable) {
                responder?.onResponderError("getSubscription", "" + throwable.message)
            }
        })
    }

    /**
     * Sends only the enable flag. The stored value can be read back afterwards with
     * getSubscription.
     */
    fun putSubscription(enable: Boolean, responder: LunchKulturCallbackResponder?) {

        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)

        val payload = SetSubscriptionsSendPayload()
        payload.enable = enable

        val call = service.setSubscriptions(payload)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.code() == 200) {
                    responder?.onResponderSuccess("putSubscription", "" + response.code())
                } else {
                    responder?.onResponderError("putSubscription", "" + response.code())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                responder?.onResponderError("putSubscription", "" + throwable.message)
            }
        })
    }

    /**
     * Unlike the other calls, the responder here is non-null and is told the outcome on every
     * path.
     */
    fun getPendingTopUps(responder: LunchKulturCallbackResponder) {

        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val call = service.getPendingTopUps()

        call.enqueue(object : Callback<pendingTopUpResponse> {
            override fun onResponse(
                call: Call<pendingTopUpResponse>,
                response: Response<pendingTopUpResponse>
            ) {
                if (response.code() == 200) {
                    pendingTopUps = response.body()!!
                    // Callers match on the tag "setPendingTopUp". Non-200 responses and failures
                    // are reported as errors, and pendingTopUps keeps its previous value.
                    responder.onResponderSuccess("setPendingTopUp", response.code().toString())
                } else {
                    responder.onResponderError("setPendingTopUp", response.code().toString())
                }
            }

            override fun onFailure(call: Call<pendingTopUpResponse>, throwable: Throwable) {
                responder.onResponderError("setPendingTopUp", "" + throwable.message)
            }
        })
    }

    fun getAutoSubscriptionEnabled(responder: LunchKulturCallbackResponder?) {

        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val call = service.getBranchSettings()

        call.enqueue(object : Callback<getBranchSettingPayload> {
            override fun onResponse(call: Call<getBranchSettingPayload>, response: Response<getBranchSettingPayload>) {
                if (response.code() == 200) {
                    // As in getSubscription, success carries "1" or "0" from enableSubscribe
                    // instead of the status code.
                    responder?.onResponderSuccess("getAutoSubscriptionEnabled", "" + if( response.body() != null && response.body()!!.enableSubscribe) 1 else 0 )
                } else {
                    responder?.onResponderError("getAutoSubscriptionEnabled", "" + response.code())
                }
            }

            override fun onFailure(call: Call<getBranchSettingPayload>, throwable: Throwable) {
                responder?.onResponderError("getAutoSubscriptionEnabled", "" + throwable.message)
            }
        })
    }

    /**
     * Each read of this Unit property fires a new branch-settings request and returns at once. Its
     * only effect is the later write to UserSettings.disableCalendar.
     */
    val branchSettings: Unit
        get() {

            val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
            val call = service.getBranchSettings()

            call.enqueue(object : Callback<getBranchSettingPayload> {
                override fun onResponse(call: Call<getBranchSettingPayload>, response: Response<getBranchSettingPayload>) {
                    // Non-200 answers, a null body and failures leave UserSettings.disableCalendar
                    // unchanged, and no caller is notified.
                    if (response.code() == 200 && response.body() != null) {
                       UserSettings.disableCalendar = response.body()!!.disableCalendar
                    }
                }

                override fun onFailure(call: Call<getBranchSettingPayload>, throwable: Throwable) {
                }
            })
        }

    /**
     * Clears the year list and resets pendingTopUps to a fresh empty response.
     * topUpsByMonthPayloads and the batch counters are left as they are.
     */
    fun emptyUserValues() {
        topUpsByYearPayloads.clear()
        pendingTopUps = pendingTopUpResponse()
    }
}
