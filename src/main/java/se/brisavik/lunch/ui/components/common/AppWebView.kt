/*
 * Embeds an Android WebView in Compose that shows either an HTML string or a URL, with a centered
 * spinner on top while a page loads. The WebViewClient's page-start and page-finish callbacks
 * write a remembered flag, and the Box reads that flag to show or hide the spinner. System back
 * presses go to onBack instead of the WebView's own history. Content is loaded when the view is
 * created and again on each update pass.
 */
package se.brisavik.lunch.ui.components.common

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import se.brisavik.lunch.ui.theme.backgroundButtonColor

@Composable
fun AppWebView(
    modifier: Modifier = Modifier,
    url: String? = null,
    html: String? = null,
    onBack: () -> Unit = {}
) {
    // Starts true so the spinner shows before the first page event; remember keeps the value
    // across recompositions.
    val isLoading = remember { mutableStateOf(true) }

    // Back is handed to the caller, so the page's own back history is not walked here.
    BackHandler(onBack = onBack)

    Box(modifier = modifier.fillMaxSize()) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.cacheMode = WebSettings.LOAD_DEFAULT

                    webViewClient = object : WebViewClient() {
                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            isLoading.value = true
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            isLoading.value = false
                        }

                        // Returning false keeps every link navigation inside this WebView instead
                        // of passing it to another app.
                        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                            return false
                        }
                    }

                    webChromeClient = WebChromeClient()

                    // Load initial content
                    html?.let {
                        // html wins over url: when both are set only html loads, and when neither
                        // is set nothing loads.
                        loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
                    } ?: url?.let {
                        loadUrl(it)
                    }
                }
            },
            modifier = modifier.fillMaxSize(),
            update = { webview ->
                html?.let {
                    // Update runs after factory and on later recompositions, so the same content
                    // loads again and onPageStarted brings the spinner back.
                    webview.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
                } ?: url?.let {
                    webview.loadUrl(it)
                }
            }
        )

        // Placed after AndroidView in the Box, so the spinner draws over the page.
        if (isLoading.value) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    color = backgroundButtonColor,
                    strokeWidth = 1.dp
                )
            }
        }
    }
}

@Preview
@Composable
fun AppWebViewPreview() {
    AppWebView(
        modifier = Modifier.fillMaxSize(),
        url = "https://www.google.com"
    )
}
