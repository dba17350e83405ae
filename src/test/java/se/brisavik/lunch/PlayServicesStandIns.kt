package se.brisavik.lunch

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * Test stand-ins for the two Play services the app reaches through static factories, with no seam of its own:
 * the update manager (Play's own FakeAppUpdateManager) and the fused location client (answers with the platform's
 * last known GPS location, which Robolectric's LocationManager shadow holds). A class that uses them needs
 * `@Config(shadows = [...], instrumentedPackages = [APP_UPDATE, LOCATION])`, which gives it a sandbox (and so a
 * TestHost and stand-in back end) of its own: [pointAtBackend] and [restore] keep lunch.server.url right for it and
 * for the classes run after it.
 */
object PlayServicesStandIns {
    const val APP_UPDATE = "com.google.android.play.core.appupdate"
    const val LOCATION = "com.google.android.gms.location"
    private const val SERVER_URL = "lunch.server.url"

    /** The update manager the app gets next (a fresh one, with no update, when null). */
    var nextUpdateManager: FakeAppUpdateManager? = null

    private val ownUrl: String by lazy { TestHost.backend; System.getProperty(SERVER_URL)!! }
    private var saved: String? = null

    /** Points the app at this sandbox's stand-in back end, reset. */
    fun pointAtBackend() {
        saved = System.getProperty(SERVER_URL)
        System.setProperty(SERVER_URL, ownUrl)
        TestHost.resetBackend()
        nextUpdateManager = null
    }

    fun restore() {
        saved?.let { System.setProperty(SERVER_URL, it) } ?: System.clearProperty(SERVER_URL)
    }

    fun fusedLocationClient(context: Context): FusedLocationProviderClient =
        Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
            when (method.name) {
                "getLastLocation", "getCurrentLocation" ->
                    Tasks.forResult((context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).getLastKnownLocation(LocationManager.GPS_PROVIDER))
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FusedLocationProviderClient
}

@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = PlayServicesStandIns.nextUpdateManager ?: FakeAppUpdateManager(context)
    }
}

@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = PlayServicesStandIns.fusedLocationClient(activity)
    }
}
