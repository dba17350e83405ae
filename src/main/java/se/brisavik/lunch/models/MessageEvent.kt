/*
 * Pairs a mutable request code with an optional message and predefines two codes.
 */
package se.brisavik.lunch.models

class MessageEvent(var requestCode: Int, var message: String?) {
    companion object {
        const val GO_TO_PROFILE = 1991822

        const val HIDE_PROFILE = 1991817
    }
}
