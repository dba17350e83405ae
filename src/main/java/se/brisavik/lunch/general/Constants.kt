package se.brisavik.lunch.general

import android.graphics.Color

object Constants {
    var kTextBlue = Color.parseColor("#1D419E")
    // Fetch Remote config every hour in stage and every 12 hours in production
    const val remoteConfigUpdateProdFrequency = 12 * 60 * 60L
    /**
     * That is 3600 seconds, against 43200 for production.
     */
    const val remoteConfigUpdateStageFrequency = 1 * 60 * 60L
}
