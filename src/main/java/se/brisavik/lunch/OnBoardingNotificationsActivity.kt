/*
 * Onboarding step that loads the user's notification preferences into the custom view and saves
 * them whenever the view reports a state change. A spinner blocks touches until the fetch callback
 * ends. On Android 13 and later, a banner to the system notification settings appears while the
 * notification permission is missing. onResume hides the banner and enables push in the view once
 * the permission is granted. The register button leaves onboarding for MainActivity in a fresh
 * task. Nothing is saved on destruction, so the change listener is the only save path.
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
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.databinding.ActivityOnboardingNotificationsBinding
import se.brisavik.lunch.models.ExternalNotification
import se.brisavik.lunch.models.NotificationResponseMapper
import se.brisavik.lunch.models.NotificationTypes
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator

class OnBoardingNotificationsActivity : BaseActivity() {

    private lateinit var binding: ActivityOnboardingNotificationsBinding

    /**
     * Model form held by the view; null until loaded or saved.
     */
    private var notificationPreferences: NotificationTypes? = null
    /**
     * Nullable wire form, so the fetch and save paths unwrap it with let or !!.
     */
    private var preferences: ExternalNotification? = null
    /**
     * Stays false below Android 13, where push is treated as available.
     */
    private var isPostNotificationPermissionMissing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Touches stay blocked until every fetch outcome calls hideProgress.
        showProgress()

        // Each change in the view triggers an immediate save, since leaving this screen does not
        // save.
        binding.mncNotifications.setOnStateChangeListener {
            saveNotificationPreferences()
        }

        binding.rlNotificationPermission.setOnClickListener {
            goToAppSettings()
        }

        // ContextCompat does the same check as the activity method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                isPostNotificationPermissionMissing = true
                binding.rlNotificationPermission.visibility = View.VISIBLE
            }
        }

        getNotificationPreferences()

        binding.onBoardingNotificationsRegister.setOnClickListener {
            registerClicked()
        }
    }

    /**
     * Moves on without saving again; earlier changes were already sent by the change listener.
     */
    fun registerClicked() {
        continueToMainScreen()
    }

    private fun getNotificationPreferences() {
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val call = service.getNotificationPreferences()

        call.enqueue(object : Callback<ExternalNotification?> {
            override fun onResponse(call: Call<ExternalNotification?>, response: Response<ExternalNotification?>) {
                // Only an exact 200 with a body fills the view; any other status shows the error
                // toast and leaves the view empty.
                if (response.code() == 200 && response.body() != null) {
                    preferences = response.body()
                    // The body is rechecked through the nullable field before it is mapped into
                    // the view.
                    preferences?.let {
                        setUpViewWithData(it)
                    }
                } else {
                    hideProgress()
                    Toast.makeText(
                        this@OnBoardingNotificationsActivity,
                        this@OnBoardingNotificationsActivity.getString(R.string.status_view_request_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onFailure(call: Call<ExternalNotification?>, t: Throwable) {
                hideProgress()
                Toast.makeText(
                    this@OnBoardingNotificationsActivity, this@OnBoardingNotificationsActivity.getString(R.string.error_strings_the_request_to_the_server_failed),
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    private fun setUpViewWithData(preference: ExternalNotification) {
        notificationPreferences = NotificationResponseMapper.toModel(preference)
        // The second argument is true when push can be offered, that is, when the permission is
        // granted or not required.
        binding.mncNotifications.setUpInformation(notificationPreferences!!,!isPostNotificationPermissionMissing)
        hideProgress()
    }

    private fun saveNotificationPreferences() {
        // Reads the view's current object; if it has none yet, no request is sent and the failure
        // message is shown.
        notificationPreferences = binding.mncNotifications.notificationObject
        if (notificationPreferences != null) {
            // The !! on the request below relies on this assignment just made.
            preferences = NotificationResponseMapper.fromModel(notificationPreferences!!)

            val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
            val call = service.saveNotificationPreferences(preferences!!)

            call.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    // A successful save is silent; only a failed status or an empty body is
                    // reported.
                    if (response.code() != 200 || response.body() == null) {
                        val message = getString(R.string.notification_save_failure)
                        showSaveResultAlert(message)
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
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

    private fun continueToMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK starts MainActivity as the root of a cleared task, so back
        // cannot return to onboarding.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        this.startActivity(intent)
        finish()
    }

    private fun goToAppSettings() {
        val intent: Intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, this.packageName)
        this.startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Re-checks only while the permission was missing; a grant made in settings hides the
        // banner and turns push on in the view once.
        if (isPostNotificationPermissionMissing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                isPostNotificationPermissionMissing = false
                binding.rlNotificationPermission.visibility = View.GONE
                binding.mncNotifications.setPushEnabled()
            }
        }
    }

    private fun showProgress() {
        binding.beachBall.isVisible = true
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while the spinner shows.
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
