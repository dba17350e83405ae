/*
 * Builds the card settings screen and handles its daily spending limit, PIN and card-detail
 * viewing, card blocking and unblocking, physical and replacement card ordering, support links and
 * logout. onCreate inflates the layouts, wires every click handler through setUpView, then starts
 * two Retrofit calls whose callbacks fill in the daily limit label and decide whether the limit
 * row can be tapped. The limit travels between dialog, activity and server in whole units,
 * multiplied or divided by 100 at the network edge and cached in currentDailyLimit. Viewing a PIN
 * or card details goes through AuthenticationComponent, whose success callback opens the target
 * screen with the id and URL it returns. Blocking reads the active card status from UserSettings
 * to choose between block and unblock, then writes the new status back.
 */
package se.brisavik.lunch

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import se.brisavik.lunch.data.storage.CardCacheManager
import se.brisavik.lunch.databinding.ActivitySettingsBinding
import se.brisavik.lunch.databinding.ContentSettingsBinding
import se.brisavik.lunch.external.LunchKulturCallbackResponder
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.ViewCardDetailsResponse
import se.brisavik.lunch.models.ViewPinResponse
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels
import se.brisavik.lunch.service.UserSettingsEvent
import se.brisavik.lunch.views.components.Action
import se.brisavik.lunch.views.components.AuthComponentCallbacks
import se.brisavik.lunch.views.components.AuthenticationComponent
import se.brisavik.lunch.views.components.LoginType

/**
 * Also implements LunchKulturCallbackResponder, so a responder success tagged
 * retrieveCCTokensFromBrisavik re-runs the block request.
 */
class SettingsActivity : BaseActivity(), LunchKulturCallbackResponder {
    /**
     * Outer layout holding the back button; the settings rows live in the nested binding below.
     */
    private lateinit var bindingMain: ActivitySettingsBinding

    private lateinit var binding: ContentSettingsBinding

    /**
     * Limit in whole units: the server amount divided by 100, or -1 after a failed fetch. It stays
     * 0 until getDailyLimit answers, and 0 is shown as unlimited.
     */
    var currentDailyLimit = 0
    /**
     * Inclusive upper bound on what the limit dialog accepts, in the same whole units as
     * currentDailyLimit.
     */
    private val highestAllowed = 5000
    private val lowestAllowed = 0

    /**
     * Rebuilt by each blockCard call with the extras for the confirmation screen, and started only
     * after a 200 response.
     */
    var confirmationActivityIntent: Intent? = null
    private var phoneNumber = "0812345678"

    /**
     * Read from CardCacheManager in setUpView; null hides the order-physical-card row entirely.
     */
    private var physicalCardEligibility: ServiceModels.OrderPhysicalCardEligibility? = null
    /**
     * Overwritten in onCreate: true when no login email is stored. It picks the login type passed
     * to the authentication dialog.
     */
    private var isBankIDLogin = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingMain = ActivitySettingsBinding.inflate(layoutInflater)

        // The settings rows sit in an included layout, so every row binding is reached through
        // this nested binding rather than bindingMain.
        binding = bindingMain.layoutSettings
        setContentView(bindingMain.root)

        // Runs before getClientSettings so that setDailyLimitClickListener is already assigned
        // when that response attaches it to the limit row.
        setUpView()

        // A null or empty stored email counts as a BankID login; any non-empty email switches the
        // authentication dialog to the email type.
        isBankIDLogin = SharedPrefGeneralSettings.getLogInEmail(this).isNullOrEmpty()

        binding.orderCardReplacementBeachBall.visibility = View.GONE

        // At this point currentDailyLimit still holds its initial 0, so the label reads unlimited until
        // the getDailyLimit response arrives.
        if (currentDailyLimit > 0) {
            binding.dailyLimitValueTextView.text = getString(R.string.amount_with_dash, currentDailyLimit)
        } else {
            binding.dailyLimitValueTextView.text = getString(R.string.generic_strings_unlimited)
        }
        binding.tvVersion.setText(getString(R.string.version) + " 3.8.0 (516)")
        if (!UserSettings.tempCardIsEnabled) {
            binding.rlChangePin.isEnabled = true
            binding.tvChangePinTitle.setTextColor(ContextCompat.getColor(this, R.color.textMain))
        } else {
            binding.rlChangePin.isEnabled = true
            binding.tvChangePinTitle.setTextColor(ContextCompat.getColor(this, R.color.textMain))
        }
        // Both requests are asynchronous and unordered relative to each other; each callback
        // updates only its own views.
        getDailyLimit()
        getClientSettings()

