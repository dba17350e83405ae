/*
 * Binds a fixed list of wallet tokens to RecyclerView rows inflated from cc_token_item. Each bind
 * sets the row's status text and colour, provider icon and label, divider visibility and click
 * handler. Active tokens show a green status. Other statuses show red, and an inactive Google
 * token shows a finish-setup label with an action icon while GPayHelper.isTokenized holds. Tapping
 * such a row resumes tokenization through GPayHelper, logs an analytics event and stores the token
 * reference in shared preferences.
 */
package se.brisavik.lunch.views.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import se.brisavik.lunch.R
import se.brisavik.lunch.external.GPayHelper
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.models.WalletToken

class WalletTokensAdapter(mList: List<WalletToken>, mContext: Context) : RecyclerView.Adapter<WalletTokensAdapter.WalletTokenViewHolder>() {

    private var list: List<WalletToken> = ArrayList<WalletToken>()

    /**
     * Must be an Activity whenever a finish-setup row can be tapped, because the click handler
     * casts it.
     */
    private val context: Context = mContext

    /**
     * The caller's list replaces the empty initial value, and no method changes it afterwards, so
     * the item count is fixed.
     */
    init {
        list = mList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletTokenViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cc_token_item, parent, false)
        return WalletTokenViewHolder(view)
    }

    override fun onBindViewHolder(holder: WalletTokenViewHolder, position: Int) {
        val token = list[position]

        // Enum constants are singletons, so this identity check behaves like equality.
        if (token.status === GPayHelper.TokenStatusEnum.ACTIVE) {
            holder.tokenStatus.text = token.status.toString()
            holder.tokenStatus.setTextColor(ContextCompat.getColor(context, R.color.colorIncomeGreen))
            holder.actionsButton.visibility = View.GONE
        } else {
            // The finish-setup prompt appears only for an inactive Google token while
            // GPayHelper.isTokenized holds; the click handler below checks the same three
            // conditions.
            if (token.status === GPayHelper.TokenStatusEnum.INACTIVE
                && token.walletProvider === GPayHelper.TokenProviderEnum.GOOGLE
                && GPayHelper.isTokenized
            ) {
                holder.tokenStatus.setText(R.string.finish_setup)
                holder.actionsButton.visibility = View.VISIBLE
            } else {
                holder.tokenStatus.text = token.status.toString()
                holder.actionsButton.visibility = View.GONE
            }


            // Red applies to every non-active row, finish-setup rows included.
            holder.tokenStatus.setTextColor(ContextCompat.getColor(context, R.color.colorExpenseRed))
        }
        // Any provider other than GOOGLE gets the Apple Pay icon and label.
        if (token.walletProvider === GPayHelper.TokenProviderEnum.GOOGLE) {
            holder.tokenIcon.setImageResource(R.drawable.ic_google_pay_wallet)
            holder.tokenType.text = context.getString(R.string.added_to_google_pay)
        } else {
            holder.tokenIcon.setImageResource(R.drawable.ic_apple_pay_wallet)
            holder.tokenType.text = context.getString(R.string.added_to_apple_pay)
        }

        // A fresh listener is set on every bind, so a recycled row never keeps the previous
        // token's handler. Rows that fail the check do nothing when tapped.
        holder.rowRoot.setOnClickListener { view: View? ->
            if (token.status === GPayHelper.TokenStatusEnum.INACTIVE && token.walletProvider === GPayHelper.TokenProviderEnum.GOOGLE && GPayHelper.isTokenized) {
                // Starts resumption for this token's reference, then logs the start and saves the
                // same reference ID as the wallet resume token.
                GPayHelper.resumeTokenization(context as Activity, token.tokenUniqueReferenceId)
                GeneralHelper.logInAnalytics(context, true, "Token reference ID -> " + token.tokenUniqueReferenceId, "wallet_verification_start")
                SharedPrefGeneralSettings.setWalletResumeToken(context, token.tokenUniqueReferenceId)
            }
        }

        // Only the last row hides its divider, and INVISIBLE keeps that row's height unchanged.
        // For example, with 3 tokens only position 2 hides it.
        if (position == list.size - 1) {
            holder.vLine.visibility = View.INVISIBLE
        } else {
            holder.vLine.visibility = View.VISIBLE
        }
    }

    // Holds the views of a single wallet token row
    inner class WalletTokenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var tokenStatus: TextView
        var tokenType: TextView
        var rowRoot: RelativeLayout
        var actionsButton: ImageView
        var tokenIcon: ImageView
        var vLine: View

        override fun onClick(v: View) {
        }

        init {
            tokenStatus = itemView.findViewById(R.id.tokenStatus)
            tokenType = itemView.findViewById(R.id.tokenType)
            rowRoot = itemView.findViewById(R.id.root)
            actionsButton = itemView.findViewById(R.id.actionsButton)
            tokenIcon = itemView.findViewById(R.id.tokenIcon)
            vLine = itemView.findViewById(R.id.vLine)
        }
    }

    /**
     * Returns zero for an empty list, so no rows are bound.
     */
    override fun getItemCount(): Int {
        return list.size
    }
}
