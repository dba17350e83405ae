/*
 * Shows one offer or restaurant item, fetched by id, as a title, an icon and an HTML body in a
 * WebView, with an optional map button. onCreate copies the intent extras into fields and starts
 * the asynchronous fetch. For push-notification launches it also sends an analytics event, and it
 * configures the WebView. Retrofit delivers the callback after onCreate has finished. That
 * callback stores the result in hubspotObj and calls setUpDetails, which reads the same fields to
 * pick the icon and renders the body. Links tapped inside the page open in a Custom Tab, not in
 * the WebView.
 */
package se.brisavik.lunch

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import com.squareup.picasso.Picasso
import se.brisavik.lunch.databinding.ActivityNewsWebViewBinding
import se.brisavik.lunch.general.GAEventHelper
import se.brisavik.lunch.models.HubspotObj
import se.brisavik.lunch.models.Offer
import se.brisavik.lunch.models.Restaurant
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsWebViewActivity : BaseActivity() {

    companion object {
        const val EXTRA_IS_FROM_NOTIFICATION = "isFromNotification"

        const val EXTRA_NEWS_TITLE = "title"
        const val EXTRA_ID = "newsId"
        const val EXTRA_NEWS_ICON = "newsIcon"
        const val EXTRA_NEWS_TYPE = "newsType"

        const val EXTRA_GOOGLE_MAP_LINK = "googleMapLink"
        const val EXTRA_OFFER_TITLE = "offerTitle"
        const val EXTRA_OFFER_ID = "offerId"
        const val EXTRA_RESTAURANT_BRAND_NAME = "restaurantBrandName"
        const val EXTRA_RESTAURANT_SITE_NAME = "restaurantSiteName"
    }

    /**
     * Selects both the analytics event sent in onCreate and the icon source used in setUpDetails.
     * It travels in the intent as a Serializable extra under EXTRA_NEWS_TYPE.
     */
    enum class HubspotObjectType {
        OFFER, RESTAURANT
    }

    private lateinit var binding: ActivityNewsWebViewBinding

    private val mimeType = "text/html"
    val encoding = "UTF-8"
    private var isFromNotification: Boolean = false
    /**
     * RESTAURANT is also the fallback when the intent carries no type extra.
     */
    private var hubspotObjectType: HubspotObjectType = HubspotObjectType.RESTAURANT
    private var hubspotId: String? = null
    private var offerRestaurantLogo: String? = null
    private var googleMapLink: String? = null
    /**
     * Stays null until a fetch returns a 200 response whose body has a non-empty id.
     */
    private var hubspotObj: HubspotObj? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val titleLabel = intent.getStringExtra(EXTRA_NEWS_TITLE)
            ?: getString(R.string.offers_and_restaurants)
        binding.tvTitle.text = titleLabel

        isFromNotification = intent.getBooleanExtra(EXTRA_IS_FROM_NOTIFICATION, false)
        hubspotId = intent.getStringExtra(EXTRA_ID)
        offerRestaurantLogo = intent.getStringExtra(EXTRA_NEWS_ICON)
        // A missing extra yields null, which the elvis operator turns into RESTAURANT.
        hubspotObjectType = intent.getSerializableExtra(EXTRA_NEWS_TYPE) as HubspotObjectType?
            ?: HubspotObjectType.RESTAURANT
        googleMapLink = intent.getStringExtra(EXTRA_GOOGLE_MAP_LINK)

        // Without an id nothing is fetched, so the screen shows only the title label and an empty
        // WebView.
        if (!hubspotId.isNullOrEmpty()) {
            getObjectById(hubspotId!!)
        }

        if (isFromNotification) {
            when (hubspotObjectType) {
                HubspotObjectType.OFFER -> {
                    val offerId = intent.getStringExtra(EXTRA_OFFER_ID)
                    val offerTitle = intent.getStringExtra(EXTRA_OFFER_TITLE)
                    // The offer event is sent only when both title and id extras are non-empty.
                    // The id must be numeric text because toInt is applied to it.
                    if (!offerTitle.isNullOrEmpty() && !offerId.isNullOrEmpty()) {
                        val offer = Offer(title = offerTitle, id = offerId.toInt())
                        GAEventHelper.sendGAEventOffer(
                            offer,
                            "offer_view",
                            "push_notification"
                        )
                    }
                }

                HubspotObjectType.RESTAURANT -> {
                    val siteName = intent.getStringExtra(EXTRA_RESTAURANT_SITE_NAME)
                    val brandName = intent.getStringExtra(EXTRA_RESTAURANT_BRAND_NAME)
                    // Only the id, logo, brand name and site name are known from the extras. The
                    // remaining constructor arguments are passed as null.
                    val restaurant = Restaurant(
                        null,
                        hubspotId,
                        offerRestaurantLogo,
                        brandName,
                        siteName,
                        null,
                        null,
                        null,
                        null
                    )
                    GAEventHelper.sendGAEventRestaurant(
                        restaurant,
                        "restaurant_view",
                        "push_notification"
                    )
                }
            }
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        // setUpDetails makes this button visible only for restaurants that have a non-empty map
        // link.
        binding.btnLocation.setOnClickListener {
            val gmmIntentUri = Uri.parse(googleMapLink)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            startActivity(mapIntent)
        }

        binding.wvNews.settings.javaScriptEnabled = true
        binding.wvNews.settings.defaultFontSize = 16

        binding.wvNews.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }

            // Returning true for every navigation keeps the WebView on the loaded body. The
            // requested URL opens in a Custom Tab instead.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val intent = CustomTabsIntent.Builder().build()
                intent.launchUrl(this@NewsWebViewActivity, request.url)
                return true
            }
        }
    }

    /**
     * Shows the progress bar for the duration of the request and hides it in both callbacks. Any
     * non-200 response, null body or empty id leaves the screen as onCreate built it.
     */
    private fun getObjectById(newsId: String) {
        binding.progressBar.visibility = View.VISIBLE
        val client = ServiceGenerator.createNewsService(LunchEndpointsInterface::class.java)
        val call = client.getRestaurantById(newsId)

        call.enqueue(object : Callback<HubspotObj> {
            override fun onResponse(call: Call<HubspotObj>, response: Response<HubspotObj>) {
                if (response.code() == 200 && response.body() != null) {
                    if (!response.body()?.id.isNullOrEmpty()) {
                        hubspotObj = response.body()
                        setUpDetails()
                    }
                }
                binding.progressBar.visibility = View.GONE
            }

            override fun onFailure(call: Call<HubspotObj>, t: Throwable) {
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    /**
     * Wraps a body fragment in a full document whose head forces heading sizes with !important.
     * For example, "<p>Hi</p>" becomes
     * "<html><head><style>…</style></head><body><p>Hi</p></body></html>".
     */
    private fun changedHeaderHtml(htmlText: String): String {
        val head = "<head>" +
                "<style>" +
                "h1   {font-size: 32px !important;}" +
                "h2   {font-size: 30px !important;}" +
                "h3   {font-size: 28px !important;}" +
                "h4   {font-size: 24px !important;}" +
                "h5   {font-size: 20px !important;}" +
                "h6   {font-size: 18px !important;}" +
                "</style>" +
                "</head>"
        return "<html>$head<body>$htmlText</body></html>"
    }

    private fun setUpDetails() {
        // The fetched title can contain markup or entities, so it is rendered through
        // Html.fromHtml rather than set as plain text.
        binding.tvNewsTitle.text = Html.fromHtml(hubspotObj?.title, Html.FROM_HTML_MODE_LEGACY)

        // For OFFER only the logo extra is used, so an offer with no logo falls to the else branch
        // and the icon is hidden. For RESTAURANT the logo extra is preferred, with the fetched
        // featuredImage as the fallback.
        val iconUrl = when {
            hubspotObjectType == HubspotObjectType.OFFER && !offerRestaurantLogo.isNullOrEmpty() -> {
                offerRestaurantLogo
            }

            hubspotObjectType == HubspotObjectType.RESTAURANT -> {
                val restaurantIcon = if (!offerRestaurantLogo.isNullOrEmpty()) {
                    offerRestaurantLogo
                } else {
                    // Hubspot no image
                    hubspotObj?.featuredImage
                }
                // The map button is revealed here, after the fetch succeeds, and only for
                // restaurant items.
                if (!googleMapLink.isNullOrEmpty()) {
                    binding.btnLocation.visibility = View.VISIBLE
                }
                restaurantIcon
            }

            else -> {
                null
            }
        }

        if (!iconUrl.isNullOrEmpty()) {
            // Uri.decode turns percent-escapes in the URL back into characters before Picasso
            // loads it. news_placeholder is shown if the load fails.
            Picasso.get()
                .load(Uri.decode(iconUrl))
                .error(R.drawable.news_placeholder)
                .centerCrop()
                .fit()
                .into(binding.ivNewsIcon)

            binding.ivNewsIcon.visibility = View.VISIBLE
        } else {
            binding.ivNewsIcon.visibility = View.GONE
        }

        val htmlText = hubspotObj?.htmlBody
        // A null body leaves the WebView empty while the title and icon are still shown.
        if (htmlText != null) {
            // The base URL is null, so relative links or image paths in the body have no server to
            // resolve against.
            binding.wvNews.loadDataWithBaseURL(null, changedHeaderHtml(htmlText), mimeType, encoding, null)
        }
    }
}
