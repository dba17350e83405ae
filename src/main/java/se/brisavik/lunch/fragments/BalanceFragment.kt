/*
 * Runs the dashboard tab: a balance card drawn with Compose from two view models, an alert banner,
 * a PIN-unblock panel and two snapping carousels of restaurants and offers. onViewCreated builds
 * the views through setUpView, applies loading skeletons and fires the first restaurant and offer
 * requests. onResume reloads the alert, balance and client package each time, and picks a fresh or
 * last-known location fix based on permission and location-service state. Every request is an
 * enqueued Retrofit callback that writes straight into binding and into the two lists the adapters
 * were built on. A location change loops back into getRestaurants, which sends the coordinates.
 */
package se.brisavik.lunch.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.Log
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper

import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import se.brisavik.lunch.R
import se.brisavik.lunch.ViewAllRestaurantsActivity
import se.brisavik.lunch.databinding.FragmentBalanceBinding
import se.brisavik.lunch.external.LunchKulturCallbackResponder
import se.brisavik.lunch.external.SnapOnScrollListener
import se.brisavik.lunch.external.TopUpCalendarHelper
import se.brisavik.lunch.external.attachSnapHelperWithListener
import se.brisavik.lunch.external.clickableLink
import se.brisavik.lunch.general.GAEventHelper
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.LocationPermissionManager
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.general.SnackBarHelper
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.Alert
import se.brisavik.lunch.models.MessageEvent
import se.brisavik.lunch.models.Offer
import se.brisavik.lunch.models.Restaurant
import se.brisavik.lunch.models.TopUpsByYear
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels
import se.brisavik.lunch.service.UserSettingsEvent
import se.brisavik.lunch.ui.components.viewmodels.BalanceCardViewModel
import se.brisavik.lunch.ui.components.viewmodels.GPayPillViewModel
import se.brisavik.lunch.ui.theme.AppTheme
import se.brisavik.lunch.views.MainTabInteraction
import se.brisavik.lunch.views.OnSnapPositionChangeListener
import se.brisavik.lunch.views.adapters.OfferAdapter
import se.brisavik.lunch.views.adapters.RestaurantAdapter
import se.brisavik.lunch.views.components.Action
import se.brisavik.lunch.views.components.AuthComponentCallbacks
import se.brisavik.lunch.views.components.AuthenticationComponent
import se.brisavik.lunch.views.components.BannerComponent
import se.brisavik.lunch.views.components.LoginType

class BalanceFragment : BaseFragment(), LunchKulturCallbackResponder {

    /**
     * Set by casting the host in onAttach and cleared in onDetach; nothing in this class calls
     * through it.
     */
    private var mListener: BalanceFragmentInteraction? = null
    /**
     * Assigned from the host in onAttach and nulled in onDetach; the profile button calls through
     * it with !!.
     */
    var mainTabInteraction: MainTabInteraction? = null

    private var restaurantAdapter: RestaurantAdapter? = null
    private var offersAdapter: OfferAdapter? = null
    /**
     * Raised whenever the location-services-off alert is shown. The next onResume that finds
     * services on then takes a fresh high-accuracy fix instead of the cached last location, and
     * lowers the flag again.
     */
    private var isForceLocationRequest = false

    private lateinit var restaurantClickListener: AdapterView.OnItemClickListener
    private lateinit var offerClickListener: AdapterView.OnItemClickListener
    private lateinit var onRestaurantSnapPositionChangeListener: OnSnapPositionChangeListener
    private lateinit var onOfferSnapPositionChangeListener: OnSnapPositionChangeListener

    /**
     * Applied in onViewCreated right after setUpView. getRestaurants and getOffers call
     * showSkeleton on them, so neither request may start before that point.
     */
    private lateinit var skeleton: Skeleton
    private lateinit var skeletonOffers: Skeleton

    /**
     * The same list instance is handed to RestaurantAdapter, so responses must clear and addAll in
     * place rather than reassign. The snap and click listeners index into it by adapter position.
     */
    private val restaurantList: MutableList<Restaurant> = mutableListOf()
    private val offersList: MutableList<Offer> = mutableListOf()
    /**
     * True only until the end of the first onResume. It forces a fresh location fix the first time
     * the tab is shown.
     */
    private var isFirstOnResume: Boolean = true

    private lateinit var binding: FragmentBalanceBinding

