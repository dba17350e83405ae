/*
 * Lets the user pick a card replacement reason from a list fetched from the server, tick a
 * confirmation box and order a replacement for the active card. Creating the screen starts two
 * separate asynchronous requests. One fills the reasons spinner. The other fills the delivery
 * address fields and builds the address string that is later sent with the order. The spinner and
 * checkbox listeners share selectedItemPosition, so the order button follows one rule: a real
 * reason is chosen and the box is ticked. A successful order stores the response in the companion
 * list, posts an account refresh event and replaces the task with a confirmation screen.
 */
package se.brisavik.lunch

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import java.util.ArrayList
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.databinding.ActivityOrderReplacementCardBinding
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.CardReplacementReason
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels
import se.brisavik.lunch.service.UserSettingsEvent

class OrderReplacementCardActivity : BaseActivity() {
    private lateinit var binding: ActivityOrderReplacementCardBinding
    /**
     * Filled by getReplacementReasons; spinner position n maps to index n - 1 in this list.
     */
    var replacementReasons: List<CardReplacementReason>? = null
    /**
     * Stays -1 until a real reason is picked, and keeps its last value if the placeholder is
     * picked again later; the button rule hides this because it checks selectedItemPosition
     * instead.
     */
    var currentSelectedReason = -1
    /**
     * Raw spinner position, where 0 is the placeholder; it is read wherever the order button's
     * enabled state is decided.
     */
    private var selectedItemPosition = 0
    /**
     * Set by the retry dialog's buttons and read in its dismiss listener to choose between
     * fetching again and leaving the screen.
     */
    private var keepTryingForReasons = true
    var address: ServiceModels.DeliveryAddressResponse? = null
    /**
     * Built in getDeliveryAddress from line1 plus any line2; stays null if that request fails or
     * has not finished yet, and is sent with the order unchanged.
     */
    var strAddress: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderReplacementCardBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        setUpView()
    }

    private fun setUpView() {
        binding.reasonsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
                selectedItemPosition = position
                // The checkbox listener applies the same rule, so ticking and choosing in either
                // order gives the same button state.
                binding.orderReplacementButton.isEnabled =
                    selectedItemPosition > 0 && binding.cbAprove.isChecked

                if (position > 0) {
                    // Position 0 is the placeholder entry, so reasons are offset by one
                    currentSelectedReason = position - 1
                    binding.tvReplacementValue.setVisibility(View.VISIBLE)
                    // Example: picking spinner position 3 shows the fee of replacementReasons[2].
                    val strVal = "" + replacementReasons!![currentSelectedReason].fee
                    Log.i("val-->", strVal)
                    binding.tvReplacementValue.setText(getString(R.string.amount_string, strVal))
                } else {
                    binding.tvReplacementValue.setVisibility(View.INVISIBLE)
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // Intentionally left empty
            }
        }

        // These two requests are enqueued back to back and can complete in either order; neither
        // waits for the other.
        getReplacementReasons(this)

        getDeliveryAddress()

        // Sends the reason last picked in the spinner and the address string as loaded so far.
        binding.orderReplacementButton.setOnClickListener(View.OnClickListener {
            orderReplacementNow(
                strAddress,
                replacementReasons!![currentSelectedReason]
            )
        })

        binding.cbAprove.setOnCheckedChangeListener { compoundButton, checked ->
            binding.orderReplacementButton.isEnabled =
                selectedItemPosition > 0 && checked
        }

        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Fetches the reasons and builds the spinner items: the placeholder first, then one display
     * name per reason, so spinner indices run one ahead of list indices. A 200 response re-enables
     * the interface. Any other status, or a network failure, opens the retry dialog, which may
     * call this method again.
     */
    private fun getReplacementReasons(context: Context) {

        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)

        val call = service.getReplacementReasons()

        call.enqueue(object : Callback<List<CardReplacementReason?>> {
            override fun onResponse(call: Call<List<CardReplacementReason?>>, response: Response<List<CardReplacementReason?>>) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // The cast drops the nullable element type that the call declares.
                        replacementReasons = response.body() as List<CardReplacementReason>?
                        val spinnerArray: ArrayList<String> = ArrayList<String>()
                        spinnerArray.add(context.getString(R.string.replacement_card_reasons_placeholder))
                        for (item in replacementReasons!!) {
                            // The Swedish name is used when the default locale language is "sv".
                            // Either name then goes through getStringByKey, so a matching
                            // string resource wins.
                            if (Locale.getDefault().getLanguage() == "sv") spinnerArray.add(
                                getStringByKey(
                                    item.nameSwedish
                                )
                            ) else spinnerArray.add(getStringByKey(item.name))
                        }
                        // The cast lets the String list be passed to an adapter typed
                        // ArrayAdapter<Any?>.
                        val spinnerArrayAdapter = ArrayAdapter<Any?>(context, android.R.layout.simple_spinner_item, spinnerArray as MutableList<Any?>)
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        binding.reasonsSpinner.setAdapter(spinnerArrayAdapter)
                        Log.i("cardReplacementReasons", "Fetched replacement reasons OK")
                    } else {
                        Log.e("cardReplacementReasons", "Error: Fetched replacement reasons were NULL!")
                    }
                    // This also runs when the body was null, leaving the spinner with whatever
                    // adapter it already had.
                    reEnableInterfaceAndHideBeachBall()
                } else {
                    Log.w("cardReplacementReasons", "Error " + response.code() + " when fetching replacement reasons")
                    launchRetryDialogue()
                }
            }

            override fun onFailure(call: Call<List<CardReplacementReason?>>, t: Throwable) {
                Log.w("cardReplacementReasons", "Error: " + t.message)
                launchRetryDialogue()
            }
        })
    }

    /**
     * Locks the input and shows the progress view, then posts the address, cardholder id, reason
     * and active card id. A 200 stores the result and moves to the confirmation screen. Any other
     * status or a failure unlocks the input, shows an error dialog and logs an analytics error
     * event.
     */
    private fun orderReplacementNow(address: String?, replacementReason: CardReplacementReason?) {

        disableInterfaceAndShowBeachBall()

        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)

        //This call should lead to the new card order being generated, and will give us back a cardReplacementOrder object
        val sendObject = ServiceModels.CardReplacementRequestorder()
        sendObject.address = address
        sendObject.cardholderId = UserSettings.getCardHolderId(this)
        sendObject.reason = replacementReason
        sendObject.cardId = UserSettings.getActiveCardId()
        val call = service.sendReplacementOrders(sendObject)

        call.enqueue(object : Callback<ServiceModels.CardReplacementResponseorder?> {
            override fun onResponse(
                call: Call<ServiceModels.CardReplacementResponseorder?>,
                response: Response<ServiceModels.CardReplacementResponseorder?>
            ) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        val orders = ArrayList<ServiceModels.CardReplacementResponseorder>()
                        orders.add(response.body()!!)
                        // Replaces the shared list with one entry; a 200 with an empty body leaves
                        // the previous contents in place.
                        currentReplacementOrders = orders
                    }
                    // Posted before leaving this screen so that subscribers elsewhere reload the
                    // account data.
                    EventBus.getDefault().post(UserSettingsEvent("Account list refresh needed", UserSettingsEvent.SettingsState.RefreshAccounts))
                    continueToConfirmationScreen()
                    // Still runs after continueToConfirmationScreen, because finish() does not end
                    // the current callback.
                    GeneralHelper.logInAnalytics(
                        this@OrderReplacementCardActivity,
                        true,
                        "Card with card id " + sendObject.cardId + " is replaced due to " + (replacementReason?.id) + " - " + (replacementReason?.name),
                        "order_new_card"
                    )
                } else {
                    Log.i("orderCardReplacement", "Error " + response.code() + " when ordering a replacement")
                    reEnableInterfaceAndHideBeachBall()

                    val alertDialog = AlertDialog.Builder(this@OrderReplacementCardActivity, R.style.AlertDialogTheme).create()
                    alertDialog.setTitle("")
                    alertDialog.setMessage(getString(R.string.error_strings_the_request_to_the_server_failed))
                    alertDialog.show()
                    GeneralHelper.logInAnalytics(
                        this@OrderReplacementCardActivity, false, "onResponse -> error code: " + response.code() + " response body: " + response.body(),
                        "order_new_card_error"
                    )
                }
            }

            override fun onFailure(call: Call<ServiceModels.CardReplacementResponseorder?>, t: Throwable) {
                reEnableInterfaceAndHideBeachBall()

                val alertDialog = AlertDialog.Builder(this@OrderReplacementCardActivity, R.style.AlertDialogTheme).create()
                alertDialog.setTitle("")
                alertDialog.setMessage(getString(R.string.error_strings_the_request_to_the_server_failed))
                alertDialog.show()
                GeneralHelper.logInAnalytics(this@OrderReplacementCardActivity, false, "onFailure -> error: " + t.message, "order_new_card_error")
            }
        })
    }

    /**
     * The NEW_TASK and CLEAR_TASK flags together remove the task's existing activities, so going
     * back from the confirmation screen does not return to this form.
     */
    fun continueToConfirmationScreen() {
        val intent = Intent(this, ConfirmationActivity::class.java)
        intent.putExtra("title", getString(R.string.screen_card_order_confirmation_title))
        intent.putExtra("message", getString(R.string.screen_card_order_confirmation_message))
        intent.putExtra("buttonText", getString(R.string.generic_strings_ok))
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Makes the toolbar's up arrow act the same as the system back action.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun disableInterfaceAndShowBeachBall() {
        binding.reasonsSpinner.setEnabled(false)
        binding.orderReplacementButton.setEnabled(false)
        binding.replaceCardBeachBall.setVisibility(View.VISIBLE)
    }

    fun reEnableInterfaceAndHideBeachBall() {
        binding.reasonsSpinner.setEnabled(true)
        // Restores the button only if the selection rule still holds, instead of enabling it
        // outright.
        binding.orderReplacementButton.setEnabled(selectedItemPosition > 0 && binding.cbAprove.isChecked)
        binding.replaceCardBeachBall.setVisibility(View.GONE)
    }

    fun launchRetryDialogue() {
        // Reset to true first, so closing the dialog any other way, such as with back, also
        // retries.
        keepTryingForReasons = true

        val alertDialog = AlertDialog.Builder(this, R.style.AlertDialogTheme).create()
        alertDialog.setTitle("")
        alertDialog.setMessage(getString(R.string.error_strings_the_request_to_the_server_failed))
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.generic_strings_retry), DialogInterface.OnClickListener { _,i -> keepTryingForReasons = true })
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.generic_strings_cancel), DialogInterface.OnClickListener { _,i -> keepTryingForReasons = false })
        // Both buttons dismiss the dialog, so this listener is where the choice actually takes
        // effect.
        alertDialog.setOnDismissListener {
            if (keepTryingForReasons) {
                getReplacementReasons(this@OrderReplacementCardActivity)
            } else {
                // Cancel opens MainActivity on a cleared task, which also removes this screen.
                val intent = Intent(this@OrderReplacementCardActivity, MainActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
        alertDialog.show()
    }

    /**
     * Fills the address fields on a 200 response; any other status or a failure is only logged,
     * and the fields and strAddress stay as they were.
     */
    private fun getDeliveryAddress() {

        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        service.getDeliveryAddress().enqueue(object : Callback<ServiceModels.DeliveryAddressResponse?> {
            override fun onResponse(call: Call<ServiceModels.DeliveryAddressResponse?>, response: Response<ServiceModels.DeliveryAddressResponse?>) {
                if (response.code() == 200) {
                    Log.i("getDeliveryAddress", "Got delivery address OK")
                    address = response.body()
                    // The body is assumed to be non-null whenever the status is 200.
                    strAddress = address!!.line1
                    if (address!!.line2 != null) {
                        // The literal text "null" is treated as an absent line; for example, line1
                        // "A" and line2 "B" give "A B".
                        if (address!!.line2 != "null") {
                            strAddress = "$strAddress ${address!!.line2}"
                        }
                    }

                    // The combined string goes into the line-one field, and that field's text is
                    // not read back when ordering.
                    binding.etDeliveryLine1.setText(strAddress)
                    binding.etPostal.setText(address!!.postalCode)
                    binding.etCity.setText(address!!.city)
                } else {
                    Log.w("getDeliveryAddress", "Error code " + response.code())
                }
            }

            override fun onFailure(call: Call<ServiceModels.DeliveryAddressResponse?>, t: Throwable) {
                Log.w("getDeliveryAddress", "Error: " + t.message)
            }
        })
    }

    /**
     * Lowercases the key, corrects two misspellings and looks up a string resource with that name.
     * It returns the localized text if one exists, otherwise the cleaned key itself. Example:
     * "Card_Recieved" becomes "card_received", and without a matching resource the user sees that
     * lowercase text.
     */
    fun getStringByKey(key: String): String {
        val cleanedString = key.lowercase(Locale.getDefault())
            .replace("replacment", "replacement")
            .replace("recieved", "received")

        // getIdentifier returns 0 when there is no such resource.
        val id = resources.getIdentifier(cleanedString, "string", packageName)
        return if (id != 0) {
            this.getString(id)
        } else cleanedString
    }

    /**
     * Holds state at class level, so it is shared by all instances and outlives this activity.
     */
    companion object {
        //This list gets populated after a successful order
        var currentReplacementOrders: List<ServiceModels.CardReplacementResponseorder> = listOf()
    }
}
