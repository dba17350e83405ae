/*
 * Shows a full-screen, two-page prompt offering to add to Google Pay, with both pages hosted in
 * one FrameLayout that swaps between them. The constructor builds the dialog with the first page,
 * wires the buttons and registers window setup for when it is shown, so callers only call show().
 * Either add button closes the dialog and runs onAddToWallet. Skip buttons and cancelling go
 * through dismiss(), which runs onDismiss and, for prompts the app opened itself, records
 * analytics and updates the splash counters in SharedPrefGeneralSettings. When isUserInitiated is
 * true, no analytics events or counter updates happen at all.
 */
package se.brisavik.lunch.views.dialogs

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.transition.Fade
import androidx.transition.TransitionManager
import se.brisavik.lunch.R
import se.brisavik.lunch.databinding.GooglePayMoreInfoPopupBinding
import se.brisavik.lunch.databinding.GooglePayPopupBinding
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.SharedPrefGeneralSettings

class GooglePaySplashDialog(
    private val activity: Activity,
    private val onAddToWallet: () -> Unit,
    private val onDismiss: (() -> Unit)? = null,
    private val isUserInitiated: Boolean = false
) {
    private val firstBinding = GooglePayPopupBinding.inflate(activity.layoutInflater)
    private val secondBinding = GooglePayMoreInfoPopupBinding.inflate(activity.layoutInflater)
    private val container = FrameLayout(activity).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
    private val dialog: AlertDialog

    init {
        val builder = AlertDialog.Builder(activity, R.style.myFullscreenAlertDialogStyle)

        val transition = Fade().apply { duration = 300 }
        // Started before the first page is added, so that page fades in over 300 ms.
        TransitionManager.beginDelayedTransition(container, transition)

        container.addView(firstBinding.root)
        builder.setView(container)
        // A back press or outside tap cancels the AlertDialog, which runs dismiss() below.
        builder.setCancelable(true)
        builder.setOnCancelListener { dismiss() }
        dialog = builder.create()

        setupSystemBars()
        setupListeners()
    }

    private fun setupSystemBars() {
        dialog.setOnShowListener {
            // Runs on every show; if there is no window, the styling is skipped.
            val window = dialog.window ?: return@setOnShowListener
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Content is drawn edge to edge behind the status and navigation bars, whose colors
            // and light icon style are set next.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = ContextCompat.getColor(activity, R.color.backgroundColorPurple)
            window.navigationBarColor = ContextCompat.getColor(activity, R.color.backgroundColor)
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = true
            insetsController.isAppearanceLightNavigationBars = true
            ViewCompat.setOnApplyWindowInsetsListener(container) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Only the left and right insets become padding; top and bottom stay zero, so the
                // pages extend under the status and navigation bars.
                v.setPadding(systemBars.left, 0, systemBars.right, 0)
                insets
            }
        }
    }

    private fun setupListeners() {
        firstBinding.btnAddToGPay.root.setOnClickListener { addToWalletFromSplash() }
        firstBinding.btnMore.setOnClickListener { transitionToSecond() }
        firstBinding.btnSkip.setOnClickListener { dismiss() }
        secondBinding.btnSkip.setOnClickListener { dismiss() }
        secondBinding.btnAddToGPay.root.setOnClickListener { addToWalletFromSplash() }
    }

    private fun transitionToSecond() {
        // Swaps pages by replacing the container's only child; nothing switches back to the first
        // page.
        container.removeAllViews()
        container.addView(secondBinding.root)

        if (!isUserInitiated) GeneralHelper.logInAnalytics("wallet_provision_splash_info_open", null)
    }

    private fun addToWalletFromSplash() {
        // Calls dialog.dismiss() directly rather than dismiss(), so onDismiss, the dismiss event
        // and the counter updates do not run on this path.
        dialog.dismiss()
        onAddToWallet()
        if (!isUserInitiated) GeneralHelper.logInAnalytics("wallet_provision_start", null)
    }

    fun show() {
        // Showing, and its analytics event, are skipped when the activity is finishing or
        // destroyed, since its window is going away.
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (!isUserInitiated) GeneralHelper.logInAnalytics("wallet_provision_splash_open", null)
            dialog.show()
        }
    }

    fun dismiss() {
        // onDismiss runs first on every skip or cancel, whatever the value of isUserInitiated.
        onDismiss?.invoke()
        if (!isUserInitiated) {
            GeneralHelper.logInAnalytics("wallet_provision_splash_dismiss", null)

            // The force-show timestamp is recorded only while the force-show flag is on.
            if (SharedPrefGeneralSettings.getWalletSplashForceShow()) SharedPrefGeneralSettings.setForceWalletSplashLastShown(System.currentTimeMillis())

            // Each automatic dismissal adds one to the show count, so 2 becomes 3, and stores the
            // current time in milliseconds as the last-shown date.
            SharedPrefGeneralSettings.setWalletSplashShowCount(SharedPrefGeneralSettings.getWalletSplashShowCount() + 1)
            SharedPrefGeneralSettings.setWalletSplashLastShownDate(System.currentTimeMillis())
        }
        dialog.dismiss()
    }
}
