/*
 * Shows or hides the busy indicator view and converts density-independent pixels to screen pixels.
 */
package se.brisavik.lunch.external

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import se.brisavik.lunch.R

object StyleHelper {
    fun beachBallSetBusy(activity: Activity) {
        // When the current layout has no view with this id, the safe call does nothing.
        activity.findViewById<View>(R.id.busyBeachBall)?.visibility = View.VISIBLE
    }

    fun beachBallClear(activity: Activity) {
        activity.findViewById<View>(R.id.busyBeachBall)?.visibility = View.GONE
    }

    /**
     * Uses the given context's display metrics and keeps the fractional result.
     */
    fun dpToPx(context: Context, valueInDp: Float): Float {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            valueInDp,
            metrics
        )
    }

    /**
     * Uses the system display density and truncates, so 10 dp at density 2.625 gives 26.25,
     * returned as 26.0.
     */
    fun dpToPx(dp: Int): Float {
        return (dp * Resources.getSystem().displayMetrics.density).toInt().toFloat()
    }

    fun dpToPxInt(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }
}
