/*
 * Base for tab fragments that reload from the server. Each one is subscribed to EventBus only
 * between onStart and onStop. A regained-internet event calls reloadDataFromServer on the main
 * thread.
 */
package se.brisavik.lunch.fragments

import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.brisavik.lunch.service.ApiMessageEvent

/**
 * Tab fragments receive EventBus events while started, and reload their data when the internet
 * connection returns.
 */
abstract class BaseFragment : Fragment() {

    abstract fun reloadDataFromServer()

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApiMessageEvent(event: ApiMessageEvent) {
        // All other API states are ignored here.
        if (event.state == ApiMessageEvent.ApiState.RegainedInternetAccess) {
            reloadDataFromServer()
        }
    }
}
