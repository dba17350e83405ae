/*
 * Shows the user's notification preferences fetched from the lunch service and saves them back.
 * The screen stays blocked behind a spinner until the fetch ends. The result is mapped into a
 * NotificationTypes model for the custom view, and every save reads the view's current model and
 * maps it back to the wire form. A banner leads to the system notification settings on Android 13
 * and later while the notification permission is not granted, and onResume re-checks it once the
 * user returns. Preferences are saved on each view state change, on the save button and on
 * destruction.
 */
package se.brisavik.lunch

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.databinding.ActivityNotificationsBinding
import se.brisavik.lunch.models.ExternalNotification
import se.brisavik.lunch.models.NotificationResponseMapper
import se.brisavik.lunch.models.NotificationTypes
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator

class NotificationsActivity : BaseActivity() {

    private lateinit var binding: ActivityNotificationsBinding

    /**
     * Model form used by the view; stays null until the first successful fetch or save.
     */
    private var notificationPreferences: NotificationTypes? = null
    /**
     * Wire form sent to and received from the service; it is assigned by a successful fetch or by
     * each save that has a model.
     */
    private lateinit var preferences: ExternalNotification
    /**
     * Stays false below Android 13, where no runtime check is made, so push counts as available
     * there.
     */
    private var isPostNotificationPermissionMissing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpView()
        getNotificationPreferences()
    }

    private fun setUpView() {
        // Touches stay blocked until the fetch callback runs, since every branch of it ends in
        // hideProgress, with success reaching it through setUpViewWithData.
        showProgress()

        binding.rlNotificationPermission.setOnClickListener {
            goToAppSettings()
        }

        binding.tvSave.setOnClickListener {
            saveNotificationPreferences()
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag comes from checkSelfPermission. onResume repeats the same call, so both
            // places must keep using the same check.
            isPostNotificationPermissionMissing = checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            if (isPostNotificationPermissionMissing) {
                binding.rlNotificationPermission.visibility = View.VISIBLE
            }
        }

        // Each change in the view saves at once, so toggles are persisted without pressing save.
        binding.mncNotifications.setOnStateChangeListener {
            saveNotificationPreferences()
        }
    }

    private fun getNotificationPreferences() {
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val call = service.getNotificationPreferences()

        call.enqueue(object : Callback<ExternalNotification> {
            override fun onResponse(call: Call<ExternalNotification>, response: Response<ExternalNotification>) {
                // Only an exact 200 with a body counts as success; a 204, or a 200 with no body,
                // shows the error toast and leaves the view unfilled.
                if (response.code() == 200 && response.body() != null) {
                    preferences = response.body()!!
                    setUpViewWithData(preferences)
                } else {
                    hideProgress()
                    Toast.makeText(
                        this@NotificationsActivity,
                        this@NotificationsActivity.getString(R.string.status_view_request_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onFailure(call: Call<ExternalNotification>, t: Throwable) {
                hideProgress()
                Toast.makeText(
                    this@NotificationsActivity, this@NotificationsActivity.getString(R.string.error_strings_the_request_to_the_server_failed),
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    private fun setUpViewWithData(preference: ExternalNotification) {
        notificationPreferences = NotificationResponseMapper.toModel(preference)
        // The second argument tells the view whether push can be offered: true when the permission
        // is granted or the device is below Android 13.
        binding.mncNotifications.setUpInformation(notificationPreferences!!,!isPostNotificationPermissionMissing)
        hideProgress()
    }

    private fun saveNotificationPreferences() {
        // The view's current object is the source of truth; if it has none yet, no request is made
        // and the failure message is shown.
        notificationPreferences = binding.mncNotifications.notificationObject
        if (notificationPreferences != null) {
            preferences = NotificationResponseMapper.fromModel(notificationPreferences!!)

            val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
            val call = service.saveNotificationPreferences(preferences)

            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // A successful save is silent; only a non-200 status or a missing body shows a
                    // message.
                    if (response.code() != 200 || response.body() == null) {
                        val message = getString(R.string.notification_save_failure)
                        showSaveResultAlert(message)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    val message = getString(R.string.error_strings_the_request_to_the_server_failed)
                    showSaveResultAlert(message)
                }
            })
        } else {
            val message = getString(R.string.notification_save_failure)
            showSaveResultAlert(message)
        }
    }

    private fun showSaveResultAlert(message: String) {
        Toast.makeText(
            this, message,
            Toast.LENGTH_LONG
        ).show()
    }

    private fun goToAppSettings() {
        // Opens this app's page in the system notification settings; onResume notices a grant when
        // the user comes back.
        val intent: Intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, this.packageName)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // The check runs only while the permission was missing, so after a grant the banner stays
        // hidden and setPushEnabled is not repeated.
        if (isPostNotificationPermissionMissing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isPostNotificationPermissionMissing = checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            if (!isPostNotificationPermissionMissing) {
                binding.rlNotificationPermission.visibility = View.GONE
                binding.mncNotifications.setPushEnabled()
            }
        }
    }

    override fun onDestroy() {
        // Runs before super so the last view state is sent even when no change listener fired.
        saveNotificationPreferences()
        super.onDestroy()
    }

    private fun showProgress() {
        binding.beachBall.isVisible = true
        // FLAG_NOT_TOUCHABLE makes the window ignore all touches, including the back arrow, while
        // the spinner shows.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    private fun hideProgress() {
        binding.beachBall.isGone = true
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
