/*
 * Tests the restaurant list and the news screen end to end under Robolectric against the local
 * back end, with the Play Services app-update and location classes shadowed. Each test logs in
 * through TestHost. It then moves between screens by taking the intent an activity started with
 * nextScreen and building that activity with open, while idleUntil runs the main looper until
 * network replies land. titles reads every row through boundRow, so rows off screen count too, and
 * seedTitles rebuilds the seeded names in the back end's order.
 */
package se.brisavik.lunch

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.brisavik.lunch.TestHost.idleUntil

@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowLocationServices::class],
    instrumentedPackages = [PlayServicesStandIns.APP_UPDATE, PlayServicesStandIns.LOCATION])
class RestaurantsTest {
    @Before
    fun setUp() = PlayServicesStandIns.pointAtBackend()

    @After
    fun tearDown() = PlayServicesStandIns.restore()

    /** The text of each row's view [id], or "" where it is hidden. */
    private fun titles(list: RecyclerView, id: Int = R.id.tvNews) = (0 until list.adapter!!.itemCount).map { p ->
        boundRow(list, p).findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
    }

    /** The stand-in's restaurants in its own order: 15 places, then the same places numbered 2 and 3. */
    private fun seedTitles(n: Int): List<String> {
        val places = listOf("Kafé Linnea", "Sushi Sakura", "Pasta Fresca", "Thai Orchid", "Burger Bar", "Salladsbaren", "Pho Saigon",
            "Curry House", "Falafel Kungen", "Pizzeria Napoli", "Husmanskost", "Taco Loco", "Dumpling Hus", "Grillen", "Soppköket")
        // Indexes past 14 wrap round the 15 names and gain a number: index 3 gives "Thai Orchid",
        // 15 gives "Kafé Linnea 2", and 31 gives "Sushi Sakura 3".
        return (0 until n).map { places[it % 15] + if (it >= 15) " ${it / 15 + 1}" else "" }
    }


    @Test
    fun viewAllIsPagedByScrollRefreshedByPullAndRestaurantsAndOffersOpenTheirCmsPost() {
        val main = TestHost.open<MainActivity>(TestHost.logInWithEmail())
        // The offers list must be filled before leaving the main screen, because the last step
        // clicks its row 0 on this same activity.
        idleUntil { main.findViewById<RecyclerView>(R.id.rlOffers).adapter!!.itemCount == 20 }
        main.findViewById<View>(R.id.btnViewAll).performClick()
        val all = TestHost.open<ViewAllRestaurantsActivity>(TestHost.nextScreen(main))
        val list = all.findViewById<RecyclerView>(R.id.rlRestaurants)

        // pages of 20 (no location: the stand-in's order, no distances); nearing the end loads the next one
        idleUntil { list.adapter!!.itemCount == 20 }
        // Scrolling to the last loaded row is what starts the next page request.
        list.scrollToPosition(19)
        idleUntil { list.adapter!!.itemCount == 40 }
        list.scrollToPosition(39)
        // The third request adds only 5 rows, so a count of 45 shows that the short last page was
        // appended and no further page followed.
        idleUntil { list.adapter!!.itemCount == 45 }
        assertEquals(seedTitles(45), titles(list))
        // No location was granted, so every distance view stays hidden and reads as "".
        assertEquals(List(45) { "" }, titles(list, R.id.tvDistance))

        // pull to refresh loads the first page again
        val refresh = all.findViewById<SwipeRefreshLayout>(R.id.srlRestaurantListView)
        // pullToRefresh calls the screen's own listener, so waiting for both the spinner to stop
        // and the count to fall to 20 shows the list was replaced, not appended to.
        pullToRefresh(refresh)
        idleUntil { !refresh.isRefreshing && list.adapter!!.itemCount == 20 }

        // a restaurant opens its CMS post, with a map link
        boundRow(list, 0).findViewById<View>(R.id.llVHNews).performClick()
        val restaurant = TestHost.open<NewsWebViewActivity>(TestHost.nextScreen(all))
        idleUntil { restaurant.findViewById<TextView>(R.id.tvNewsTitle).text.toString() == "Kafé Linnea" }
        // The WebView shadow keeps the last HTML passed to loadDataWithBaseURL, which is the post
        // body the screen rendered.
        assertTrue(shadowOf(restaurant.findViewById<WebView>(R.id.wvNews)).lastLoadDataWithBaseURL.data.contains("Kafé Linnea serves lunch every weekday"))
        assertEquals(View.VISIBLE, restaurant.findViewById<View>(R.id.btnLocation).visibility)

        // and an offer of the balance tab opens its own
        boundRow(main.findViewById(R.id.rlOffers), 0).findViewById<View>(R.id.baseLayout).performClick()
        // The click was made on a row of the main screen, so the started intent is taken from
        // main, not from the list screen.
        val offer = TestHost.open<NewsWebViewActivity>(TestHost.nextScreen(main))
        idleUntil { offer.findViewById<TextView>(R.id.tvNewsTitle).text.toString() == "15% off at Curry House" }
        assertTrue(shadowOf(offer.findViewById<WebView>(R.id.wvNews)).lastLoadDataWithBaseURL.data.contains("15% off at Curry House, valid"))
    }

    @Test
    fun withALocationTheListIsSortedByDistance() {
        val app = LunchApplication.getContext()
        // The location permissions are granted on the application itself, so the screen built
        // below finds them already held.
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setLocationEnabled(true)
        // The fixed GPS fix at 59.33, 18.06 is the point that all row distances are measured from.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.33; longitude = 18.06 })
        TestHost.logInWithEmail()
        // The list screen is built directly, without going through the main screen, since only its
        // sorting is checked.
        val list = Robolectric.buildActivity(ViewAllRestaurantsActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rlRestaurants)

        // Distances may bind after the rows themselves, so the wait also requires that every label
        // ends in " km".
        idleUntil { list.adapter!!.itemCount == 20 && titles(list, R.id.tvDistance).all { it.endsWith(" km") } }
        val km = titles(list, R.id.tvDistance).map { it.removeSuffix(" km").toDouble() }
        // Equal to its sorted copy means the distances ascend; the nearest must be under 1 km, and
        // on failure the message shows the whole list.
        assertEquals(km.sorted(), km)
        assertTrue(km.toString(), km.first() < 1.0)
    }
}
