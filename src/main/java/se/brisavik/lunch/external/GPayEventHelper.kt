/*
 * Sealed event type whose single case reports a GPay status change, identified by a tag string.
 */
package se.brisavik.lunch.external

sealed class GPayEventHelper {
    data class GPayStatusChanged(val tag: String) : GPayEventHelper()
}
