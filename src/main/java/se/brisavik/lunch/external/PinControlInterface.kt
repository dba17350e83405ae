package se.brisavik.lunch.external

import android.webkit.JavascriptInterface

/**
 * JavaScript bridge for the card provider's set-PIN page, registered on the WebView as
 * "android_handler". The page reports its outcome by calling
 * `android_handler.onPinSet()` once the new PIN is saved, or
 * `android_handler.onPinError()` when saving it failed.
 * Both are called on the WebView's JavaScript thread, not the main thread.
 */
class PinControlInterface(private val onSuccess: () -> Unit, private val onError: () -> Unit) {

    @JavascriptInterface
    fun onPinSet() = onSuccess()

    @JavascriptInterface
    fun onPinError() = onError()
}
