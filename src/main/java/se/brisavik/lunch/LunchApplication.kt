package se.brisavik.lunch

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import org.greenrobot.eventbus.EventBus
import se.brisavik.lunch.external.GPayHelper
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.service.NetworkStateChanged

/**
 * Holds the app context and analytics handle, and runs the inactivity timer of the logged-in
 * session: after SESSION_WARNING_MS without interaction the last registered screen shows the
 * warning, after SESSION_END_MS it ends the session. Five minutes matches the window in which
 * SplashActivity resumes a session.
 */
class LunchApplication : Application() {
    private val handler = Handler(Looper.getMainLooper())
    private var sessionListener: SessionListener? = null
    private val notifyRunnable = Runnable { if (UserSettings.isLoggedIn(this)) sessionListener?.onSessionEndNotify() }
    private val endRunnable = Runnable { if (UserSettings.isLoggedIn(this)) sessionListener?.onSessionEnd() }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        UserSettings.init(this)
        GPayHelper.init(this)
        // MainActivity shows its no-internet banner on a loss and reloads the tabs when a network is back
        getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = EventBus.getDefault().post(NetworkStateChanged(true))
            override fun onLost(network: Network) = EventBus.getDefault().post(NetworkStateChanged(false))
        })
    }

    /**
     * Only the latest screen is kept, so finished screens are not called back.
     */
    fun registerSessionListener(listener: SessionListener) {
        sessionListener = listener
    }

    fun startUserSession() {
        SharedPrefGeneralSettings.setLastActiveTime(this, System.currentTimeMillis())
        handler.removeCallbacks(notifyRunnable)
        handler.removeCallbacks(endRunnable)
        handler.postDelayed(notifyRunnable, SESSION_WARNING_MS)
        handler.postDelayed(endRunnable, SESSION_END_MS)
    }

    fun onUserInteracted() {
        startUserSession()
    }

    companion object {
        private const val SESSION_WARNING_MS = 4 * 60 * 1000L
        private const val SESSION_END_MS = 5 * 60 * 1000L

        private lateinit var appContext: Context
        lateinit var firebaseAnalytics: FirebaseAnalytics

        fun getContext(): Context = appContext
    }
}
