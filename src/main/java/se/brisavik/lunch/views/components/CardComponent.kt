/*
 * Custom LinearLayout that inflates a card layout and shows the holder's name, employer, card
 * name, balance and next top-up. init binds the lateinit views, so every setter relies on
 * construction having completed. The setters are independent and may run in any order. Names and
 * the account and card labels come from UserSettings, while the balance and top-up come from
 * service models. The hide methods use INVISIBLE, so the fields keep their layout space.
 */
package se.brisavik.lunch.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import org.joda.time.format.DateTimeFormat

import se.brisavik.lunch.R
import se.brisavik.lunch.external.TextStyleHelper
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.TopUpsByYear
import se.brisavik.lunch.service.ServiceModels

class CardComponent: LinearLayout {
    private var context: Context? = null
    private lateinit var tvCardId: TextView
    private lateinit var tvCardHolderName: TextView
    private lateinit var tvEmployer: TextView
    private lateinit var tvNextTopUpAmount: TextView
    private lateinit var tvNextTopUpDate: TextView
    private lateinit var tvAmountText: TextView

    constructor(context: Context): super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(
        context: Context?
    ) {
        this.context = context
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.card_component_layout, this)

        tvEmployer = findViewById(R.id.tvEmployer)
        tvCardHolderName = findViewById(R.id.tvCardHolderName)
        tvCardId = findViewById(R.id.tvCardId)
        tvAmountText = findViewById(R.id.tvAmountText)
        tvNextTopUpDate = findViewById(R.id.tvNextTopUpDate)
        tvNextTopUpAmount = findViewById(R.id.tvNextTopUpAmount)
    }

    fun hideBalance() {
        tvAmountText.visibility = View.INVISIBLE
    }

    fun setBalance(data: ServiceModels.balanceReturn) {
        val balanceText = resources.getString(R.string.balance_text)
        // Swaps the {balance} placeholder in the resource text for the formatted amount with a
        // "kr" suffix appended.
        tvAmountText.text = balanceText.replace("{balance}", TextStyleHelper.visualTextFromFloatAmount(data.balance) + "kr")
        // Makes the text visible again after an earlier hideBalance.
        tvAmountText.visibility = View.VISIBLE
    }

    fun hideNextTopUp() {
        tvNextTopUpAmount.visibility = View.INVISIBLE
        tvNextTopUpDate.visibility = View.INVISIBLE
    }

    fun setNextTopUp(topUpsByYear: TopUpsByYear) {
        try {
            val formatter = DateTimeFormat.forPattern("dd/MM/yyyy")
            // nextTopupDate must have a two-digit day and month and a four-digit year, separated
            // by slashes; any other shape throws and reaches the catch.
            val date = formatter.parseDateTime(topUpsByYear.nextTopupDate)
            tvNextTopUpAmount.text = resources.getString(
                R.string.amount_string,
                topUpsByYear.maxTopupAmount.toString()
            )

            // Rewrites the parsed date as day plus abbreviated month name in the default locale,
            // then places it in the {days} placeholder.
            val topUpDate = resources.getString(R.string.next_top_up_day).replace("{days}", "${date.toString("dd MMM")}")
            tvNextTopUpDate.text = topUpDate

            tvNextTopUpAmount.visibility = View.VISIBLE
            tvNextTopUpDate.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            hideNextTopUp()
        }
    }

    fun setCardHolderName() {
        // context cannot be null here because init already dereferenced it with !!.
        val firstName = UserSettings.getFirstName(context!!)
        tvCardHolderName.text = "$firstName ${UserSettings.getLastName(context!!)}"
    }

    fun setAccount() {
        // The active account only decides whether to update, and its value goes unused. When it is
        // null, the previous employer text stays.
        UserSettings.getActiveAccount()?.let {
            tvEmployer.text = UserSettings.getActiveAccountName(context)
        }
    }

    fun setCard() {
        // The label comes from a separate lookup; a null card id leaves tvCardId unchanged.
        UserSettings.getActiveCardId()?.let {
            tvCardId.text = UserSettings.getActiveCardName(context)
        }
    }

    /**
     * Performs the same two updates as setAccount followed by setCard, each skipped on its own
     * when its id is null.
     */
    fun setAccountAndCard() {
        UserSettings.getActiveAccount()?.let {
            tvEmployer.text = UserSettings.getActiveAccountName(context)
        }

        UserSettings.getActiveCardId()?.let {
            tvCardId.text = UserSettings.getActiveCardName(context)
        }
    }

}