        // The block row's label follows the cached card status, so a blocked card offers
        // reactivation instead.
        if (UserSettings.getActiveCardStatus() == ServiceModels.CardStatusEnum.BLOCKED) {
            binding.tvBlockCardTitle.text = getString(R.string.reactivate)
        } else {
            binding.tvBlockCardTitle.text = getString(R.string.screen_settings_card_block_card)
        }
    }

    /**
     * Wires all row click handlers and sets up the authentication component. The
     * order-physical-card row is configured from cached eligibility, not from a fresh request.
     */
    private fun setUpView() {
        physicalCardEligibility = CardCacheManager.getPhysicalCardEligibility(this)
        // Stored rather than attached here; getClientSettings attaches it to the limit row and
        // label only when its response allows editing.
        setDailyLimitClickListener = View.OnClickListener { dailyLimitAlert() }
        binding.rlChangePin.setOnClickListener { chooseAuthenticationType(Action.VIEW_PIN) }
        binding.rlCardDetails.setOnClickListener { chooseAuthenticationType(Action.VIEW_CARD_DETAILS) }
        binding.blockCardEditText.setOnClickListener { blockCardAlert() }
        binding.rlOrderReplacement.setOnClickListener { navigateToReplacementCard() }
        binding.llLogout.setOnClickListener { logoutConfirmationAlert() }

        binding.rlAccountDetail.setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }

        binding.rlNotifications.setOnClickListener {
            startActivity(Intent(this, NotificationsActivity::class.java))
        }

        binding.rlSupportEmail.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(UserSettings.getSupportUrl(this))
                )
            )
        }

        binding.rlSupportCall.setOnClickListener {
            // Opens the dialer prefilled with phoneNumber; ACTION_DIAL does not place the call
            // itself.
            startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$phoneNumber")))
        }

        binding.rlPrivacy.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(UserSettings.getPolicyUrl(this))
                )
            )
        }

        bindingMain.ivBack.setOnClickListener {
            finish()
        }


        // One component serves both the PIN and the card-details actions; the action passed to
        // showDialog determines which response type comes back.
        authenticationComponent = AuthenticationComponent.newInstance()
        authenticationComponent?.setCallbacks(
            AuthComponentCallbacks(
                onRetry = {},
                onCancel = {},
                onSuccess = { authToken ->
                    when (authToken) {
                        is ViewPinResponse -> {
                            // For a PIN response, navigation happens only when both the id and the
                            // PIN URL are non-empty; otherwise success is silently ignored.
                            val id = authToken.id
                            val pinURL = authToken.pinURL
                            if (!id.isNullOrEmpty()) {
                                if (pinURL?.isNotEmpty() == true)
                                    navigateToViewPin(id, pinURL, Action.VIEW_PIN)
                            }
                        }

                        is ViewCardDetailsResponse -> {
                            // Card-details responses carry their id as token and their URL as
                            // cardDataUrl, but reuse the same view screen as the PIN.
                            val id = authToken.token
                            val pinURL = authToken.cardDataUrl

                            if (!id.isNullOrEmpty()) {
                                if (pinURL?.isNotEmpty() == true)
                                    navigateToViewPin(id, pinURL, Action.VIEW_CARD_DETAILS)
                            }
                        }
                    }
                },
                onError = { _, _ -> })
        )

        // Three outcomes: no cached eligibility hides the row; ineligible disables it and shows
        // the last order date if one exists; eligible makes it open the order screen.
        if (physicalCardEligibility != null) {
            if (!physicalCardEligibility!!.isEligible) {
                binding.ivOrdePhysicalCardArrow.visibility = View.GONE
                physicalCardEligibility?.lastOrderDate?.let { date ->
                    binding.tvCardOrderedDate.text =
                        getString(R.string.ordered_on, date)
                    binding.tvCardOrderedDate.visibility = View.VISIBLE
                }
                binding.rlOrderPhysicalCard.isEnabled = false
            } else {
                binding.rlOrderPhysicalCard.setOnClickListener {
                    navigateToOrderPhysicalCard()
                }
                binding.tvCardOrderedDate.visibility = View.GONE
                binding.ivOrdePhysicalCardArrow.visibility = View.VISIBLE
            }
        } else {
            binding.rlOrderPhysicalCard.visibility = View.GONE
        }
    }

    /**
     * Shows a numeric input dialog and, on confirm, validates the entry before sending it to
     * setDailyLimit. Cancel only dismisses the keyboard.
     */
    private fun dailyLimitAlert() {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setTitle(getString(R.string.set_limit_title))
        builder.setMessage(getString(R.string.sat_limit_msg))
        val container = FrameLayout(this)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.leftMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        val input = EditText(this)
        // Plain number input without the signed flag, so the keyboard offers no minus key; the
        // lower bound check still guards the value.
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.layoutParams = params
        container.addView(input)
        builder.setView(container)
        builder.setNeutralButton(
            getString(R.string.generic_strings_cancel),
            DialogInterface.OnClickListener { dialog, which ->
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(input.windowToken, 0)
            })
        builder.setPositiveButton(
            getString(R.string.generic_strings_confirm),
            DialogInterface.OnClickListener { dialog, which ->

                try {
                    // Empty text, non-digits or a value too large for Int all throw
                    // NumberFormatException and land in the not-a-number toast.
                    val newAmount = input.text.toString().toInt()
                    // Both bounds are inclusive: 0 and 5000 pass, 5001 is rejected. Entering 0 is
                    // accepted and later displays as unlimited.
                    if (newAmount > highestAllowed || newAmount < lowestAllowed) {
                        Toast.makeText(
                            this@SettingsActivity,
                            getString(R.string.screen_card_settings_unacceptable_quantity),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        setDailyLimit(newAmount)
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        this@SettingsActivity,
                        getString(R.string.screen_card_settings_not_a_number), Toast.LENGTH_LONG
                    ).show()
                }
                // Runs after both the valid and the invalid paths, so the keyboard is hidden
                // however the dialog closes through confirm.
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(input.windowToken, 0)
            })
        builder.show()
        // Focus and selection are set after show so the dialog's EditText is attached to a window
        // and can receive the soft keyboard.
        input.requestFocus()
        input.selectAll()
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, 0)
    }

    /**
     * Asks for confirmation before logging out; only the positive button calls logout, and cancel
     * does nothing beyond closing the dialog.
     */
    private fun logoutConfirmationAlert() {
        val dialog =
            AlertDialog.Builder(this, R.style.AlertDialogTheme).create()
        dialog.setTitle(getString(R.string.screen_profile_log_out))
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.generic_strings_yes_sure),
            DialogInterface.OnClickListener { dialog1, which -> logout() })
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            getString(R.string.generic_strings_cancel),
            DialogInterface.OnClickListener { dialog1, which -> })
        dialog.show()
    }

    /**
     * Clears stored data, resets MainActivity's static selection state and card list, and returns
     * to the login screen.
     */
    private fun logout() {
        clearData()
        MainActivity.actionFromNotification = null
        openLoginActivity()
        MainActivity.selectedAccount = null
        MainActivity.selectedCard = null
        MainActivity.cardList.clear()
    }

    private fun openLoginActivity() {
        val logInIntent = Intent(this, LoginMobiltBankidActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so back cannot return to
        // the settings or main screens after logout.
        logInIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(logInIntent)
        finish()
    }

    /**
     * Chooses block or reactivate wording from the cached card status; confirming always calls
     * blockCard, which makes the same status check to pick the request body.
     */
    private fun blockCardAlert() {
        var title = resources.getString(R.string.block_title)
        var message = resources.getString(R.string.block_msg)
        var positiveAction = getString(R.string.im_sure)
        // Identity comparison works here because enum constants are singletons, giving the same
        // result as the equality check used elsewhere.
        if (UserSettings.getActiveCardStatus() ===
            ServiceModels.CardStatusEnum.BLOCKED
        ) {
            title = resources.getString(R.string.reactivate)
            message = resources.getString(R.string.screen_unblock_card_dialogue_title)
            positiveAction = getString(R.string.reactivate)
        }
        val dialog =
            AlertDialog.Builder(this, R.style.AlertDialogTheme).create()
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setButton(
            AlertDialog.BUTTON_NEUTRAL,
            getString(R.string.generic_strings_cancel),
            DialogInterface.OnClickListener { dialog1, which -> })
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            positiveAction,
            DialogInterface.OnClickListener { dialog1, which -> blockCard() })
        dialog.show()
    }

    // Fetches the current daily limit and shows it
    private fun getDailyLimit() {
        // A new service is created per request; the response is applied to the views from the
        // enqueue callback.
        val service =
            ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        val call = service.getDailyLimitAmount(UserSettings.getActiveAccount())
        call.enqueue(object : Callback<ServiceModels.getDailyLimitAmountReturn?> {
            override fun onResponse(
                call: Call<ServiceModels.getDailyLimitAmountReturn?>,
                response: Response<ServiceModels.getDailyLimitAmountReturn?>
            ) {
                // Only 200 counts as success; any other code, including other 2xx codes, takes the
                // bad-response branch. A 200 with a null body leaves currentDailyLimit unchanged but still
                // logs success.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        val returnedData = response.body()
                        // The server returns the limit in hundredths, so integer division drops
                        // the remainder: 150000 becomes 1500, and 12345 becomes 123.
                        currentDailyLimit = returnedData!!.dailyLimit / 100
                        if (currentDailyLimit > 0) {
                            binding.dailyLimitValueTextView.text =
                                getString(R.string.amount_with_dash, currentDailyLimit)
                        } else {
                            binding.dailyLimitValueTextView.text =
                                getString(R.string.generic_strings_unlimited)
                        }
                    }
                    Log.i("CardSettingsGetDailyLimit", "Success: $currentDailyLimit is the daily limit.")
                    // Keyboard is hidden only on a 200 response; failures leave focus and keyboard
                    // as they are.
                    hideKeyboard()
                } else {
                    Log.i("CardSettingsGetDailyLimit", "Bad response: " + response.code())
                    // Marks the fetch as failed while leaving the label as set in onCreate, which
                    // shows unlimited.
                    currentDailyLimit = -1
                }
            }

            override fun onFailure(call: Call<ServiceModels.getDailyLimitAmountReturn?>, t: Throwable) {
                Log.i("CardSettingsGetDailyLimit", "onFailure")
                currentDailyLimit = -1
            }
        })
    }

    /**
     * Fetches client settings and uses allowClientToChangeCardholderLimits to decide whether the
     * daily limit row is tappable and how its text is colored.
     */
    private fun getClientSettings() {
        val service =
            ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        val call = service.getClientSettings(UserSettings.getActiveAccount())
        call.enqueue(object : Callback<ServiceModels.ClientSettings?> {
            override fun onResponse(
                call: Call<ServiceModels.ClientSettings?>,
                response: Response<ServiceModels.ClientSettings?>
            ) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        val returnedData = response.body()
                        // When the flag is true the row is disabled and greyed, and no click
                        // listener is attached.
                        if (returnedData!!.allowClientToChangeCardholderLimits) {
                            binding.rlDailyLimit.isEnabled = false
                            binding.tvDailyLimitTitle.setTextColor(
                                ContextCompat.getColor(
                                    this@SettingsActivity,
                                    R.color.textGrey
                                )
                            )
                            binding.dailyLimitValueTextView.setTextColor(
                                ContextCompat.getColor(
                                    this@SettingsActivity,
                                    R.color.textGrey
                                )
                            )
                        } else {
                            // Only this branch attaches the listener, so until a 200 response with
                            // a body arrives, tapping the limit row does nothing.
                            binding.rlDailyLimit.isEnabled = true
                            binding.rlDailyLimit.setOnClickListener(setDailyLimitClickListener)
                            binding.dailyLimitValueTextView.setOnClickListener(
                                setDailyLimitClickListener
                            )
                            binding.tvDailyLimitTitle.setTextColor(
                                ContextCompat.getColor(
                                    this@SettingsActivity,
                                    R.color.textMain
                                )
                            )
                            binding.dailyLimitValueTextView.setTextColor(
                                ContextCompat.getColor(
                                    this@SettingsActivity,
                                    R.color.bg_btn_color
                                )
                            )
                        }
                        Log.i(
                            "getClientSettingsCall",
                            "Success: allowClientToChangeCardholderLimits is" + returnedData.allowClientToChangeCardholderLimits
                        )
                    }
                } else {
                    // Non-200 and network failures only log, so the limit row keeps its layout
                    // defaults and gets no listener.
                    Log.i("getClientSettingsCall", "Bad response: " + response.code())
                }
            }

            override fun onFailure(
                call: Call<ServiceModels.ClientSettings?>,
                t: Throwable
            ) {
                Log.i("getClientSettingsCall", "onFailure")
            }
        })
    }

    /**
     * Target class for navigateToViewPin, assigned each time an authentication dialog is opened.
     */
    private var activityAfterBankId: Class<*>? = null
    private var authenticationComponent: AuthenticationComponent? = null
    private var setDailyLimitClickListener: View.OnClickListener? = null
    /**
     * Sets the navigation target, then opens the authentication dialog, with the email login type
     * when isBankIDLogin is false and the component's default otherwise.
     */
    private fun chooseAuthenticationType(action: Action) {
        activityAfterBankId = ViewPinActivity::class.java
        if (!isBankIDLogin) {
            authenticationComponent?.showDialog(supportFragmentManager, LoginType.EMAIL, action = action)
        } else {
            authenticationComponent?.showDialog(supportFragmentManager, action = action)
        }
    }


    /**
     * Starts the activity chosen in chooseAuthenticationType, passing the id, URL and action name
     * under the companion's extra keys; the action goes as its enum name string.
     */
    private fun navigateToViewPin(id: String, url: String, action: Action) {
        val viewPinIntent = Intent(this, activityAfterBankId)
        viewPinIntent.putExtra(EXTRA_PIN_ID, id)
        viewPinIntent.putExtra(EXTRA_PIN_URL, url)
        viewPinIntent.putExtra(EXTRA_PIN_ACTION, action.name)
        startActivity(viewPinIntent)
    }

    /**
     * Hides the soft keyboard only when some view currently has focus, since the window token
     * comes from that view.
     */
    private fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onResponderError(tag: String, errorCode: String) {

    }

    /**
     * Any other tag is ignored; the matching tag repeats the block or unblock request using the
     * current card status.
     */
    override fun onResponderSuccess(tag: String, successCode: String) {
        if (tag == "retrieveCCTokensFromBrisavik") {
            blockCard()
        }
    }

    /**
     * Sends the limit to the server in hundredths, for example 1500 is sent as 150000, and updates
     * the label and analytics from the response.
     */
    private fun setDailyLimit(newLimit: Int) {
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val request = ServiceModels.setDailyLimitAmountSend()
        // Multiplication cannot overflow Int because the dialog caps newLimit at 5000, giving at
        // most 500000.
        request.dailyLimit = newLimit * 100
        val call = service.setDailyLimitAmount(UserSettings.getActiveAccount(), request)
        call.enqueue(object : Callback<ServiceModels.setDailyLimitAmountReturn?> {
            override fun onResponse(
                call: Call<ServiceModels.setDailyLimitAmountReturn?>,
                response: Response<ServiceModels.setDailyLimitAmountReturn?>
            ) {
                // currentDailyLimit takes the value the user typed; it is not read back from the server.
                if (response.code() == 200) {
                    currentDailyLimit = newLimit
                    if (currentDailyLimit > 0) {
                        binding.dailyLimitValueTextView.text =
                            getString(R.string.amount_with_dash, currentDailyLimit)
                    } else {
                        binding.dailyLimitValueTextView.text =
                            getString(R.string.generic_strings_unlimited)
                    }
                    Log.i("CardSettingsSetDailyLimit", "Success: $currentDailyLimit is the NEW daily limit.")
                    // Success and failure are both reported to analytics with separate event
                    // names, so the two outcomes can be counted apart.
                    GeneralHelper.logInAnalytics(
                        this@SettingsActivity,
                        true,
                        "New daily limit is set to $currentDailyLimit",
                        "daily_limit_update"
                    )
                } else {
                    Toast.makeText(
                        this@SettingsActivity,
                        getString(R.string.msg_transaction_limit_failure),
                        Toast.LENGTH_LONG
                    ).show()
                    Log.i("CardSettingsSetDailyLimit", "Server error: " + response.code())
                    // Response body is null for non-2xx responses in Retrofit, so this message
                    // usually ends with the text null.
                    val msg = "onResponse -> error code: " + response.code() +
                            " response body: " + response.body().toString()
                    GeneralHelper.logInAnalytics(
                        this@SettingsActivity,
                        false,
                        msg,
                        "daily_limit_update_error"
                    )
                }
            }

            // Network failures show the same toast as server errors and are logged with the
            // throwable's message.
            override fun onFailure(call: Call<ServiceModels.setDailyLimitAmountReturn?>, t: Throwable) {
                Toast.makeText(
                    this@SettingsActivity,
                    getString(R.string.msg_transaction_limit_failure),
                    Toast.LENGTH_LONG
                ).show()
                Log.i("CardSettingsSetDailyLimit", "Server error: Timeout")
                val msg = "onFailure -> error: " + t.message
                GeneralHelper.logInAnalytics(
                    this@SettingsActivity,
                    false,
                    msg,
                    "daily_limit_update_error"
                )
            }
        })
    }

    private fun navigateToReplacementCard() {
        startActivity(Intent(this, OrderReplacementCardActivity::class.java))
    }

    /**
     * Sends the block or unblock request for the active card and, on 200, updates the cached
     * status, shows the confirmation screen and asks listeners to refresh cards.
     */
    private fun blockCard() {
        confirmationActivityIntent = Intent(this, ConfirmationActivity::class.java)
        // Extras use literal keys here, unlike the companion constants used for the PIN screen.
        confirmationActivityIntent?.putExtra("operation", "blockCard")

        // Set defaults
        var postBody = "temporaryblockcard"
        // Error text is picked per direction so a failed unblock does not report a failed block.
        var errorMessage = getString(R.string.screen_block_card_failed)
        confirmationActivityIntent?.putExtra("buttonText", getString(R.string.generic_strings_go_back))

        // But change them if this is not a block but rather an unblock:
        if (UserSettings.getActiveCardStatus() == ServiceModels.CardStatusEnum.BLOCKED) {
            postBody = "unblock"
            errorMessage = getString(R.string.screen_unblock_card_failed)
            confirmationActivityIntent?.putExtra("title", getString(R.string.generic_strings_unblocked))
            confirmationActivityIntent?.putExtra("message", getString(R.string.screen_block_card_card_has_been_unblocked))
        } else {
            confirmationActivityIntent?.putExtra("title", getString(R.string.generic_strings_blocked))
            confirmationActivityIntent?.putExtra("message", getString(R.string.screen_block_card_card_has_been_blocked))
        }
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        // The request carries the body string together with the active account and card ids read
        // from UserSettings at call time.
        val call: Call<ServiceModels.blockCardReturn> = service.blockCard(
            postBody,
            UserSettings.getActiveAccount(),
            UserSettings.getActiveCardId()
        )
        call.enqueue(object : Callback<ServiceModels.blockCardReturn?> {
            override fun onResponse(
                call: Call<ServiceModels.blockCardReturn?>?,
                response: Response<ServiceModels.blockCardReturn?>
            ) {
                if (response.code() == 200) {
                    Log.i(
                        "BlockCardRequest",
                        "Request succeeded. Card is blocked; refreshing token.."
                    )

                    // Unblocking makes the card active again, anything else blocks it
                    val newCardStatus = if (postBody == "unblock") ServiceModels.CardStatusEnum.ACTIVE else ServiceModels.CardStatusEnum.BLOCKED
                    UserSettings.setActiveCardStatus(newCardStatus)

                    // Show the confirmation screen
                    startActivity(confirmationActivityIntent)

                    // Posted on the default EventBus so subscribers elsewhere reload card and
                    // account data after the status change.
                    EventBus.getDefault().post(
                        UserSettingsEvent(
                            "Account list refresh needed",
                            UserSettingsEvent.SettingsState.RefreshCards
                        )
                    )
                } else {
                    Log.i("BlockCardRequest", "Request failed with code " + response.code())
                    // A non-200 reply shows the direction-specific error and leaves the cached
                    // card status untouched.
                    GeneralHelper.showSimpleAlertDialog("", errorMessage, this@SettingsActivity)
                }
            }

            override fun onFailure(call: Call<ServiceModels.blockCardReturn?>?, t: Throwable?) {
                Log.i(
                    "BlockCardRequest",
                    "Request failed with timeout or other problem contacting the server"
                )
                // Connection failures use a generic message regardless of whether a block or an
                // unblock was attempted.
                GeneralHelper.showSimpleAlertDialog(
                    "",
                    getString(R.string.error_strings_connection_could_not_be_established),
                    this@SettingsActivity
                )
            }
        })
    }

    private fun navigateToOrderPhysicalCard() {
        startActivity(Intent(this, OrderPhysicalCardActivity::class.java))
    }

    /**
     * Keys under which navigateToViewPin stores its extras, kept as constants so the reading side
     * can refer to the same names.
     */
    companion object {
        const val EXTRA_PIN_ID = "pinID"
        const val EXTRA_PIN_URL = "pinURL"
        const val EXTRA_PIN_ACTION = "pinAction"
    }
}
