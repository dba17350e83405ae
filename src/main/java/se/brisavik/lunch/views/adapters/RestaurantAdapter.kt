/*
 * Shows Restaurant objects as cards in a RecyclerView. Each card is titled by site name when one
 * is present, otherwise by title, and has a landscape image loaded through Picasso. A distance
 * label appears only after setLocationOn(true), and only for restaurants that have a distance
 * unit. Restaurants with a non-empty hubSpotID notify the AdapterView.OnItemClickListener on click
 * and then open NewsWebViewActivity with their details.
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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import se.brisavik.lunch.NewsWebViewActivity
import se.brisavik.lunch.R
import se.brisavik.lunch.external.RoundedCornersTransformation
import se.brisavik.lunch.external.StyleHelper
import se.brisavik.lunch.models.Restaurant

class RestaurantAdapter(restaurants: List<Restaurant>, mContext: Context, private val listener: AdapterView.OnItemClickListener, private val isWidthCustomized: Boolean = true): RecyclerView.Adapter<RestaurantAdapter.RestaurantViewHolder>() {

    private var restaurantList: List<Restaurant> = restaurants
    private val context: Context = mContext
    /**
     * Starts false, so distances stay hidden until setLocationOn(true) is called and the rows are
     * rebound.
     */
    private var isLocationOn = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_restaurant, parent, false)
        // When false, the inflated layout params are left untouched. When true, a 1000 px parent
        // gives an 880 px card, and the height stays as inflated.
        if(isWidthCustomized) {
            val params = view.layoutParams
            params.width = (parent.width * 0.88).toInt()
            view.layoutParams = params
        }
        return RestaurantViewHolder(view)
    }

    override fun onBindViewHolder(holder: RestaurantViewHolder, position: Int) {
        val restaurantObj = restaurantList[position]
        val radius = StyleHelper.dpToPx(8).toInt()
        // A null or empty siteName falls back to title, and either one is parsed as HTML.
        holder.title.text = Html.fromHtml(if(!restaurantObj.siteName.isNullOrEmpty()) restaurantObj.siteName else restaurantObj.title)
        if(!restaurantObj.landscapeLogo.isNullOrEmpty()) {
            Picasso.get()
                .load(Uri.decode(restaurantObj.landscapeLogo))
                .placeholder(R.drawable.news_placeholder)
                .error(R.drawable.news_placeholder)
                .transform(RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP))
                .centerCrop()
                .fit()
                .into(holder.image)
        } else {
            // Loads the placeholder directly so a recycled holder does not keep a previous
            // restaurant's image.
            Picasso.get()
                .load(R.drawable.news_placeholder)
                .placeholder(R.drawable.news_placeholder)
                .error(R.drawable.news_placeholder)
                .transform(RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP))
                .centerCrop()
                .fit()
                .into(holder.image)
        }

        if(isLocationOn && !restaurantObj.distanceUnit.isNullOrEmpty()) {
            // Only the exact string "KILOMETERS" maps to "km". Every other non-empty unit is
            // labelled "m", so a distance in KILOMETERS shows its number followed by " km".
            val unit = if(restaurantObj.distanceUnit == "KILOMETERS") {
                "km"
            } else "m"
            holder.distance.text = restaurantObj.distance.toString() + " $unit"
            holder.distance.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the label takes no space when it is hidden or was
            // left over from a previous binding.
            holder.distance.visibility = View.GONE
        }

        if(!restaurantObj.hubSpotID.isNullOrEmpty()) {
            holder.layout.setOnClickListener { view ->
                listener.onItemClick(null, null, position, 0)
                val intent = Intent(context, NewsWebViewActivity::class.java)
                intent.putExtra("newsId", restaurantObj.hubSpotID)
                intent.putExtra("title", restaurantObj.siteName)
                intent.putExtra("newsIcon", restaurantObj.landscapeLogo)
                intent.putExtra("newsType", NewsWebViewActivity.HubspotObjectType.RESTAURANT)
                // The map link extra is added only when it is non-empty, so the receiving activity
                // finds it absent rather than empty.
                if(!restaurantObj.googleMapsLink.isNullOrEmpty() ){
                    intent.putExtra("googleMapLink", restaurantObj.googleMapsLink)
                }
                context.startActivity(intent)
            }
        } else {
            // Removes a handler that a recycled holder may still carry from an earlier restaurant.
            holder.layout.setOnClickListener(null)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports type 1, so any holder can be reused for any position.
        return 1
    }

    override fun getItemCount(): Int {
        return restaurantList.size
    }

    inner class RestaurantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var title: TextView = itemView.findViewById(R.id.tvNews)
        var image: ImageView = itemView.findViewById(R.id.ivNews)
        var layout: LinearLayout = itemView.findViewById(R.id.llVHNews)
        var distance: TextView = itemView.findViewById(R.id.tvDistance)

    }

    /**
     * Only stores the flag: rows already on screen change only once the caller has them rebound,
     * for example through notifyDataSetChanged.
     */
    fun setLocationOn(locationOn: Boolean) {
        isLocationOn = locationOn
    }
}
