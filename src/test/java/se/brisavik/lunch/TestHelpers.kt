package se.brisavik.lunch

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import se.brisavik.lunch.general.UserSettings

/** Selects bottom tab [item] of [main] and returns the view of its fragment once made. */
inline fun <reified T : Fragment> openTab(main: MainActivity, item: Int): View {
    main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = item
    TestHost.idleUntil { main.supportFragmentManager.fragments.any { it is T && it.view != null } }
    return main.supportFragmentManager.fragments.first { it is T }.requireView()
}

/** [root] and every view under it, depth first. */
internal fun views(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

/** The first view of [type] under [root] (depth first) that [match]es. */
fun <T : View> findView(root: View, type: Class<T>, match: (T) -> Boolean = { true }): T? =
    views(root).filterIsInstance(type).firstOrNull(match)

/** Row [position] of [list] as its adapter makes and binds it (whether or not it is on screen). */
fun boundRow(list: RecyclerView, position: Int): View {
    @Suppress("UNCHECKED_CAST")
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
}

/** What a completed pull gesture does: the spinner shows and the screen's refresh listener runs. */
fun pullToRefresh(refresh: SwipeRefreshLayout) {
    refresh.isRefreshing = true
    SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .let { (it.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
}

/** What the stand-in answers the logged-in user for a GET of the lunch API [path]. */
fun standIn(path: String): String {
    val connection = java.net.URL(System.getProperty("lunch.server.url") + "services/mobile/" + path).openConnection()
    connection.setRequestProperty("Authorization", UserSettings.getBearerStringForAuthHeader(LunchApplication.getContext()))
    return connection.getInputStream().bufferedReader().readText()
}
