/*
 * Shows a dialog where the user picks one account and then one of that account's cards. Each pick
 * goes into the Temp fields first, and nothing is reported until the accept button is pressed.
 * Selecting an account rebuilds the card spinner from that account's cards. The account adapter's
 * default selection fires the account listener, which builds the card adapter. `show()` must run
 * before anything else, because it sets the lateinit spinners and `cardList`.
 */
package se.brisavik.lunch.views.dialogs

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import se.brisavik.lunch.R
import se.brisavik.lunch.models.UserAccount
import se.brisavik.lunch.models.UserCard
import se.brisavik.lunch.service.ServiceModels

/**
 * The shown code never reassigns the constructor selection. It stays the baseline that the Temp
 * fields are compared against and reset to.
 */
class SwitchCardDialog(private val context: Context,
                       private val accountList: List<UserAccount>,
                       private var selectedAccount: UserAccount?,
                       private var selectedCard: UserCard?,
                       private var selectedAccountPosition: Int,
                       private var selectedCardPosition: Int,
                       private val onAccountChanged: (UserAccount, Int) -> Unit,
                       private val onCardChanged: (UserCard?, Int) -> Unit) {

    /**
     * Holds the cards of the account currently chosen. The card listener and the card dropdown
     * index into it, so it must be refilled before a new card adapter is set.
     */
    private lateinit var cardList: MutableList<UserCard>
    /**
     * The Temp fields hold the pending choice, which is reported only through the accept button's
     * callbacks.
     */
    private var selectedAccountTemp: UserAccount? = selectedAccount
    private var selectedCardTemp: UserCard? = selectedCard
    private var selectedAccountPositionTemp: Int = selectedAccountPosition
    private var selectedCardPositionTemp: Int = selectedCardPosition
    private lateinit var spAccounts: Spinner
    private lateinit var spCards: Spinner

    fun show() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.alert_switch_cards, null)
        val dialog = AlertDialog.Builder(context, R.style.myFullscreenAlertDialogStyle)
            .setView(view)
            .setCancelable(true).create()

        spAccounts = view.findViewById(R.id.spAccounts)
        spCards = view.findViewById(R.id.spCards)
        val btnAccept = view.findViewById<Button>(R.id.btnSave)
        cardList = mutableListOf()

        // `setSelection` inside this call later triggers the account listener, and that listener
        // is what fills the card spinner.
        setAccountsAdapter()

        spAccounts.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectedAccountTemp = accountList[position]
                selectedAccountPositionTemp = position
                // Cambia la cuenta, se establece posición de cuenta, pero no de tarjeta.
                if (selectedAccount?.id != selectedAccountTemp?.id) {
                    // A position of -1 tells `setCardsAdapter` to choose a default card for the
                    // new account.
                    selectedCardPositionTemp = -1
                } else {
                    // Back on the account passed in: its card again, not a pick from another account.
                    selectedCardPositionTemp = selectedCardPosition
                    // For example, start on account A with card 2, switch to B (card -1, so B's
                    // first active card), then return to A: the card goes back to 2.
                    selectedCardTemp = selectedCard
                }

                // With null or empty cards the card spinner is emptied and the card becomes null.
                // After switching accounts, accept then reports (null, -1).
                if (!selectedAccountTemp?.cards.isNullOrEmpty()) {
                    setCardsAdapter()
                } else {
                    cardList.clear()
                    selectedCardTemp = null
                    spCards.adapter = null
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Listener not needed.
            }
        }

        spCards.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Guards the index into `cardList` while it is empty.
                if (cardList.isNotEmpty()) {
                    selectedCardTemp = cardList[position]
                    selectedCardPositionTemp = position
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Listener not needed.
            }
        }

        btnAccept.setOnClickListener {
            // The account callback is skipped when no account was chosen, but the card callback
            // always fires, even with a null card.
            selectedAccountTemp?.let { onAccountChanged(it, selectedAccountPositionTemp) }
            onCardChanged(selectedCardTemp, selectedCardPositionTemp)
            dialog.dismiss()
        }

        // This also runs after accept, because accept dismisses the dialog, but the callbacks have
        // already received their values by then.
        dialog.setOnDismissListener {
            selectedCardPositionTemp = selectedCardPosition
        }

        // The window feature has to be requested before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

    private fun setAccountsAdapter() {
        val items = accountList.map { el -> el.accountName }

        val adapter = object : ArrayAdapter<String>(context, R.layout.spinner_item, items) {
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val tv: CheckedTextView = view.findViewById(R.id.ctvItem)
                // The check mark follows the pending account position, so the row the user last
                // picked is shown bold and checked.
                tv.isChecked = selectedAccountPositionTemp == position
                tv.setTypeface(null, if (tv.isChecked) Typeface.BOLD else Typeface.NORMAL)
                tv.setCheckMarkDrawable(if (tv.isChecked) ContextCompat.getDrawable(context, R.drawable.ic_checked) else null)
                return view
            }
        }

        adapter.setDropDownViewResource(R.layout.spinner_item)
        spAccounts.adapter = adapter

        // With no account passed in, the first ACTIVE account is used; statuses [INACTIVE, ACTIVE]
        // give 1. If no account is ACTIVE the index is -1 and no selection is set.
        val defaultPosition = if (selectedAccount == null) accountList.indexOfFirst { it.status == ServiceModels.AccountStatusEnum.ACTIVE } else selectedAccountPosition
        if (defaultPosition >= 0) spAccounts.setSelection(defaultPosition)
    }

    private fun setCardsAdapter() {
        // Recargar tarjetas según cuenta seleccionada
        cardList.clear()

        cardList.addAll(selectedAccountTemp?.cards?.toList() ?: emptyList())
        val items = cardList.map { el -> el.referenceCode }

        // Reached with -1 only after an account change. The caller checked that the cards are
        // non-empty, so index 0 exists. Statuses [BLOCKED, ACTIVE, ACTIVE] give 1; with no ACTIVE
        // card, 0 is used.
        if (selectedCardPositionTemp == -1) {  // Cuando la cuenta cambia
            val indexActive = cardList.indexOfFirst { it.status == ServiceModels.CardStatusEnum.ACTIVE }
            selectedCardPositionTemp = if (indexActive < 0) 0 else indexActive
            selectedCardTemp = cardList[selectedCardPositionTemp]
        }

        val adapter = object : ArrayAdapter<String>(context, R.layout.spinner_item, items) {
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val tv: CheckedTextView = view.findViewById(R.id.ctvItem)
                // The status name is appended to the reference code, for example " (ACTIVE)". A
                // card without a status shows "()".
                val status = cardList.getOrNull(position)?.status?.name ?: ""
                tv.append(" (${status})")
                tv.isChecked = selectedCardPositionTemp == position
                tv.setTypeface(null, if (tv.isChecked) Typeface.BOLD else Typeface.NORMAL)
                tv.setCheckMarkDrawable(if (tv.isChecked) ContextCompat.getDrawable(context, R.drawable.ic_checked) else null)
                return view
            }
        }

        adapter.setDropDownViewResource(R.layout.spinner_item)
        spCards.adapter = adapter
        // Moves the spinner to the pending card: the default after an account change, or the
        // original position when the starting account is chosen again.
        spCards.setSelection(selectedCardPositionTemp)
    }
}
