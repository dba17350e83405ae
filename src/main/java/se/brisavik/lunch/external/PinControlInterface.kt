package se.brisavik.lunch.external

import android.webkit.JavascriptInterface

/**
 * JavaScript bridge of the PIN provider's set-PIN page: the page reports the outcome by calling
 * onSuccess() or onError() on it. Calls arrive on a WebView thread.
 */
class PinControlInterface(private val onPinSet: () -> Unit, private val onPinError: () -> Unit) {

    @JavascriptInterface
    fun onSuccess() = onPinSet()

    @JavascriptInterface
    fun onError() = onPinError()
}
