package se.brisavik.lunch.service

import android.app.Activity
import android.util.Log
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.Transaction

/**
 * Loads the active account's transactions, one page at a time.
 */
object LunchService {

    /**
     * Upper-case language code of the device, set before an account is created.
     */
    var language: String = "SV"

    interface TransactionsCallBack {
        fun callBack(transactions: List<Transaction>)
    }

    interface SimpleCallBack {
        fun callBack()
    }

    /**
     * from and to are "yyyy-MM-dd". The callback gets a mutable list (the caller sorts it in
     * place); a non-2xx answer or a failure calls errorCallback instead, and a 401 also posts
     * NoValidRefreshCredentials. Nothing is called back once the activity is finishing.
     */
    fun loadTransactions(
        from: String,
        to: String,
        page: Int,
        pageSize: Int,
        activity: Activity?,
        callback: TransactionsCallBack,
        errorCallback: SimpleCallBack
    ) {
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        service.getTransactions(UserSettings.getActiveAccount(), from, to, page, pageSize)
            .enqueue(object : Callback<List<Transaction>> {
                override fun onResponse(call: Call<List<Transaction>>, response: Response<List<Transaction>>) {
                    if (activity?.isFinishing == true) return
                    val transactions = response.body()
                    if (response.isSuccessful && transactions != null) {
                        callback.callBack(ArrayList(transactions))
                    } else {
                        Log.w("loadTransactions", "Request returned " + response.code())
                        if (response.code() == 401) {
                            EventBus.getDefault().post(
                                ApiMessageEvent("", ApiMessageEvent.ApiState.NoValidRefreshCredentials)
                            )
                        }
                        errorCallback.callBack()
                    }
                }

                override fun onFailure(call: Call<List<Transaction>>, t: Throwable) {
                    Log.w("loadTransactions", "Request error: " + t.message)
                    if (activity?.isFinishing == true) return
                    errorCallback.callBack()
                }
            })
    }
}
