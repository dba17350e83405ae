/*
 * Callback that receives the new position when a snap position changes.
 */
package se.brisavik.lunch.views

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
