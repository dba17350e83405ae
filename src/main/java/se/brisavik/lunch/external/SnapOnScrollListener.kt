/*
 * Turns RecyclerView scroll callbacks into snap position changes. Depending on behavior, each
 * callback asks the SnapHelper for the view it would snap to. It reports that item's position only
 * when it differs from the last one reported.
 */
package se.brisavik.lunch.external

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import se.brisavik.lunch.views.OnSnapPositionChangeListener

/**
 * Reports the position of the snapped item when it changes, while scrolling or once scrolling
 * stops, depending on behavior.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior,
    private val listener: OnSnapPositionChangeListener?
) : RecyclerView.OnScrollListener() {

    enum class Behavior { NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE }

    /**
     * Starts at NO_POSITION, so the first snapped item that is found is always reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) notifyIfSnapPositionChanged(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE)
            notifyIfSnapPositionChanged(recyclerView)
    }

    private fun notifyIfSnapPositionChanged(recyclerView: RecyclerView) {
        // Without a layout manager or a snap view, for example on an empty list, nothing is
        // reported and the last position is kept.
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != snapPosition) {
            snapPosition = position
            listener?.onSnapPositionChange(position)
        }
    }
}

fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: SnapHelper,
    behavior: SnapOnScrollListener.Behavior,
    listener: OnSnapPositionChangeListener
) {
    // The same helper is attached and handed to the listener, so the reported position is the one
    // this helper snaps to.
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(SnapOnScrollListener(snapHelper, behavior, listener))
}
