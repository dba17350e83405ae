package se.brisavik.lunch.fragments

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.service.ServiceModels

/**
 * Answer to re-sending the stored contact info unchanged: once the server has it (200), no update
 * is asked for any more in this session.
 */
class PutContactInfoCallback : Callback<ServiceModels.nothingReturn> {
    override fun onResponse(call: Call<ServiceModels.nothingReturn>, response: Response<ServiceModels.nothingReturn>) {
        if (response.code() == 200) {
            UserSettings.contactInfoUpdateRequired = false
        } else {
            Log.i("putContactInfo", "Error while confirming user data: " + response.code())
        }
    }

    override fun onFailure(call: Call<ServiceModels.nothingReturn>, t: Throwable) {
        Log.i("putContactInfo", "Error contacting server: " + t.message)
    }
}
