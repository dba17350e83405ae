/*
 * Decides where a cold start goes: a session active within the last five minutes resumes in the
 * onboarding wizard or the main screen, and any other start wipes user data, loads remote config
 * and may force an in-app update before moving on to BankID login. Remote config must be set up
 * before `checkUpdates` runs, because it reads `mFirebaseRemoteConfig` with `!!`.
 * `continueToScreen` handles both final destinations. When the launch intent carries a push
 * payload of type RESTAURANT or OFFER, it opens the news screen with the target screen underneath
 * it.
 */
package se.brisavik.lunch

import android.annotation.SuppressLint
import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.CustomSignals
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import se.brisavik.lunch.data.storage.AccountCacheManager
import se.brisavik.lunch.external.GPayHelper
import se.brisavik.lunch.external.PushNotificationsSubscriber
import se.brisavik.lunch.external.TopUpCalendarHelper
import se.brisavik.lunch.general.Constants
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.service.ServiceModels

class SplashActivity : AppCompatActivity() {

    /**
     * The two targets `continueToScreen` can resolve. Only the login target also resets stored
     * user values.
     */
    private enum class Navigation { MAIN_ACTIVITY, LOGIN_BANKID_ACTIVITY }

    /**
     * Set only by `initRemoteConfig`. `checkUpdates` dereferences it with `!!`, so it is non-null
     * only on the path that calls `initRemoteConfig` first.
     */
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Registered in `initUpdates` and passed to the Play update flow. Any result other than
     * RESULT_OK finishes this activity.
     */
    private var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    @SuppressLint("CustomSplashScreen")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // A logged-in session is only resumed if the app was active within the last five minutes
        if (UserSettings.isLoggedIn(this) &&
            System.currentTimeMillis() - SharedPrefGeneralSettings.getLastActiveTime(this) < (1000 * 60 * 5)) {
            // The check above needs elapsed time under 300000 ms (1000 × 60 × 5). For example, a
            // last-active time 4 minutes ago resumes the session, and one 6 minutes ago falls to
            // the else branch.
            val account = AccountCacheManager.getActiveAccount(this)

            // Only an ACTIVE account with no cards, or with no accepted-terms timestamp, goes to
            // onboarding. A null account, or any other status, continues to the main screen.
            if (account != null &&
                account.status == ServiceModels.AccountStatusEnum.ACTIVE &&
                (account.cards.isEmpty() || account.termsAndConditionsAcceptedDateTime.isNullOrEmpty())) {
                val intent = Intent(this, OnboardingWizardActivity::class.java)
                // CLEAR_TASK with NEW_TASK removes this splash from the back stack, so Back cannot
                // return to it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                continueToMainScreen()
            }
        } else {
            // The order matters here: `initRemoteConfig` must run before `initUpdates`, since
            // `initUpdates` calls `checkUpdates`, which reads the config field.
            clearData()

            initRemoteConfig()

            PushNotificationsSubscriber.setupLocalNotifications(this)
            initUpdates()
        }
    }

    private fun initRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(Constants.remoteConfigUpdateProdFrequency)
            .build()
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)

        mFirebaseRemoteConfig!!.setCustomSignals(CustomSignals.Builder()
            .put("environment", "production")
            .build())

        // The fetch is asynchronous and its listener only logs. The reads that follow in this
        // class use whatever values are active at the time they are called.
        mFirebaseRemoteConfig!!.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.i("installStatus", "fetched data")
                }
            }

        // `getAll` returns the currently active keys and values, and these are passed on to the
        // wallet splash settings.
        GeneralHelper.updateWalletSplashVariables(mFirebaseRemoteConfig?.all)
    }

    private fun continueToLoginScreen() {
        continueToScreen(Navigation.LOGIN_BANKID_ACTIVITY)
    }

    private fun continueToMainScreen() {
        continueToScreen(Navigation.MAIN_ACTIVITY)
    }

    /**
     * The launcher is registered during `onCreate`, as AndroidX requires before the activity is
     * started. It must exist before `checkUpdates`, which passes it with `!!`.
     */
    private fun initUpdates() {
        activityResultLauncher =
            this.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode != Activity.RESULT_OK) {
                    finish()
                }
            }
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)

        checkUpdates()
    }

    /**
     * Every branch that does not start the immediate update flow ends in `continueToLoginScreen`.
     * That covers: no forced version, a failed info task, no available update, or a null manager.
     */
    private fun checkUpdates() {
        // Remote config holds a JSON list of version codes that must be updated
        val versionsNeedUpdate = mFirebaseRemoteConfig!!.getString("force_app_updates_android")
        var shouldForceUpdate = false
        if (versionsNeedUpdate.isNotEmpty()) {
            val type = object : TypeToken<List<Int>>() {}.type
            // For example, "[510,516]" forces an update and "[510]" does not. An empty string
            // skips parsing entirely. Gson throws on malformed JSON, and `fromJson` returns null
            // for the JSON literal null.
            shouldForceUpdate = Gson().fromJson<List<Int>>(versionsNeedUpdate, type).contains(516)
        }

        if (shouldForceUpdate) {
            appUpdateManager?.apply {
                appUpdateInfo.addOnCompleteListener { task ->
                    if (task.isSuccessful && task.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        // The IMMEDIATE flow takes over the screen. Nothing here navigates
                        // afterwards. The only follow-up is the launcher callback, which finishes
                        // on a non-OK result.
                        appUpdateManager!!.startUpdateFlowForResult(
                            task.result,
                            activityResultLauncher!!,
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(true).build()
                        )
                    } else continueToLoginScreen()
                }
            } ?: continueToLoginScreen()
        } else continueToLoginScreen()
    }

    private fun continueToScreen(navigation: Navigation) {
        // Login is the default target. `MAIN_ACTIVITY` overrides it.
        var activityClass: Class<*> = LoginMobiltBankidActivity::class.java

        val extras = intent.extras
        when (navigation) {
            Navigation.MAIN_ACTIVITY -> {
                activityClass = MainActivity::class.java
            }
            Navigation.LOGIN_BANKID_ACTIVITY -> {
                // Going to login clears stored user values and marks the welcome screen as shown.
                UserSettings.emptyUserValues(this)
                UserSettings.storeWelcomeScreenShown("true", this)
            }
        }

        // A launch counts as from a push only when extras exist, are non-empty and contain a
        // non-empty "type".
        val isFromPush = extras != null && !extras.isEmpty && !extras.getString("type", "").isNullOrEmpty()

        if (!isFromPush) {
            val intent = Intent(this, activityClass)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            this.startActivity(intent)
        } else {
            Log.i("FCM payload","" + extras)
            // `isFromPush` being true implies `extras` is not null here.
            val typeNotification = extras!!.getString("type", ServiceModels.TypeNotificationEnum.DEFAULT.toString())
            // A "type" that is not a constant name is taken as DEFAULT.
            val notificationType = ServiceModels.TypeNotificationEnum.values().firstOrNull { it.name == typeNotification } ?: ServiceModels.TypeNotificationEnum.DEFAULT
            // Any notification type other than RESTAURANT or OFFER opens the target screen the
            // same way a normal launch does.
            if (notificationType != ServiceModels.TypeNotificationEnum.RESTAURANT && notificationType != ServiceModels.TypeNotificationEnum.OFFER) {
                val intent = Intent(this, activityClass)
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return
            }

            val newsIcon = extras.getString("logo", "")
            val hsObjectID = extras.getString("hubSpotID", "")
            val offerId = extras.getString("offerId", "")

            val newsActivity = Intent(applicationContext, NewsWebViewActivity::class.java)
            newsActivity.putExtra("newsId", hsObjectID)
            newsActivity.putExtra(
                "title",
                extras.getString(
                    "restaurantName",
                    getString(R.string.offers_and_restaurants)
                )
            )
            newsActivity.putExtra("newsIcon", newsIcon)
            newsActivity.putExtra("isFromNotification", true)
            // `&&` binds tighter than `||`, so this reads as "RESTAURANT with a non-empty offerId,
            // or any OFFER". Both cases open the news screen as an offer.
            if (notificationType == ServiceModels.TypeNotificationEnum.RESTAURANT
                && !offerId.isNullOrEmpty() || notificationType == ServiceModels.TypeNotificationEnum.OFFER) {
                newsActivity.putExtra("offerId", offerId)
                newsActivity.putExtra("offerTitle", extras.getString("offerTitle", ""))
                newsActivity.putExtra("newsType", NewsWebViewActivity.HubspotObjectType.OFFER)
            } else {
                val restaurantBrandName = extras.getString("brandName", "")
                val restaurantSiteName = extras.getString("siteName", "")

                newsActivity.putExtra("restaurantBrandName", restaurantBrandName)
                newsActivity.putExtra("restaurantSiteName", restaurantSiteName)
                newsActivity.putExtra("newsType", NewsWebViewActivity.HubspotObjectType.RESTAURANT)
            }
            Log.i("FCM background data", "" + newsActivity.extras)
            // This builds a back stack with the target screen (plus any manifest parents) under
            // the news screen, so Back from the news screen lands on main or login.
            TaskStackBuilder
                .create(this)
                .addNextIntentWithParentStack(Intent(this, activityClass))
                .addNextIntent(newsActivity)
                .startActivities()
        }
    }

    /**
     * Resets login state and the cached values held by the user settings, top-up calendar and
     * wallet helpers, and blanks the stored login email.
     */
    private fun clearData() {
        UserSettings.emptyUserValues(this)
        UserSettings.setLoggedIn(false, this)
        TopUpCalendarHelper.emptyUserValues()
        GPayHelper.emptyUserValues()
        SharedPrefGeneralSettings.setLogInEmail(this, "")
    }
}
