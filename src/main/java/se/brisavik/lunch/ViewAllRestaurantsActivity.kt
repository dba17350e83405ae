/*
 * Shows a paged list of restaurants, asking the server with the device's last known location when
 * permission allows it and without coordinates otherwise. onCreate builds the view, and setUpView
 * wires the location banner, the scroll listener that loads further pages and pull-to-refresh,
 * then starts the first load. getRestaurants enqueues a Retrofit call whose callback fills
 * restaurantList, which the adapter shares, and notifies the adapter. The fields page, isLoading,
 * isLastPage and currentLocation carry paging state between the scroll listener, the callbacks and
 * getCurrentLocation. onResume checks the permission again on every return, switching between the
 * banner layout and a location refresh.
 */
package se.brisavik.lunch

import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.databinding.ActivityViewAllRestaurantsBinding
import se.brisavik.lunch.external.StyleHelper
import se.brisavik.lunch.general.GAEventHelper
import se.brisavik.lunch.general.LocationPermissionManager
import se.brisavik.lunch.models.Restaurant
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels
import se.brisavik.lunch.views.adapters.RestaurantAdapter
import se.brisavik.lunch.views.components.BannerComponent

class ViewAllRestaurantsActivity : BaseActivity() {

    private lateinit var binding: ActivityViewAllRestaurantsBinding

    /**
     * The adapter is built on this same list, so every change here must be followed by a notify
     * call on restaurantAdapter.
     */
    private val restaurantList = ArrayList<Restaurant>()

    // Page size for pagination
    private val pageSize = 20

    /**
     * Zero-based index of the newest page requested. The scroll listener raises it, a refresh or a
     * new location resets it to 0, and a failed later page lowers it. Callbacks compare their own
     * page against it to drop stale results.
     */
    private var page: Int = 0
    /**
     * Blocks the scroll listener from starting a second request. Callbacks dropped as stale leave
     * it set; the page-0 response that replaced them always clears it.
     */
    private var isLoading = false
    /**
     * Taken from the server's last flag; it stops further paging and decides the list's bottom
     * padding in onResume.
     */
    private var isLastPage = false

    private var restaurantAdapter: RestaurantAdapter? = null

    // Location
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Stays null until getCurrentLocation receives a fix; its coordinates are sent as latitude and
     * longitude, and null means no location.
     */
    private var currentLocation: Location? = null
    private var locationPermissionManager: LocationPermissionManager? = null
    private lateinit var restaurantClickListener: AdapterView.OnItemClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, before any banner click can reach handlePermission.
        locationPermissionManager = LocationPermissionManager(this, this).also {
            it.registerPermissionLauncher()
        }

        binding = ActivityViewAllRestaurantsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpView()
    }

    private fun setUpView() {
        binding.restaurantBanner.setData(
            R.string.restaurant_location_permission,
            R.drawable.ic_location,
            object : BannerComponent.OnBannerClickListener {
                override fun onBannerClicked() {
                    handlePermission()
                }
            }
        )

        // Init Location
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Only logs an analytics event for the tapped restaurant; position indexes restaurantList
        // directly, so it relies on the list and adapter matching.
        restaurantClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val restaurant = restaurantList[position]
            GAEventHelper.sendGAEventRestaurant(restaurant, "restaurant_view", "restaurant_list_page")
        }

        binding.rlRestaurants.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (binding.rlRestaurants.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        restaurantAdapter = RestaurantAdapter(restaurantList, this, restaurantClickListener, false)
        binding.rlRestaurants.adapter = restaurantAdapter

        binding.rlRestaurants.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                if (!isLoading && !isLastPage) {
                    // Prefetch threshold: with 20 items loaded, the next page is requested once
                    // the last visible position reaches 10.
                    if (lastVisibleItemPosition >= totalItemCount - 10) {
                        // Set before the call so further onScrolled events during the request
                        // start no duplicates.
                        isLoading = true
                        page++
                        getRestaurants(page)
                    }
                }
            }
        })

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Set up refresh listener for Swipe-To-Refresh
        binding.srlRestaurantListView.setOnRefreshListener {
            // The swipe spinner replaces the progress bar here, and resetting page makes any
            // in-flight later page fail the stale check.
            page = 0
            getRestaurants(page, true)
        }

        // Initial Call
        if (locationPermissionManager?.hasLocationPermissions(this) == true) {
            getCurrentLocation(true)
        } else {
            getRestaurants(page)
        }
    }

    private fun handlePermission() {
        if (locationPermissionManager?.hasLocationPermissions(this) == true) {
            getCurrentLocation()
        } else {
            locationPermissionManager?.requestLocationPermissions(
                onLocationSettingEnabled = {
                    getCurrentLocation()
                },
                onLocationSettingDisabled = {
                },
                onLocationPermissionDenied = {
                    locationPermissionManager?.showPermissionSettingsAlert()
                }
            )
        }
    }

    /**
     * The page parameter shadows the field; the callbacks capture it and compare it against the
     * field.
     */
    private fun getRestaurants(page: Int, isTriggeredFromPullToRefresh: Boolean = false) {
        if (!isTriggeredFromPullToRefresh) {
            binding.pbRestaurantList.visibility = View.VISIBLE
        }

        // Fire in case user on first page only
        if (page == 0) {
            GAEventHelper.sendGAEventRestaurantListAPICall(this,"restaurant_list_page")
        }

        val latitude = currentLocation?.latitude
        val longitude = currentLocation?.longitude
        val service = ServiceGenerator.createPublicService(LunchEndpointsInterface::class.java)
        service.getRestaurantsV2(page = page, size = pageSize, latitude = latitude, longitude = longitude)
            .enqueue(object : Callback<ServiceModels.RestaurantsPayload> {
                override fun onResponse(call: Call<ServiceModels.RestaurantsPayload>, response: Response<ServiceModels.RestaurantsPayload>) {
                    // A later page asked for before a refresh or a new location started over is dropped.
                    if (page > this@ViewAllRestaurantsActivity.page) return
                    // Success needs a 200 code, a body and at least one object. An empty later
                    // page leaves the list unchanged and only clears isLoading.
                    if (response.code() == 200 && response.body() != null && response.body()!!.objects.isNotEmpty()) {
                        isLastPage = response.body()!!.last
                        // Page 0 replaces the list, and the adapter is told whether location is on
                        // from currentLocation at response time, not request time.
                        if (page == 0) {
                            restaurantList.clear()
                            if (currentLocation?.latitude != null && currentLocation?.longitude != null) {
                                restaurantAdapter?.setLocationOn(true)
                            } else {
                                restaurantAdapter?.setLocationOn(false)
                            }
                        }
                        val resultList = response.body()!!.objects
                        // Example: 20 items held, page 1 returns 20, so
                        // notifyItemRangeInserted(20, 20).
                        val oldSize = restaurantList.size
                        restaurantList.addAll(resultList)

                        if (page == 0) {
                            restaurantAdapter!!.notifyDataSetChanged()
                            isLoading = false
                        } else {
                            // isLoading stays true until this posted insert runs, so the scroll
                            // listener does not measure a stale item count.
                            binding.rlRestaurants.post {
                                restaurantAdapter!!.notifyItemRangeInserted(oldSize, resultList.size)
                                isLoading = false
                            }
                        }

                        // Adjust padding accordingly
                        if (isLastPage && latitude == null && longitude == null) {
                            binding.rlRestaurants.setPadding(StyleHelper.dpToPxInt(12), StyleHelper.dpToPxInt(12), StyleHelper.dpToPxInt(12), StyleHelper.dpToPxInt(90))
                        }

                        binding.noRestaurantsTextView.visibility = View.GONE
                        binding.rlRestaurants.visibility = View.VISIBLE
                    } else {
                        // Show 'No Restaurants found' UI
                        if (page == 0) {
                            binding.noRestaurantsTextView.visibility = View.VISIBLE
                            binding.rlRestaurants.visibility = View.GONE
                        }
                        isLoading = false
                    }

                    binding.pbRestaurantList.visibility = View.GONE
                    if (isTriggeredFromPullToRefresh) {
                        binding.srlRestaurantListView.isRefreshing = false
                    }
                }

                override fun onFailure(call: Call<ServiceModels.RestaurantsPayload>, t: Throwable) {
                    // Same stale check as onResponse: a failed later page is ignored once a
                    // restart has begun.
                    if (page > this@ViewAllRestaurantsActivity.page) return

                    // Show 'No Restaurants found' UI
                    if (page == 0) {
                        binding.noRestaurantsTextView.visibility = View.VISIBLE
                        binding.rlRestaurants.visibility = View.GONE
                    } else {
                        // the failed page is asked for again on the next scroll
                        this@ViewAllRestaurantsActivity.page = page - 1
                    }
                    isLoading = false

                    binding.pbRestaurantList.visibility = View.GONE
                    if (isTriggeredFromPullToRefresh) {
                        binding.srlRestaurantListView.isRefreshing = false
                    }
                }
            })
    }

    /**
     * Reads the cached last location, not a fresh fix, and reloads from page 0 only when it
     * differs from currentLocation. isFirstTime makes sure a locationless load still happens when
     * no fix exists.
     */
    private fun getCurrentLocation(isFirstTime: Boolean = false) {
        val task = fusedLocationClient.lastLocation
        task.addOnSuccessListener { location ->
            if (location != null) {
                if (currentLocation != location) {
                    // Fetch restaurants from API initially, or if location data has changed
                    currentLocation = location
                    // Restarting at page 0 makes the new location's results replace the old list,
                    // and later pages still in flight are dropped.
                    page = 0
                    getRestaurants(page)
                }
            } else if (isFirstTime) {
                getRestaurants(page)
            }
        }.addOnFailureListener { e ->
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Runs on every resume, for example after leaving the system settings. With permission it
     * hides the banner, removes the extra bottom padding and checks for a new location. Without
     * permission it shows the banner and keeps 90dp below the progress bar, and below the list
     * only once the last page has loaded.
     */
    override fun onResume() {
        super.onResume()
        val horizontalPadding = StyleHelper.dpToPxInt(12)
        if (locationPermissionManager?.hasLocationPermissions(this@ViewAllRestaurantsActivity) == true) {
            binding.restaurantBanner.visibility = View.GONE
            binding.rlRestaurants.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, 0)
            binding.pbRestaurantList.setPadding(0,0,0,0)
            getCurrentLocation()
        } else {
            val bottomPadding = StyleHelper.dpToPxInt(90)
            val bottomPaddingAppliedToScrollView = if (isLastPage) bottomPadding else 0
            binding.rlRestaurants.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, bottomPaddingAppliedToScrollView)
            binding.pbRestaurantList.setPadding(
                0,
                0,
                0,
                bottomPadding)
            binding.restaurantBanner.visibility = View.VISIBLE
        }
    }
}
