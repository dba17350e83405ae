/*
 * A RecyclerView that scales horizontal fling velocity to 40% when its layout manager is a
 * LinearLayoutManager. Vertical velocity, and flings under other layout managers, pass through
 * unchanged.
 */
package se.brisavik.lunch.external

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DeceleratedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private val DECELERATION_RATE: Float = 0.40f

    // Damps horizontal fling velocity when a LinearLayoutManager is used
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        return if (layoutManager is LinearLayoutManager) {
            // For example, velocityX 2500 becomes 1000; toInt truncates toward zero.
            super.fling((velocityX * DECELERATION_RATE).toInt(), velocityY)
        } else {
            super.fling(velocityX, velocityY)
        }
    }
}
