/*
 * Keeps its own copy of the checked-change listener, so that setCheckedSilently can detach it,
 * change the state and attach it again.
 */
package se.brisavik.lunch.external

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * A switch whose state can also be set without notifying its listener.
 */
class CustomSwitch(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs) {
    private var listener: OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    fun setCheckedSilently(checked: Boolean) {
        // Going through super leaves the stored listener in place instead of overwriting it with
        // null.
        super.setOnCheckedChangeListener(null)
        isChecked = checked
        super.setOnCheckedChangeListener(listener)
    }
}
