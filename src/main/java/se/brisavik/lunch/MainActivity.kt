/*
 * Hosts the main screen behind a bottom navigation bar, swapping four tab fragments in one
 * container by attaching and detaching them, and sends users without a stored access token to the
 * login screen. On start-up, setUpView loads cached accounts and cards into companion-object lists
 * that other classes can read, then wires the card switcher, rating prompt, remote config, in-app
 * updates, notification permission and wallet actions. A wallet verification request arrives as an
 * intent action carrying four digits. Those digits are stored, matched against cached cards, and
 * answered by returning an activation code to the calling app through setResult and finish.
 * EventBus events, received between onStart and onStop, drive logout, the offline banner, profile
 * navigation and account or card refreshes.
 */
package se.brisavik.lunch

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.noelchew.ncapprating.library.NcAppRating
import com.noelchew.ncapprating.library.NcAppRatingConfig
import com.noelchew.ncapprating.library.NcAppRatingListener
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.brisavik.lunch.data.repository.AccountRepository
import se.brisavik.lunch.data.storage.AccountCacheManager
import se.brisavik.lunch.databinding.ActivityMainBinding
import se.brisavik.lunch.external.GPayHelper
import se.brisavik.lunch.external.LunchKulturCallbackResponder
import se.brisavik.lunch.external.PushNotificationsSubscriber
import se.brisavik.lunch.external.TopUpCalendarHelper
import se.brisavik.lunch.fragments.BalanceFragment
import se.brisavik.lunch.fragments.MobilePayFragment
import se.brisavik.lunch.fragments.TopUpCalendarFragment
import se.brisavik.lunch.fragments.TransactionsFragment
import se.brisavik.lunch.general.Constants
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.ProgressDialogHelper
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.MessageEvent
import se.brisavik.lunch.models.UserAccount
import se.brisavik.lunch.models.UserCard
import se.brisavik.lunch.service.ApiMessageEvent
import se.brisavik.lunch.service.NetworkStateChanged
import se.brisavik.lunch.service.UserSettingsEvent
import se.brisavik.lunch.views.MainTabInteraction
import se.brisavik.lunch.views.dialogs.GooglePaySplashDialog
import se.brisavik.lunch.views.dialogs.SwitchCardDialog

/**
 * Implements the responder, balance-fragment, tab and GPay listener callbacks so fragments and
 * helpers can call back into it. Selection state for accounts and cards is split between these
 * instance fields and the companion object.
 */