    /**
     * Last successful balance body, read by reloadAllData; a failed or non-2xx reload leaves the
     * previous value in place.
     */
    var data: ServiceModels.balanceReturn? = null
    private val balanceCardViewModel: BalanceCardViewModel by viewModels()
    private val gPayPillViewModel: GPayPillViewModel by viewModels()

    /**
     * Created once in setUpView and reused by chooseAuthenticationType for every PIN-reset dialog.
     */
    private var authenticationComponent: AuthenticationComponent? = null
    private var locationPermissionManager: LocationPermissionManager? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Null until a fix arrives. While null, getRestaurants sends null coordinates and the adapter
     * is told location is off.
     */
    private var currentLocation: Location? = null
    /**
     * Limits the services-off alert to one showing per fragment instance. It is shared by the
     * check in setUpView and the one in onResume, so whichever runs first shows the alert.
     */
    private var isLocationOffShownOnce: Boolean = false

    private fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        binding.progressBar.visibility = View.INVISIBLE
    }

    /**
     * Inflates with the fragment's own layoutInflater and no container. binding is lateinit, so
     * nothing may touch it before this returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBalanceBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The permission manager is built and its launcher registered once per instance, before any
     * view exists. The cast throws a ClassCastException if the host activity is not a
     * ComponentActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationPermissionManager = LocationPermissionManager(this@BalanceFragment, requireActivity() as ComponentActivity)
        locationPermissionManager?.registerPermissionLauncher()
    }

    /**
     * Wires every view, listener and adapter. onViewCreated calls it once before the skeletons are
     * applied. It finishes by requesting the PIN status, possibly showing the contact-info dialog,
     * checking location services and setting the Compose card content.
     */
    private fun setUpView() {
        // Initialize fused location client
        fusedLocationClient = activity?.let { LocationServices.getFusedLocationProviderClient(it) }
        
        binding.rlUnblockPin.setOnClickListener {
            chooseAuthenticationType()
        }
        // Hidden by default. Only a pinBlocked response from getPinBlockedStatus shows it, and
        // only the authentication onSuccess callback hides it again.
        binding.rlUnblockPin.visibility = View.GONE
        // The body text depends on whether a login email is saved, the same test
        // chooseAuthenticationType uses to pick the dialog's login type.
        val email: String? = context?.let { SharedPrefGeneralSettings.getLogInEmail(it) }
        if (email.isNullOrEmpty()) {
            binding.tvPinResetBody.text = getString(R.string.unblock_my_pin_description)
        } else {
            binding.tvPinResetBody.text = getString(R.string.unblock_my_pin_description_with_email)
        }

        binding.ivProfile.setOnClickListener {
            mainTabInteraction!!.onProfileButtonClick()
        }

        // Shows the toolbar title only while the app bar is fully collapsed. scrollRange is cached
        // from the first callback. isShow makes the hide branch run once per expansion rather than
        // on every offset change.
        binding.appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            var isShow = true
            var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset runs from 0 down to minus the scroll range. With a range of 300,
                // an offset of -300 sums to 0 and shows the title; an offset of -120 sums to 180
                // and hides it.
                if (scrollRange + verticalOffset == 0) {
                    binding.tvTitle.visibility = View.VISIBLE
                    isShow = true
                } else if (isShow) {
                    binding.tvTitle.visibility = View.INVISIBLE
                    isShow = false
                }
            }
        })

        // Fires when the restaurant carousel comes to rest and sends a restaurant_show analytics
        // event for the snapped item. The isNotEmpty check stops an index into a list that a
        // response may just have cleared.
        onRestaurantSnapPositionChangeListener = object : OnSnapPositionChangeListener {
            override fun onSnapPositionChange(position: Int) {
                if (restaurantList.isNotEmpty()) {
                    Log.i("restaurant_carousel stopped at", "" + position)
                    val restaurant: Restaurant = restaurantList[position]
                    GAEventHelper.sendGAEventRestaurant(restaurant, "restaurant_show")
                }
            }
        }

        // Same as the restaurant listener, but for the offer carousel, tagged with the dashboard
        // screen.
        onOfferSnapPositionChangeListener = object : OnSnapPositionChangeListener {
            override fun onSnapPositionChange(position: Int) {
                if (offersList.isNotEmpty()) {
                    Log.i("offer_carousel stopped at", "" + position)
                    val offer: Offer = offersList[position]
                    GAEventHelper.sendGAEventOffer(offer, "offer_show", "dashboard")
                }
            }
        }

        // The adapter calls this with the tapped item's position; it only sends an offer_view
        // analytics event.
        offerClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->

            val offer: Offer = offersList[position]
            GAEventHelper.sendGAEventOffer(offer, "offer_view", "dashboard")
        }

        // The adapter calls this with the tapped item's position; it only sends a restaurant_view
        // analytics event.
        restaurantClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->

            val restaurant: Restaurant = restaurantList[position]
            GAEventHelper.sendGAEventRestaurant(restaurant, "restaurant_view")
        }

        // Horizontal list with a LinearSnapHelper that settles one item in place. The same helper
        // goes to attachSnapHelperWithListener, so the position reported on idle is the snapped
        // one.
        binding.rlRestaurants.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val restaurantSnapHelper: SnapHelper = LinearSnapHelper().apply {
            attachToRecyclerView(binding.rlRestaurants)
        }
        // The adapter keeps a reference to restaurantList; later responses mutate that list and
        // call notifyDataSetChanged.
        restaurantAdapter = RestaurantAdapter(restaurantList, requireContext(), restaurantClickListener)
        binding.rlRestaurants.adapter = restaurantAdapter
        binding.rlRestaurants.attachSnapHelperWithListener(restaurantSnapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, onRestaurantSnapPositionChangeListener)

        // Mirrors the restaurant carousel set-up for offers, backed by offersList.
        binding.rlOffers.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val offerSnapHelper: SnapHelper = LinearSnapHelper().apply {
            attachToRecyclerView(binding.rlOffers)
        }
        offersAdapter = OfferAdapter(offersList, requireContext(), offerClickListener)
        binding.rlOffers.adapter = offersAdapter
        binding.rlOffers.attachSnapHelperWithListener(offerSnapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, onOfferSnapPositionChangeListener)

        // Runs only while attached. It can only reveal the unblock panel, never hide it.
        context?.let { getPinBlockedStatus(it) }

        // Checked each time the view is created, so the dialog reappears on every view recreation
        // while the flag stays true.
        if (UserSettings.contactInfoUpdateRequired) {
            showUpdateInfoAlert()
        }

        binding.btnViewAll.setOnClickListener {
            val intent = Intent(context, ViewAllRestaurantsActivity::class.java)
            startActivity(intent)
        }

        // Asks for location permission when tapped. onResume shows the banner when permission is
        // missing and hides it when granted.
        binding.restaurantBanner.setData(
            R.string.restaurant_location_permission,
            R.drawable.ic_location,
            object : BannerComponent.OnBannerClickListener {
                override fun onBannerClicked() {
                    handlePermission()
                }
            }
        )

        // Alert and balance reload as on resume. Offers and restaurants pass true so their
        // skeletons stay hidden. Only the restaurant callbacks clear isRefreshing, so the spinner
        // stops when restaurants answer, whatever the other requests do.
        binding.srlBalanceFragment.setOnRefreshListener {
            getAlert()
            loadBalance()
            getOffers(isTriggeredFromPullToRefresh = true)
            getRestaurants(isTriggeredFromPullToRefresh = true)
        }

        GeneralHelper.adjustTextViewBasedOnFit(
            binding.tvRestaurants,
            binding.btnViewAll
        )

        // Only onSuccess acts: it hides the unblock panel and shows a success snackbar. Retry,
        // cancel and error do nothing here.
        authenticationComponent = AuthenticationComponent.newInstance()
        authenticationComponent?.setCallbacks(
            AuthComponentCallbacks(
                onRetry = {
                },
                onCancel = { },
                onSuccess = {
                    binding.rlUnblockPin.visibility = View.GONE
                    val resetPinClosed = getString(R.string.reset_pin_success_msg)
                    SnackBarHelper.createSuccessSnackBar(resetPinClosed, binding.balanceRootView, activity)
                },
                onError = { _, _ -> },
            )
        )

        // With permission granted but location services off, the alert is shown once and a forced
        // fix is queued. Because isLocationOffShownOnce is now true, the onResume that follows
        // does not show it again.
        context?.let {
            if (locationPermissionManager?.hasLocationPermissions(it) == true) {
                locationPermissionManager?.let {
                    if (!it.isLocationEnabled(requireContext()) && !isLocationOffShownOnce) {
                        isLocationOffShownOnce = true
                        isForceLocationRequest = true
                        locationPermissionManager?.showLocationServicesOffAlert()
                    }
                }
            }
        }

        // The balance card's state is passed to the composable as is. The Google Pay pill's flow
        // is collected as State that only updates while the lifecycle is at least started.
        binding.balanceCardCompose.setContent {
            val topUpUiState = balanceCardViewModel.uiState
            val googlePayState = gPayPillViewModel.uiState.collectAsStateWithLifecycle()
            AppTheme() {
                BalanceFragmentContent(
                    topUpUiState,
                    googlePayState,
                    fragment = this@BalanceFragment
                )
            }
        }
    }

    /**
     * setUpView must run first, since it installs the layout managers and adapters the skeletons
     * wrap. The skeletons must exist before getRestaurants and getOffers call showSkeleton.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        skeleton = binding.rlRestaurants.applySkeleton(R.layout.item_skeleton_restaurant)
        skeletonOffers = binding.rlOffers.applySkeleton(R.layout.item_skeleton_offer)
        // On a new instance currentLocation is still null, so this first request goes without
        // coordinates. A later location fix triggers another one.
        getRestaurants()
        getOffers()
    }

    /**
     * Runs on every return to the tab: it refreshes the alert, balance, client type and account
     * name, then handles location.
     */
    override fun onResume() {
        super.onResume()
        getAlert()
        reloadDataFromServer()

        context?.let {
            if (locationPermissionManager?.hasLocationPermissions(it) == true) {
                // With permission granted the banner is hidden. If services are off, the one-time
                // alert is shown; otherwise a location fix is taken.
                binding.restaurantBanner.visibility = View.GONE
                locationPermissionManager?.let { permissionManager ->
                    if (!permissionManager.isLocationEnabled(it)) {
                        if (!isLocationOffShownOnce) {
                            isLocationOffShownOnce = true
                            isForceLocationRequest = true
                            locationPermissionManager?.showLocationServicesOffAlert()
                        }
                    } else {
                        // On the first resume, or after the services-off alert was shown, a fresh
                        // fix with isForceRefresh true always reloads restaurants. Otherwise the
                        // cached last location is used, which reloads only when it differs.
                        if (isFirstOnResume || isForceLocationRequest) {
                            getLatestLocation(isForceRefresh = true)
                            isForceLocationRequest = false
                        } else {
                            getLocation()
                        }
                    }
                }
            } else {
                binding.restaurantBanner.visibility = View.VISIBLE
            }
        }
        // Cleared after the location branch, so even a first resume without permission uses up the
        // forced fix.
        isFirstOnResume = false
    }

    /**
     * The host must implement both BalanceFragmentInteraction and MainTabInteraction. A failed
     * cast is rethrown as a new ClassCastException carrying the host's toString.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mListener = context as BalanceFragmentInteraction
            mainTabInteraction = context as MainTabInteraction
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement IFragmentToActivity")
        }
    }

    override fun onDetach() {
        mListener = null
        mainTabInteraction = null
        super.onDetach()
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface BalanceFragmentInteraction {
        fun onViewAllClicked()
    }

    /**
     * Fetches the balance for the active account, stores a successful body in data and pushes it
     * to the card through reloadAllData. Non-2xx codes and failures are only logged.
     */
    private fun loadBalance() {
        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        val call = service.getBalance(UserSettings.getActiveAccount())
        call.enqueue(object : Callback<ServiceModels.balanceReturn> {
            override fun onResponse(call: Call<ServiceModels.balanceReturn>, response: Response<ServiceModels.balanceReturn>) {
                if (response.isSuccessful) {
                    // A 2xx response can still carry a null body; reloadAllData then leaves the
                    // card unchanged.
                    data = response.body()

                    reloadAllData()
                } else {
                    Log.e("loadBalance", "Request returned " + response.code())
                }
            }

            override fun onFailure(call: Call<ServiceModels.balanceReturn>, t: Throwable) {
                Log.e("loadBalance", "Error contacting server: " + t.message)
            }
        })
    }

    /**
     * Called from onResume and, through the responder interface, from outside. It refreshes the
     * balance, the client package (which leads to top-ups) and the account name.
     */
    override fun reloadDataFromServer() {
        loadBalance()
        getClientType()
        balanceCardViewModel.setAccountName()
    }

    /**
     * Runs only after getClientType finds a package other than the excluded one. On a 200 with a
     * body, the value handed to the card is element 0 of TopUpCalendarHelper.topUpsByYearPayloads,
     * not the local list. If that shared list is empty, the card keeps its previous next top-up.
     * Failures are only logged.
     */
    fun getTopUpsByYear(year: String) {
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val call = service.getTopUpsByYear(year)
        call.enqueue(object : Callback<TopUpsByYear> {
            override fun onResponse(call: Call<TopUpsByYear>, response: Response<TopUpsByYear>) {
                if ((response.code() == 200) && response.body() != null) {
                    val topUpsByYearResults = mutableListOf<TopUpsByYear>()
                    topUpsByYearResults.add(response.body()!!)

                    topUpsByYearResults.sort()
                    if (TopUpCalendarHelper.topUpsByYearPayloads.isNotEmpty()) {
                        val nextTopup = TopUpCalendarHelper.topUpsByYearPayloads[0]
                        balanceCardViewModel.setNextTopUp(nextTopup)
                    }
                }
            }

            override fun onFailure(call: Call<TopUpsByYear>, throwable: Throwable) {
                Log.i("e-->", "" + throwable.message)
            }
        })
    }

    /**
     * On a 200 with a non-null clientPackage, one named package disables top-ups on the card. Any
     * other package requests top-ups for the current calendar year, passed as a string. A null
     * package, other codes and failures change nothing.
     */
    private fun getClientType() {
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val call = service.clientpackage
        call.enqueue(object : Callback<ServiceModels.ClientPackage> {
            override fun onResponse(
                call: Call<ServiceModels.ClientPackage>,
                response: Response<ServiceModels.ClientPackage>,
            ) {
                if (response.code() == 200 && response.body() != null) {
                    val cp = response.body()
                    if (cp!!.clientPackage != null) {
                        if (cp.clientPackage == "Benify") {
                            balanceCardViewModel.disableTopUps()
                        } else {
                            val current = Calendar.getInstance()[Calendar.YEAR]
                            getTopUpsByYear(current.toString())
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ServiceModels.ClientPackage>, throwable: Throwable) {
            }
        })
    }

    /**
     * Pushes the stored balance to the card only when data is set and the fragment is still
     * attached to an activity. The balance is passed as its toString form.
     */
    fun reloadAllData() {
        if (data != null) {
            if (activity == null) return
            run {
                balanceCardViewModel.setBalance(data?.balance.toString())
            }
        }
    }

    /**
     * A success from the responder reloads the balance; the tag is only logged.
     */
    override fun onResponderSuccess(tag: String, successCode: String) {
        loadBalance()
        Log.i("tag-->", tag)
    }

    /**
     * Errors from the responder are ignored.
     */
    override fun onResponderError(tag: String, errorCode: String) {
    }

    /**
     * Shows the alert area only for a 200 body whose status, trimmed and uppercased, equals
     * ACTIVE; for example " active " passes. A Swedish device language uses the Swedish fields and
     * any other language the English ones. If the chosen language lacks a summary or text, the
     * area is hidden with no fallback to the other language.
     */
    private fun getAlert() {
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val call = service.alert
        call.enqueue(object : Callback<Alert> {
            override fun onResponse(call: Call<Alert>, response: Response<Alert>) {
                val code: Int = response.code()
                when {
                    code == 200 && response.body() != null -> {
                        val alert = response.body()
                        if ((alert == null) || alert.status.isNullOrEmpty() || (alert.status?.trim()?.uppercase(Locale.getDefault()) != "ACTIVE")) {
                            binding.rlAlertArea.visibility = View.GONE
                        } else {
                            val language: String = Locale.getDefault().language.lowercase(Locale.getDefault())
                            if (language == "sv" && (alert.summarySwedish != null) && (alert.textSwedish != null)) {
                                binding.rlAlertArea.visibility = View.VISIBLE
                                binding.tvAlertTitle.text = alert.summarySwedish
                                binding.tvAlertBody.text = alert.textSwedish

                                // The link is shown only when a link name and url are both
                                // non-empty and the url matches Patterns.WEB_URL. This method
                                // never sets tvAlertLink back to hidden, so otherwise its
                                // visibility stays as the layout or an earlier response left it.
                                if (!alert.urlNameSwedish.isNullOrEmpty() && (!alert.url.isNullOrEmpty())) {
                                    if (alert.url?.let { Patterns.WEB_URL.matcher(it).matches() } == true) {
                                        binding.tvAlertLink.visibility = View.VISIBLE
                                        // LinkMovementMethod is what lets a TextView pass taps to
                                        // the clickable span built by clickableLink.
                                        binding.tvAlertLink.text = alert.urlNameSwedish!!.clickableLink(alert.url!!)
                                        binding.tvAlertLink.movementMethod = LinkMovementMethod.getInstance()
                                    }
                                }

                            } else if (language != "sv" && (alert.summaryEnglish != null) && (alert.textEnglish != null)) {
                                binding.rlAlertArea.visibility = View.VISIBLE
                                binding.tvAlertTitle.text = alert.summaryEnglish
                                binding.tvAlertBody.text = alert.textEnglish

                                // Same link rule as the Swedish branch, using the English link
                                // name.
                                if (!alert.urlNameEnglish.isNullOrEmpty() && (!alert.url.isNullOrEmpty())) {
                                    if (alert.url?.let { Patterns.WEB_URL.matcher(it).matches() } == true) {
                                        binding.tvAlertLink.visibility = View.VISIBLE
                                        binding.tvAlertLink.text = alert.urlNameEnglish!!.clickableLink(alert.url!!)
                                        binding.tvAlertLink.movementMethod = LinkMovementMethod.getInstance()
                                    }

                                }

                            } else {
                                binding.rlAlertArea.visibility = View.GONE
                            }
                        }
                    }
                    else -> {
                        //Or request not successful
                        binding.rlAlertArea.visibility = View.GONE
                    }
                }
            }

            override fun onFailure(
                call: Call<Alert>,
                throwable: Throwable,
            ) { //Unable to contact server
                // A network failure hides the alert area just like a bad response.
                binding.rlAlertArea.visibility = View.GONE
            }
        })
    }

    /**
     * Sends an analytics event, shows the skeleton unless this is a pull-to-refresh, then requests
     * page 0 with 20 items. lat and long are captured when the request starts, so the adapter's
     * location flag matches the coordinates actually sent, even if currentLocation changes before
     * the reply.
     */
    private fun getRestaurants(isTriggeredFromPullToRefresh: Boolean = false) {
        GAEventHelper.sendGAEventRestaurantListAPICall(context, "dashboard")
        if (!isTriggeredFromPullToRefresh) skeleton.showSkeleton()
        val service = ServiceGenerator.createPublicService(LunchEndpointsInterface::class.java)
        val lat = currentLocation?.latitude
        val long = currentLocation?.longitude
        service.getRestaurantsV2(0, 20, lat, long).enqueue(object : Callback<ServiceModels.RestaurantsPayload> {
            override fun onResponse(call: Call<ServiceModels.RestaurantsPayload>, response: Response<ServiceModels.RestaurantsPayload>) {

                val code: Int = response.code()
                // A 200 with an empty list counts as no data. The empty text is shown, and the
                // previous restaurantList contents stay in memory but hidden.
                if ((code == 200) && (response.body() != null) && response.body()!!.objects.isNotEmpty()) {

                    restaurantList.clear()
                    // Null coordinates at request time put the adapter into its location-off mode;
                    // both present switch it on.
                    if (lat == null || long == null) {
                        restaurantAdapter?.setLocationOn(false)
                    } else {
                        restaurantAdapter?.setLocationOn(true)
                    }
                    restaurantList.addAll(response.body()!!.objects)
                    // The whole list was replaced, so a full data-set change is reported rather
                    // than ranged updates.
                    restaurantAdapter!!.notifyDataSetChanged()

                    binding.noRestaurantsTextView.visibility = View.GONE
                    binding.rlRestaurants.visibility = View.VISIBLE
                } else {
                    binding.noRestaurantsTextView.visibility = View.VISIBLE
                    binding.rlRestaurants.visibility = View.GONE

                }
                // The skeleton is removed on every path, success or not. The refresh spinner is
                // cleared only for calls started by pull-to-refresh.
                skeleton.showOriginal()
                if (isTriggeredFromPullToRefresh) binding.srlBalanceFragment.isRefreshing = false
            }

            override fun onFailure(call: Call<ServiceModels.RestaurantsPayload>, t: Throwable) {
                skeleton.showOriginal()
                binding.noRestaurantsTextView.visibility = View.VISIBLE
                binding.rlRestaurants.visibility = View.GONE
                if (isTriggeredFromPullToRefresh) binding.srlBalanceFragment.isRefreshing = false
            }
        })
    }

    /**
     * Same flow as getRestaurants without location or analytics: page 0 with 20 items, skeleton
     * unless refreshing. It never clears the refresh spinner; getRestaurants does that.
     */
    private fun getOffers(isTriggeredFromPullToRefresh: Boolean = false) {
        if (!isTriggeredFromPullToRefresh) skeletonOffers.showSkeleton()
        val service = ServiceGenerator.createPublicService(LunchEndpointsInterface::class.java)
        service.getOffers(0, 20).enqueue(object : Callback<ServiceModels.OffersPayload> {
            override fun onResponse(call: Call<ServiceModels.OffersPayload>, response: Response<ServiceModels.OffersPayload>) {

                val code: Int = response.code()
                when {
                    (code == 200) && (response.body() != null) && response.body()!!.objects.isNotEmpty() -> {

                        // Cleared and refilled in place because OfferAdapter holds this exact list
                        // instance.
                        offersList.clear()
                        offersList.addAll(response.body()!!.objects)
                        offersAdapter!!.notifyDataSetChanged()
                        binding.noOffersTextView.visibility = View.GONE
                        binding.rlOffers.visibility = View.VISIBLE

                    }
                    else -> {
                        binding.noOffersTextView.visibility = View.VISIBLE
                        binding.rlOffers.visibility = View.GONE

                    }
                }
                skeletonOffers.showOriginal()
            }

            override fun onFailure(call: Call<ServiceModels.OffersPayload>, t: Throwable) {
                binding.noOffersTextView.visibility = View.VISIBLE
                binding.rlOffers.visibility = View.GONE
                skeletonOffers.showOriginal()
            }
        })
    }

    /**
     * Uses the active account and card. It only ever shows the unblock panel, when the body
     * reports pinBlocked; a false result, other codes or a failure leave the panel as it was.
     */
    private fun getPinBlockedStatus(context: Context?) {
        val service = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        val call = service.getPinBlockedStatus(UserSettings.getActiveAccount(), UserSettings.getActiveCardId())
        call.enqueue(object : Callback<ServiceModels.getPinBlockedStatusReturn> {
            override fun onResponse(call: Call<ServiceModels.getPinBlockedStatusReturn>, response: Response<ServiceModels.getPinBlockedStatusReturn>) {
                if ((response.code() == 200) && (response.body() != null) && response.body()!!.pinBlocked) {
                    binding.rlUnblockPin.visibility = View.VISIBLE
                }
            }

            override fun onFailure(call: Call<ServiceModels.getPinBlockedStatusReturn>, t: Throwable) {
            }
        })
    }

    /**
     * Opens the shared authentication dialog for a PIN reset on the parent fragment manager. On
     * success, the callbacks set in setUpView hide the panel.
     */
    private fun chooseAuthenticationType() {
        val action = Action.RESET_PIN
        val email: String? = SharedPrefGeneralSettings.getLogInEmail(requireContext())
        // Without a saved login email, the dialog opens for BankID. Otherwise it opens for EMAIL.
        if (email.isNullOrEmpty()) {
            authenticationComponent?.showDialog(parentFragmentManager, action = action)
        } else {
            authenticationComponent?.showDialog(parentFragmentManager, LoginType.EMAIL, action = action)
        }
    }

    /**
     * Delivered on the main thread, so it can touch views and view models directly. An account
     * change reloads the balance, account name and PIN status; a card change reloads only the PIN
     * status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserSettingsEvent) {
        if (event.state == UserSettingsEvent.SettingsState.AccountChanged) {
            loadBalance()
            balanceCardViewModel.setAccountName()
            getPinBlockedStatus(context)
        }
        if (event.state == UserSettingsEvent.SettingsState.CardChanged) {
            getPinBlockedStatus(context)
        }
    }

    /**
     * Shows the stored email and phone, using "--" for an empty one. Bold runs from the character
     * after the first "?" to the end: a body reading "Correct?" followed by the details bolds just
     * the details. With no "?", indexOf gives -1, so bold starts at 0 and covers the whole text.
     */
    private fun showUpdateInfoAlert() {
        val email = if (UserSettings.getEmail(context).isNotEmpty()) UserSettings.getEmail(context) else "--"
        val phone = if (UserSettings.getPhone(context).isNotEmpty()) UserSettings.getPhone(context) else "--"
        val ssb: SpannableString = SpannableString(getString(R.string.update_info_alert_body, email, phone))
        ssb.setSpan(StyleSpan(Typeface.BOLD), ssb.toString().indexOf("?") + 1, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme).create()
        // set title
        dialog.setTitle(getString(R.string.update_info_alert_title))
        // set dialog message
        dialog.setMessage(ssb)
        // Continue posts a sticky GO_TO_PROFILE event; the listener for it is elsewhere. This
        // dialog does not dismiss itself explicitly here.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.update_info_alert_continue)) { _, _ ->
            EventBus.getDefault().postSticky(MessageEvent(MessageEvent.GO_TO_PROFILE, ""))
        }
        // Cancel sends the currently stored phone and email back to the server unchanged, then
        // closes the dialog.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.update_info_alert_cancel)) { _, _ ->
            putContactInfo(UserSettings.getPhone(context), UserSettings.getEmail(context))
            dialog.dismiss()
        }
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog.dismiss() })
        dialog.show()
        // The buttons exist only after show(), so this must follow it. -1 and -2 are MATCH_PARENT
        // and WRAP_CONTENT; a weight of 1 on both makes the two buttons share the row equally.
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(-1, -2)
        layoutParams.weight = 1.0f
        layoutParams.gravity = Gravity.CENTER
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).layoutParams = layoutParams
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).layoutParams = layoutParams

    }

    /**
     * Takes phone first but passes email first to the service call, in the order the endpoint
     * declares.
     */
    private fun putContactInfo(phone: String, email: String) {
        val service = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        val call = service.putContactInfo(email, phone)
        call.enqueue(PutContactInfoCallback())
    }

    /**
     * Called from the banner. With permission granted, it reads the last location. Otherwise it
     * asks for permission: a grant reads the location, a denial does nothing, and a rationale case
     * shows the settings alert.
     */
    private fun handlePermission() {
        val hasPermission = context?.let { locationPermissionManager?.hasLocationPermissions(it) } ?: false
        if (hasPermission) {
            getLocation()
        } else {
            locationPermissionManager?.requestLocationPermissions(
                onPermissionGranted = {
                    getLocation()
                },
                onPermissionDenied = {
                },
                onShowRationale = {
                    locationPermissionManager?.showPermissionSettingsAlert()
                }
            )
        }
    }

    /**
     * Uses the cached last known fix. Restaurants reload only when it differs from currentLocation
     * by !=. A null fix falls back to a fresh, unforced fix. Failures are ignored.
     */
    private fun getLocation() {
        fusedLocationClient?.lastLocation
            ?.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    Log.i("location-->", "lat: ${location.latitude} long: ${location.longitude}")
                    if (currentLocation != location) {
                        currentLocation = location
                        getRestaurants()
                    }
                } else {
                    getLatestLocation()
                }
            }
            ?.addOnFailureListener {
            }
    }

    /**
     * Requests one high-accuracy fix. The new CancellationTokenSource is never cancelled, so the
     * request runs to completion. Failures are reported to Crashlytics and nothing else changes.
     */
    private fun getLatestLocation(isForceRefresh: Boolean = false) {
        fusedLocationClient?.getCurrentLocation(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            CancellationTokenSource().token
        )?.addOnSuccessListener { latestLocation: Location? ->
            onLatestLocation(isForceRefresh, latestLocation)
        }?.addOnFailureListener {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    /**
     * A null fix is ignored. Without force, the manager's hasLocationChanged must return exactly
     * true; a null manager counts as unchanged. A forced or changed fix replaces currentLocation
     * and reloads restaurants with the skeleton shown.
     */
    private fun onLatestLocation(
        isForceRefresh: Boolean,
        latestLocation: Location?,
    ) {
        if (latestLocation != null) {
            Log.i("latestLocation-->", "lat: ${latestLocation.latitude} long: ${latestLocation.longitude}")

            if (!isForceRefresh && locationPermissionManager?.hasLocationChanged(currentLocation, latestLocation) != true) {
                return
            }

            val oldLat = currentLocation?.latitude
            val oldLng = currentLocation?.longitude
            Log.i("latestLocation old-->", "lat: $oldLat long: $oldLng")

            currentLocation = latestLocation
            getRestaurants()
        }
    }
}
