package se.brisavik.lunch.general

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import se.brisavik.lunch.R

/**
 * Location permission and location services for one screen. caller registers the permission
 * request (the fragment or activity), activity hosts the dialogs and settings screens.
 */
class LocationPermissionManager(
    private val caller: ActivityResultCaller,
    private val activity: ComponentActivity
) {
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var onGranted: () -> Unit = {}
    private var onDenied: () -> Unit = {}

    /**
     * Must run before the caller is started.
     */
    fun registerPermissionLauncher() {
        permissionLauncher = caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = result.values.any { it }
            GAEventHelper.sendGAEventLocationPermission(activity, if (granted) "accepted" else "rejected", "location_permission_complete")
            if (granted) onGranted() else onDenied()
        }
    }

    fun hasLocationPermissions(context: Context): Boolean =
        PERMISSIONS.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun isLocationEnabled(context: Context): Boolean =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /**
     * Screens pass the callbacks they need. A granted permission reports onPermissionGranted and,
     * depending on location services, onLocationSettingEnabled or onLocationSettingDisabled; a
     * denial reports onPermissionDenied and onLocationPermissionDenied. When onShowRationale is
     * given and the system advises a rationale, it is called instead of asking.
     */
    fun requestLocationPermissions(
        onPermissionGranted: () -> Unit = {},
        onPermissionDenied: () -> Unit = {},
        onShowRationale: (() -> Unit)? = null,
        onLocationSettingEnabled: () -> Unit = {},
        onLocationSettingDisabled: () -> Unit = {},
        onLocationPermissionDenied: () -> Unit = {}
    ) {
        if (onShowRationale != null && PERMISSIONS.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            onShowRationale()
            return
        }
        onGranted = {
            onPermissionGranted()
            if (isLocationEnabled(activity)) onLocationSettingEnabled() else onLocationSettingDisabled()
        }
        onDenied = {
            onPermissionDenied()
            onLocationPermissionDenied()
        }
        GAEventHelper.sendGAEventLocationPermission(activity, event = "location_permission_open")
        permissionLauncher?.launch(PERMISSIONS)
    }

    fun showPermissionSettingsAlert() {
        showSettingsAlert(R.string.location_permission_title, R.string.location_permission_message,
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }

    fun showLocationServicesOffAlert() {
        showSettingsAlert(R.string.location_off_title, R.string.location_off_message,
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * Locations at least MIN_DISTANCE_METERS apart count as changed; no earlier location counts as
     * a change.
     */
    fun hasLocationChanged(oldLocation: Location?, newLocation: Location): Boolean =
        oldLocation == null || oldLocation.distanceTo(newLocation) >= MIN_DISTANCE_METERS

    private fun showSettingsAlert(title: Int, message: Int, intent: Intent) {
        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.generic_strings_ok) { _, _ -> activity.startActivity(intent) }
            .setNegativeButton(R.string.generic_strings_cancel, null)
            .show()
    }

    companion object {
        private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        private const val MIN_DISTANCE_METERS = 100f
    }
}
