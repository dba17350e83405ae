/*
 * Callback contract for success and error results, each identified by a tag and a string code.
 */
package se.brisavik.lunch.external

interface LunchKulturCallbackResponder {
    fun onResponderError(tag: String, errorCode: String)
    fun onResponderSuccess(tag: String, successCode: String)
}
