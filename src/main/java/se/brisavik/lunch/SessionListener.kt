/*
 * Callbacks for when a session ends and for notifying about it.
 */
package se.brisavik.lunch

interface SessionListener {
    fun onSessionEnd()

    fun onSessionEndNotify()
}