class MainActivity : BaseActivity(), LunchKulturCallbackResponder, BalanceFragment.BalanceFragmentInteraction,
    MainTabInteraction, GPayHelper.GPayListener {
    /**
     * Inflated in onCreate before selectFragment or setUpView touch any view, so it must stay the
     * first thing assigned there.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Tab fragments are created lazily by selectFragment the first time their tab is chosen, then
     * kept while detached so each tab keeps its state. After a restore they are found again by tag
     * instead.
     */
    private var transactionsFrag: TransactionsFragment? = null
    private var topUpCalendarFrag: TopUpCalendarFragment? = null
    private var balanceFrag: BalanceFragment? = null
    private var mobilePayFrag: MobilePayFragment? = null

    /**
     * The fragment now attached in the container. selectFragment detaches it before attaching the
     * next one, and back handling reads it to decide between leaving and returning to the balance
     * tab.
     */
    private var currentFragment: Fragment? = null
    /**
     * Holds the menu item id of the selected tab, not its index, because onCreate restores it with
     * menu.findItem.
     */
    private var selectedItem = 0
    /**
     * Built in setUpView. It is shown when in-app activation starts and dismissed by either
     * responder callback for the activation tag.
     */
    private var progressDialog: AlertDialog? = null

    // popups stuff
    private var selectedAccountPositionTemp = -1
    /**
     * Indexes into accountList and cardList handed to SwitchCardDialog. indexOfFirst leaves -1
     * when the active item is not in the list, and the initial 0 stays when nothing is active.
     */
    private var selectedAccountPosition = 0
    private var selectedCardPosition = 0
    /**
     * Copy of selectedCard taken whenever cards are loaded or refreshed, alongside
     * selectedCardPositionTemp.
     */
    var selectedCardTemp: UserCard? = null
    private var selectedCardPositionTemp = 0

    // For choosing the login page
    private var chosenLoginActivity: Class<*> = LoginMobiltBankidActivity::class.java

    /**
     * Assigned in setUpView. checkUpdates dereferences it with !!, so checkUpdates may only run
     * after setUpView has set it.
     */
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    // Creates instance of the manager.
    private var appUpdateManager: AppUpdateManager? = null

    // Create a listener to track request state updates.
    private var installStateUpdatedListener: InstallStateUpdatedListener? = null

    /**
     * The grant or denial is not acted on; the launcher exists only to show the system dialog.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
    /**
     * Receives the result of the Play update flow. If the result carries data and its code is
     * neither RESULT_OK nor RESULT_CANCELED, checkUpdates runs again to offer the update once
     * more; OK and CANCELED end the flow here.
     */
    private val updateLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        result.data ?: return@registerForActivityResult
        if (result.resultCode != RESULT_OK && result.resultCode != RESULT_CANCELED) checkUpdates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        GPayHelper.setUpGPay(this, this)
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is and goes away with it.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // determine which bottom nav item should be selected
        val defaultSelectedItem: MenuItem
        // On restore the FragmentManager has already re-created the tab fragments. Looking them up
        // by tag, which is the menu item id as a string just as selectFragment uses when adding,
        // stops selectFragment from adding duplicates.
        if (savedInstanceState != null) {
            selectedItem = savedInstanceState.getInt(SELECTED_BOTTOM_NAV_ITEM, 0)
            defaultSelectedItem = binding.bottomNavigationView.menu.findItem(selectedItem)
            // The fragment manager has brought the tab fragments back; they are taken up, not added again.
            balanceFrag = supportFragmentManager.findFragmentByTag("${R.id.bottom_menu_balance}") as BalanceFragment?
            topUpCalendarFrag = supportFragmentManager.findFragmentByTag("${R.id.bottom_menu_calendar}") as TopUpCalendarFragment?
            mobilePayFrag = supportFragmentManager.findFragmentByTag("${R.id.bottom_menu_mobilepay}") as MobilePayFragment?
            transactionsFrag = supportFragmentManager.findFragmentByTag("${R.id.bottom_menu_transactions}") as TransactionsFragment?
            currentFragment = supportFragmentManager.findFragmentById(R.id.container_fragment)
        } else {
            // A fresh start always shows the first menu item.
            defaultSelectedItem = binding.bottomNavigationView.menu.getItem(0)
        }
        // The tab is attached before setUpView runs, so a fragment is attached even when setUpView
        // then redirects to login.
        selectFragment(defaultSelectedItem)

        // The wallet app's app-to-app verification request carries the card's last four digits.
        if (intent.action == "se.brisavik.lunch.action.ACTIVATE_TOKEN") {
            // Stored so that getInAppActivationCode, reached from setUpView below, can look for
            // the matching card; the extra is stored as read, even when absent.
            SharedPrefGeneralSettings.setWalletDeepLinkData(this, intent.getStringExtra(Intent.EXTRA_TEXT))
            GeneralHelper.logInAnalytics("wallet_verification_redirect_from_wallet_app", null)
        }
        setUpView()
    }

    /**
     * Runs once per onCreate. initAccountAndCardData comes first because getInAppActivationCode,
     * reached through initWalletActions at the end, searches accountList and uses progressDialog.
     */
    private fun setUpView() {
        initAccountAndCardData()

        val accessToken = UserSettings.getAccessToken(this)
        UserSettings.getRememberMe(this)
        // A non-empty token leads to onLogin; a null or empty one opens login and finishes. finish
        // does not return, so the rest of this set-up still runs in that case.
        when (accessToken.isNullOrEmpty()) {
            false -> onLogin()
            else -> {
                // If the user is not logged in, show the login page. Add flags so that the user cannot navigate back to main
                val intentToLoginActivity = Intent(this, chosenLoginActivity)
                intentToLoginActivity.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intentToLoginActivity)
                finish()
            }
        }

        // Built here but shown only when getInAppActivationCode starts an activation.
        progressDialog =
            ProgressDialogHelper.setProgressDialog(this, getString(R.string.card_verification_in_progress))
        // Installed after the first selectFragment call. Later assignments to selectedItemId
        // elsewhere in this class reach selectFragment through this listener.
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            selectFragment(item)
            true
        }

        // check if app was open from a notification
        if (actionFromNotification != null) {
            // Handled once and then cleared; the value lives in the companion object, so clearing
            // it stops a later MainActivity instance from acting on it again.
            if (actionFromNotification!!.isNotEmpty()) {
                processActionFromNotification(
                    actionFromNotification,
                    binding.bottomNavigationView.menu
                )
                actionFromNotification = null
            }
        }

        // hide the MobilePay tab
        binding.bottomNavigationView.menu.findItem(R.id.bottom_menu_mobilepay).isVisible = false

        binding.ivProfile.setOnClickListener {
            onProfileButtonClick()
        }
        binding.ivCards.setOnClickListener {
            showSwitchCardAlert()
        }

        // rating
        val appRatingListener: NcAppRatingListener = object : NcAppRatingListener {
            override fun onShowFeedbackDialog(rating: Int) {}
            override fun onOpenMarket(rating: Int) {
                ratePlayStore()
            }

            override fun onCancelClicked() {}
            override fun onNoClicked() {}
        }

        val config = NcAppRatingConfig(
            14,
            10,
            4,
            appRatingListener
        )
        config.setTitle(R.string.rating_title)
        config.setMessage(R.string.rating_message)
        config.yesButtonText = R.string.rating_positive
        config.noButtonText = R.string.rating_negative
        config.cancelButtonText = R.string.rating_nuetral

        // Init
        val ncAppRating = NcAppRating(
            this,
            config
        )

        // Increase the no. of app launch and show dialog
        ncAppRating.showRateDialogIfNeeded(R.style.AlertDialogTheme)
        // fetchAndActivate completes asynchronously. checkUpdates and updateWalletSplashVariables
        // below read whatever values are active at that moment, which on this launch may still be
        // the previously activated ones.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(Constants.remoteConfigUpdateProdFrequency)
            .build()
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig!!.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.i("installStatus", "fetched data")
                }
            }
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)

        // Create a listener to track request state updates.
        installStateUpdatedListener = InstallStateUpdatedListener { state ->
            Log.i("installStatus", "" + state.installStatus())
            // Show module progress, log state, or install the update.
            if (state.installStatus() == InstallStatus.DOWNLOADED) // After the update is downloaded, show a notification
            // and request user confirmation to restart the app.
                popupSnackBarForCompleteUpdate() else if (state.installStatus() == InstallStatus.INSTALLED) {
                removeInstallStateUpdateListener()
            } else Log.i("installError", "" + state.installErrorCode())
        }

        // Before starting an update, register a listener for updates.
        appUpdateManager!!.registerListener(installStateUpdatedListener!!)

        // notification permission
        askNotificationPermission()

        // Both calls depend on remote config being set above; initWalletActions also needs
        // accountList and progressDialog, which were filled earlier in this method.
        initWalletActions()
        checkUpdates()
        // Passes every active remote config value, or null if the config field was never set.
        GeneralHelper.updateWalletSplashVariables(mFirebaseRemoteConfig?.all)
    }

    /**
     * Each recognised action opens a screen or switches tab and returns at once. A null or
     * unrecognised action falls through to the log line. getItem takes a menu position, not an
     * item id, so getItem(0) and getItem(2) change meaning if the menu order changes.
     */
    private fun processActionFromNotification(
        action: String?,
        bottomMenu: Menu
    ) {
        if (action != null) {
            when (action) {
                "TEST_CONFIRMATION" -> {
                    // The extras are fixed strings given to ConfirmationActivity under the keys
                    // title, message, buttonText and operation.
                    val intent = Intent(this, ConfirmationActivity::class.java)
                    intent.putExtra("title", "falafel")
                    intent.putExtra("message", "falafel message")
                    intent.putExtra("buttonText", "falafel button txt")
                    intent.putExtra("operation", "blockCard")
                    startActivity(intent)
                    return
                }
                "RECEIVE_TOPUP" -> {
                    selectFragment(bottomMenu.getItem(0))
                    return
                }
                "TRANSACTION" -> {
                    binding.bottomNavigationView.selectedItemId = R.id.bottom_menu_transactions
                    return
                }
                "LUNCHBACK" -> {
                    selectFragment(bottomMenu.getItem(2))
                    return
                }
                "MOBILE_PAY" -> {
                    binding.bottomNavigationView.selectedItemId = R.id.bottom_menu_mobilepay
                    return
                }
                "LOW_BALANCE" -> {
                    selectFragment(bottomMenu.getItem(0))
                    return
                }
            }
        }
        Log.i(
            "processActionFromNotif",
            "Action from received notification not recognised: $action"
        )
    }

    /**
     * Events are received only between onStart and onStop. Non-sticky events posted while the
     * activity is stopped are missed, while the sticky MessageEvent is delivered on registration.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApiMessageEvent) {
        // Losing valid refresh credentials ends the session the same way as a user logout.
        if (event.state == ApiMessageEvent.ApiState.NoValidRefreshCredentials) {
            logout()
        }
    }

    /**
     * The companion fields outlive this activity, so they are reset here. accountList is not
     * cleared here, but initAccountAndCardData clears it on the next setUpView.
     */
    private fun logout() {
        clearData()
        actionFromNotification = null
        openLoginActivity()
        selectedAccount = null
        selectedCard = null
        cardList.clear()
    }

    private fun openLoginActivity() {
        // If the user is not logged in, show the login page. Add flags so that the user cannot navigate back to main
        val intentToLoginActivity = Intent(this, chosenLoginActivity)
        // CLEAR_TASK with NEW_TASK leaves login as the only activity in the task, so back cannot
        // return here.
        intentToLoginActivity.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intentToLoginActivity)
        finish()
    }

    override fun onDestroy() {
        // Unregisters the install listener before the activity is torn down, so it cannot post a
        // snackbar to a destroyed view.
        removeInstallStateUpdateListener()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the menu item id, which onCreate turns back into a MenuItem with findItem.
        outState.putInt(SELECTED_BOTTOM_NAV_ITEM, selectedItem)
        super.onSaveInstanceState(outState)
    }

    /**
     * Builds one transaction: it adds the chosen fragment on first use, tagged with the item id,
     * then detaches the current fragment, attaches the chosen one and commits. For example, going
     * from balance to transactions the first time adds TransactionsFragment, detaches
     * BalanceFragment and attaches TransactionsFragment. An unknown item id leaves frag null, so
     * only selectedItem changes and the transaction is never committed.
     */
    private fun selectFragment(item: MenuItem) {
        var frag: Fragment? = null
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        when (item.itemId) {
            R.id.bottom_menu_balance -> {
                if (balanceFrag == null) {
                    balanceFrag = BalanceFragment()
                    fragmentTransaction.add(R.id.container_fragment, balanceFrag!!, "${item.itemId}")
                }
                frag = balanceFrag
                binding.tvTitle.text = getString(R.string.bottom_navigation_balance)
            }
            R.id.bottom_menu_calendar -> {
                if (topUpCalendarFrag == null) {
                    topUpCalendarFrag = TopUpCalendarFragment()
                    fragmentTransaction.add(R.id.container_fragment, topUpCalendarFrag!!, "${item.itemId}")
                }
                frag = topUpCalendarFrag
                binding.tvTitle.text = getString(R.string.navigation_calendar)
            }
            R.id.bottom_menu_mobilepay -> {
                if (mobilePayFrag == null) {
                    mobilePayFrag = MobilePayFragment()
                    fragmentTransaction.add(R.id.container_fragment, mobilePayFrag!!, "${item.itemId}")
                }
                frag = mobilePayFrag
                binding.tvTitle.text = getString(R.string.mobile_wallet)
            }
            R.id.bottom_menu_transactions -> {
                if (transactionsFrag == null) {
                    transactionsFrag = TransactionsFragment()
                    fragmentTransaction.add(R.id.container_fragment, transactionsFrag!!, "${item.itemId}")
                }
                frag = transactionsFrag
                binding.tvTitle.text = getString(R.string.bottom_navigation_transactions)
            }
        }
        selectedItem = item.itemId
        if (frag != null) {
            // Detaching keeps the fragment in the manager but destroys its view; attaching it
            // again rebuilds the view with its fields kept.
            if (currentFragment != null) fragmentTransaction.detach(currentFragment!!)
            fragmentTransaction.attach(frag)
            // commit() schedules the change asynchronously and throws IllegalStateException if
            // called after the state has been saved, so callers must run before
            // onSaveInstanceState.
            fragmentTransaction.commit()
            currentFragment = frag
        }
    }

    /**
     * Shows the offline banner when the connection drops. When it returns, the banner is hidden
     * and RegainedInternetAccess is posted with an empty message so subscribers can react to the
     * restored connection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NetworkStateChanged) {
        if (!event.isInternetConnected) {
            showNoInternetStatusView()
        } else {
            hideNoInternetStatusView()
            EventBus.getDefault()
                .post(ApiMessageEvent("", ApiMessageEvent.ApiState.RegainedInternetAccess))
        }
    }

    private fun showNoInternetStatusView() {
        binding.noInternetStatusView.visibility = View.VISIBLE
    }

    private fun hideNoInternetStatusView() {
        binding.noInternetStatusView.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Request codes 997, 998 and 999 are the wallet creation and push provisioning results
        // handled by GPayHelper; all others go to the default handling.
        if (requestCode == GPayHelper.REQUEST_CODE_CREATE_WALLET || requestCode == GPayHelper.REQUEST_CODE_PUSH_TOKENIZE_RESUME || requestCode == GPayHelper.REQUEST_CODE_PUSH_TOKENIZE) {
            GPayHelper.handlePushProvisioningResults(
                this,
                requestCode,
                resultCode,
                intent
            )
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Only the GPayActivationCode tag is handled. successCode is the activation code sent back to
     * the wallet app, and sending it finishes this activity.
     */
    override fun onResponderSuccess(tag: String, successCode: String) {
        when (tag) {
            "GPayActivationCode" -> {
                passActivationDataToWalletApp(activationCode = successCode, isApproved = true)
                GeneralHelper.logInAnalytics("wallet_verification_initiation_data", null)
                progressDialog?.dismiss()
            }
        }
    }

    /**
     * Dismisses the progress dialog and shows the failure alert; its OK button sends isApproved
     * false back to the wallet app.
     */
    override fun onResponderError(tag: String, errorCode: String) {
        when (tag) {
            "GPayActivationCode" -> {
                progressDialog?.dismiss()
                val verificationFailedMessage = getString(R.string.in_app_verification_error)
                showInAppVerificationFailedAlert(
                    verificationFailedMessage,
                    "Verification failed with error -> $errorCode",
                    "wallet_verification_initiation_data_error"
                )
            }
        }
    }

    private fun onLogin() {
        // The stored token is decoded before the notification settings and top-up requests that
        // follow.
        UserSettings.decodeDataFromStoredToken(this)
        PushNotificationsSubscriber.retrieveAllNotificationSettingsFromServer(this)

        //get top ups info for the calendar
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // until excludes its end, so for current year Y this requests top-ups for Y and Y+1 only.
        for (i in year until (year + 2)) {
            TopUpCalendarHelper.getTopUpsByYear(i.toString(), null)
        }
    }

    override fun onViewAllClicked() {
        // Setting selectedItemId goes through the bar's listener, so selectFragment runs and the
        // highlighted item matches. The same holds for the other navigation callbacks below.
        binding.bottomNavigationView.selectedItemId = R.id.bottom_menu_transactions
    }

    override fun onProfileButtonClick() {
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
    }

    override fun navigateToWallet() {
        binding.bottomNavigationView.selectedItemId = R.id.bottom_menu_mobilepay
    }

    override fun navigateToTopUp() {
        binding.bottomNavigationView.selectedItemId = R.id.bottom_menu_calendar
    }

    private fun ratePlayStore() {
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        // The market: URI needs a store app; without one, ActivityNotFoundException leads to the
        // web listing instead.
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /**
     * The channel is created on every call. The permission flow applies only on Android 13 and
     * later: nothing happens if the permission is granted, a snackbar pointing to settings appears
     * when the system says a rationale should be shown, and otherwise the system dialog is
     * launched.
     */
    private fun askNotificationPermission() {
        // This is only necessary for API level >= 26
        createNotificationChannel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // FCM SDK (and your app) can post notifications.
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // This screen normally appears when the user has not disabled the request,
                    // but has denied the app permission to send notifications.
                    navigateToSettings()
                } else {
                    // This is the direct approach to show the permission dialog to the user
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    /**
     * The snackbar action opens the system app-details screen for the package URI built below, in
     * a new task.
     */
    private fun navigateToSettings() {
        Snackbar.make(
            binding.rootView,
            getString(R.string.notification_permission),
            Snackbar.LENGTH_LONG
        ).setAction(getString(R.string.bottom_navigation_settings)) {
            // Build the intent that displays the App settings screen.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri: Uri = Uri.fromParts(
                "package",
                "se.brisavik.lunchkultur", null
            )
            intent.data = uri
            startActivity(intent)
        }.show()
    }

    /**
     * Creates notification channel for notifications from ePassi.
     */
    private fun createNotificationChannel() {
        // Create channel to show notifications.
        val channelId = "PushNotificationsFromEpassi"
        val channelName = getString(R.string.notification_channel_name)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.createNotificationChannel(
            NotificationChannel(
                channelId,
                channelName, NotificationManager.IMPORTANCE_DEFAULT
            )
        )
    }

    /**
     * Rebuilds account and card state from the local cache. The card list comes from the active
     * account and the active card from UserSettings, and the popup positions are recomputed with
     * indexOfFirst. The lists are cleared first so repeated calls, such as after a RefreshAccounts
     * event, do not add duplicates.
     */
    private fun initAccountAndCardData() {
        accountList.clear()
        cardList.clear()
        selectedAccount = null
        selectedCard = null
        // fetch locally stored accounts and cards
        accountList.addAll(AccountCacheManager.getCachedAccounts(this))
        selectedAccount = AccountCacheManager.getActiveAccount(this)
        selectedAccountTemp = selectedAccount
        if (selectedAccount != null) {
            // update the account position used in the popup (-1 if not found)
            selectedAccountPosition = accountList.indexOfFirst { it.id == selectedAccount!!.id }
            selectedAccountPositionTemp = selectedAccountPosition
            if (selectedAccount != null) {
                if (selectedAccount!!.cards != null && selectedAccount!!.cards.isNotEmpty()) {
                    // fetch card list from the selected account (but select the active card)
                    cardList.addAll(selectedAccount!!.cards)
                    selectedCard =
                        UserSettings.getActiveCard()
                    selectedCardTemp = selectedCard
                    if (selectedCard != null) {
                        // update the select card position variable used in the popup (-1 if not found)
                        selectedCardPosition = cardList.indexOfFirst { it.id == selectedCard!!.id }
                        selectedCardPositionTemp = selectedCardPosition
                    }
                }
            }
        }

        // don't show cards button if user only has 1 account with 1 card
        if (accountList.size == 1 && selectedAccount?.cards != null && selectedAccount!!.cards.size <= 1) {
            binding.ivCards.visibility = View.GONE
        } else {
            binding.ivCards.visibility = View.VISIBLE
        }
    }

    // wallet app actions
    private fun initWalletActions() {
        val wallet4Digits = SharedPrefGeneralSettings.getWalletDeepLinkData(this)
        getInAppActivationCode()
        if (wallet4Digits.isEmpty()) {
            if (GeneralHelper.showWalletSplash()) {
                GPayHelper.shouldShowAddToWalletButton {
                    if (it) showAddToGPayAlert()
                }
            }
        }
    }

    /**
     * Replaces cardList with the fetched cards. It then selects the card whose processorCardId
     * equals cardId, or else the first card, and saves it, which posts CardChanged. For example,
     * with cards A, B, C and cardId equal to B's processorCardId, B is saved at position 1. With
     * an empty list, selectedCard stays null and no event is posted.
     */
    private fun refreshCardData(refreshedCardList: List<UserCard>, cardId: String?) {
        // clear card list and make the selected card null
        cardList.clear()
        selectedCard = null
        cardList.addAll(refreshedCardList)
        if (selectedCard == null) {
            // try setting the selectedCard automatically if it's null and the card list is not empty
            if (cardList.isNotEmpty()) {
                var position = 0
                var cardToSelect = cardList[0]

                for (i in cardList.indices) {
                    if (cardList[i].processorCardId == cardId) {
                        cardToSelect = cardList[i]
                        position = i
                        break
                    }
                }
                saveSelectedCard(cardToSelect, position)
                selectedCardTemp = selectedCard
                selectedCardPositionTemp = selectedCardPosition
            }
        }
    }

    // popups stuff
    private fun showSwitchCardAlert() {
        // The callbacks persist whichever account or card the user picks, through
        // saveSelectedAccount and saveSelectedCard.
        SwitchCardDialog(
            context = this,
            accountList = accountList,
            selectedAccount = selectedAccount,
            selectedCard = selectedCard,
            selectedAccountPosition = selectedAccountPosition,
            selectedCardPosition = selectedCardPosition,
            onAccountChanged = { userAccount, positionSelected ->
                saveSelectedAccount(userAccount, positionSelected)
            },
            onCardChanged = { userCard, positionSelected ->
                saveSelectedCard(userCard, positionSelected)
            }
        ).show()
    }

    /**
     * A null account is ignored. Otherwise the id, name and cached account are stored, then
     * AccountChanged is posted so subscribers reload.
     */
    private fun saveSelectedAccount(userAccountSelected: UserAccount?, positionSelected: Int) {
        if (userAccountSelected != null) {
            selectedAccount = userAccountSelected
            selectedAccountPosition = positionSelected
            UserSettings.storeActiveAccount(selectedAccount!!.id, this)
            UserSettings.storeActiveAccountName(selectedAccount!!.accountName, this)
            AccountCacheManager.saveActiveAccount(this, selectedAccount!!)
            EventBus.getDefault().post(
                UserSettingsEvent(
                    "User account changed",
                    UserSettingsEvent.SettingsState.AccountChanged
                )
            )
        }
    }

    /**
     * Stores the card even when it is null and always posts CardChanged.
     */
    private fun saveSelectedCard(userCardSelected: UserCard?, positionSelected: Int) {
        selectedCard = userCardSelected
        selectedCardPosition = positionSelected
        UserSettings.storeActiveCard(selectedCard)
        EventBus.getDefault().post(
            UserSettingsEvent(
                "Account's card changed",
                UserSettingsEvent.SettingsState.CardChanged
            )
        )
    }

    /**
     * The balance tab asks for the profile screen with a sticky GO_TO_PROFILE event, removed once
     * handled so it opens the screen only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Other request codes are left alone, and so is the sticky event that carries them.
        if (event.requestCode == MessageEvent.GO_TO_PROFILE) {
            EventBus.getDefault().removeStickyEvent(event)
            startActivity(Intent(this, ProfileActivity::class.java))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserSettingsEvent) {
        // Errors from either fetch are ignored, which leaves the current lists unchanged.
        if (event.state == UserSettingsEvent.SettingsState.RefreshAccounts) {
            AccountRepository.fetchAndCacheAccounts(
                context = this,
                onSuccess = {
                    initAccountAndCardData()
                },
                onError = {}
            )
        } else if (event.state == UserSettingsEvent.SettingsState.RefreshCards) {
            // Requires selectedAccount to be set; the !! operator throws if it is null. The card
            // that has the current card's processorCardId, if one is selected, is reselected after
            // the refresh.
            AccountRepository.fetchCards(
                context = this,
                accountId = selectedAccount!!.id,
                onSuccess = {
                    refreshCardData(it, selectedCard?.processorCardId)
                },
                onError = {}
            )
        }
    }

    /**
     * Reads the remote config string force_app_updates_android as a JSON list of integers. Gson
     * throws on text that is not valid JSON. forceUpdate then decides whether the flexible flow
     * below is skipped.
     */
    private fun checkUpdates() {
        val forceUpdateVersionsAndroid =
            mFirebaseRemoteConfig!!.getString("force_app_updates_android")
        var forceUpdate = false
        if (forceUpdateVersionsAndroid.isNotEmpty()) {
            // skip the flexible update when version code 516 is listed in remote config
            val listType = object : TypeToken<List<Int?>?>() {}.type
            // For example, "[510,516]" sets forceUpdate to true and no flexible flow is started,
            // while "[]" or "[510]" leave it false.
            val forceUpdateVersionsList: List<Int?> =
                Gson().fromJson(forceUpdateVersionsAndroid, listType)
            forceUpdate =
                forceUpdateVersionsList.contains(516)
        }
        if (appUpdateManager != null) {
            // Requests the update info.
            val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
            // Checks that the platform will allow the specified type of update.
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                Log.i("isUpdateAvailable", "" + appUpdateInfo.updateAvailability())
                Log.i("updatePriority", "" + appUpdateInfo.updatePriority())
                // An available update starts the flexible flow only when forceUpdate is false.
                // With no update available, an update already downloaded earlier still gets the
                // restart snackbar.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (!forceUpdate) {
                        try {
                            appUpdateManager!!.startUpdateFlowForResult(
                                appUpdateInfo, updateLauncher,
                                AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE)
                                    .build()
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // A failed launch is only printed and is not retried until
                            // checkUpdates runs again.
                            e.printStackTrace()
                        }
                    }
                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) { // After the update is downloaded, show a notification
                    // and request user confirmation to restart the app.
                    popupSnackBarForCompleteUpdate()
                }
            }
        }
    }

    /**
     * Displays the snack bar for complete update when updates comes.
     */
    private fun popupSnackBarForCompleteUpdate() {
        // The indefinite snackbar stays until the user acts. completeUpdate installs the
        // downloaded flexible update and restarts the app.
        Snackbar.make(
            binding.rootView,
            getString(R.string.new_version),
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction(getString(R.string.install)) {
                // Triggers the completion of the update of the app for the flexible flow.
                if (appUpdateManager != null) appUpdateManager!!.completeUpdate()
            }.show()
    }

    private fun removeInstallStateUpdateListener() {
        if (appUpdateManager != null) {
            // Relies on installStateUpdatedListener having been set in setUpView; it is reached
            // both from the INSTALLED state and from onDestroy.
            appUpdateManager!!.unregisterListener(installStateUpdatedListener!!)
        }
    }

    // wallet verification stuff
    private fun getInAppActivationCode() {
        // Looks for the card whose lastFourDigits equals the stored digits. break leaves only the
        // inner loop, so when several accounts hold a match, the match from the last such account
        // is kept. A match starts activation with the account id and card referenceCode and shows
        // progress; no match and no accounts each show the failure alert.
        val wallet4Digits = SharedPrefGeneralSettings.getWalletDeepLinkData(this)
        if (wallet4Digits.isNotEmpty()) {
            // check if account exist
            if (accountList.isNotEmpty()) {
                var foundAccount: UserAccount? = null
                var foundCard: UserCard? = null
                for (account in accountList) {
                    if (account.cards.isNotEmpty()) {
                        for (card in account.cards) {
                            if (card.lastFourDigits == wallet4Digits) {
                                foundAccount = account
                                foundCard = card
                                break
                            }
                        }
                    }
                }
                // Initiates verification and gets GPayActivationCode from api
                if (foundAccount != null && foundCard != null) {
                    GPayHelper.getInAppActivationData(
                        this,
                        "GPayActivationCode",
                        foundAccount.id,
                        foundCard.referenceCode
                    )
                    GeneralHelper.logInAnalytics(
                        "wallet_verification_user_validation",
                        null
                    )
                    progressDialog?.show()
                } else {
                    showInAppVerificationFailedAlert(
                        getString(R.string.in_app_verification_card_error),
                        "No card found with the last 4 digits received!",
                        "wallet_verification_user_validation_error"
                    )
                }
            } else {
                showInAppVerificationFailedAlert(
                    verificationFailedMessage = getString(R.string.no_account_found),
                    error = "No account found!",
                    event = "wallet_verification_user_validation_error"
                )
            }
            // Cleared whatever the outcome, so a request is handled only once.
            SharedPrefGeneralSettings.setWalletDeepLinkData(this, "")
        }
    }

    /**
     * Both outcomes return RESULT_OK; approval is carried only in the isApproved extra, and the
     * code is added only when approved. finish hands the result back to the app that started this
     * activity.
     */
    private fun passActivationDataToWalletApp(activationCode: String, isApproved: Boolean) {
        val result = Intent()
        if (isApproved) {
            result.putExtra("isApproved", true)
            result.putExtra("activationCode", activationCode)
        } else {
            result.putExtra("isApproved", false)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    // google pay stuff
    private fun showAddToGPayAlert() {
        GooglePaySplashDialog(
            activity = this,
            onAddToWallet = {
                onAddToWalletFromSplash()
            }
        ).show()
    }

    private fun onAddToWalletFromSplash() {
        GPayHelper.initPushProvision(this)
    }

    // wallet verification popup
    private fun showInAppVerificationFailedAlert(
        verificationFailedMessage: String,
        error: String,
        event: String
    ) {
        // Not cancelable, so the only way out is OK, which returns isApproved false to the wallet
        // app and logs the error under the given event name.
        val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme)
        val alertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.setTitle(getString(R.string.verification_failed))
        alertDialog.setMessage(verificationFailedMessage)
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.generic_strings_ok)
        ) { _, _ ->
            passActivationDataToWalletApp("", false)
            GeneralHelper.logInAnalytics(this, false, error, event)
        }
        alertDialog.show()
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    /**
     * On any tab other than balance, back switches to balance through the bar's listener. On
     * balance, or with no fragment, finishAffinity closes this activity and the ones below it with
     * the same affinity.
     */
    private fun handleBackPressed() {
        if (currentFragment == null || currentFragment is BalanceFragment) {
            finishAffinity()
        } else {
            binding.bottomNavigationView.selectedItemId = R.id.bottom_menu_balance
        }
    }

    override fun onGPayError(errorStringId: Int, valueString: String?) {
        // The string is formatted with valueString only when one is given; otherwise the plain
        // resource text is shown.
        val errorMessage = if (!valueString.isNullOrEmpty()) {
            getString(errorStringId, valueString)
        } else {
            getString(errorStringId)
        }
        GeneralHelper.showSimpleAlertDialog("", errorMessage, this)
    }

    /**
     * These fields live as long as the process, not the activity, so they carry over when
     * MainActivity is recreated. Only accountList is private; the others can be read and written
     * by other classes.
     */
    companion object {
        private const val SELECTED_BOTTOM_NAV_ITEM = "arg_selected_bottom_nav_item"
        var actionFromNotification: String? = null

        // accounts and cards
        private val accountList: MutableList<UserAccount> = ArrayList()
        /**
         * Holds only the cards of selectedAccount, as filled by initAccountAndCardData or
         * refreshCardData.
         */
        var cardList: MutableList<UserCard> = ArrayList()
        var selectedAccount: UserAccount? = null
        var selectedCard: UserCard? = null

        // popups stuff
        var selectedAccountTemp: UserAccount? = null
    }
}
