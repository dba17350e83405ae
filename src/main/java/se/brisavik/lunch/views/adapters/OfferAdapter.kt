/*
 * Shows a list of Offer objects as fixed-proportion cards in a RecyclerView. onCreateViewHolder
 * sizes each inflated card from the parent's width. onBindViewHolder fills in the title, a small
 * rounded icon and a larger rounded image through Picasso. Offers with a non-empty hubSpotID get a
 * click handler that first notifies the supplied AdapterView.OnItemClickListener and then starts
 * NewsWebViewActivity with the offer's details as extras. Other offers get no click handler. The
 * list is set at construction and is only read by position.
 */
package se.brisavik.lunch.views.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import se.brisavik.lunch.NewsWebViewActivity
import se.brisavik.lunch.R
import se.brisavik.lunch.external.RoundedCornersTransformation
import se.brisavik.lunch.external.StyleHelper
import se.brisavik.lunch.models.Offer

class OfferAdapter(list: List<Offer>, mContext: Context, private val listener: AdapterView.OnItemClickListener): RecyclerView.Adapter<OfferAdapter.OfferViewHolder>() {

    private var itemList: List<Offer> = list
    private val context: Context = mContext

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_offers, parent, false)
        val params = view.layoutParams
        // The card is 88% of the parent's width, and its height is 56% of that width: a 1000 px
        // parent gives 880 px by 492 px, since toInt truncates 492.8.
        params.width = (parent.width * 0.88).toInt()
        params.height = (params.width * 0.56).toInt()
        view.layoutParams = params
        return OfferViewHolder(view)
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offerObj = itemList[position]
        val radiusMain = StyleHelper.dpToPx(16).toInt()
        // Icon corners use half the main radius with integer division, so a 33 px radius gives 16.
        val iconRadius = radiusMain / 2

        holder.title.text = Html.fromHtml(offerObj.title)

        Picasso.get()
                .load(Uri.decode(offerObj.squareLogoUrl))
                .transform(RoundedCornersTransformation(iconRadius, 0))
                .centerCrop()
                .fit()
                .into(holder.icon)

        // Without a lifestyle logo, the placeholder itself is loaded with the same rounding, so a
        // recycled holder never keeps the previous offer's image.
        if(!offerObj.lifestyleLogoUrl.isNullOrEmpty()) {
            Picasso.get()
                .load(Uri.decode(offerObj.lifestyleLogoUrl))
                .placeholder(R.drawable.news_placeholder)
                .error(R.drawable.news_placeholder)
                .transform(RoundedCornersTransformation(radiusMain, 0))
                .centerCrop()
                .fit()
                .into(holder.image)
        } else {
            Picasso.get()
                .load(R.drawable.news_placeholder)
                .placeholder(R.drawable.news_placeholder)
                .error(R.drawable.news_placeholder)
                .transform(RoundedCornersTransformation(radiusMain, 0))
                .centerCrop()
                .fit()
                .into(holder.image)
        }

        if(!offerObj.hubSpotID.isNullOrEmpty()) {
            // Parent and view are passed as null and the id as 0, so only the bound position is
            // reported, and this happens before the activity starts.
            holder.layout.setOnClickListener { view ->
                listener.onItemClick(null, null, position, 0)
                val intent = Intent(context, NewsWebViewActivity::class.java)
                intent.putExtra("title", offerObj.restaurantName)
                intent.putExtra("newsId", offerObj.hubSpotID)
                intent.putExtra("newsIcon", offerObj.landscapeLogoUrl)
                intent.putExtra("newsType", NewsWebViewActivity.HubspotObjectType.OFFER)
                context.startActivity(intent)
            }
        } else {
            // Clears any handler left from an earlier offer that was bound to this recycled
            // holder.
            holder.layout.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var title: TextView = itemView.findViewById(R.id.tvNews)
        var image: ImageView = itemView.findViewById(R.id.ivNews)
        var layout: RelativeLayout = itemView.findViewById(R.id.baseLayout)
        var icon: ImageView = itemView.findViewById(R.id.ivIcon)
    }
}
