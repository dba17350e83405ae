/*
 * Shows the step where the user sets a PIN for a physical card, driven by an
 * OrderPhysicalCardViewModel. The outer composable collects the view model's data and UI state,
 * turns its one-off events into navigation or a snackbar, and passes user actions back through
 * onAction. The content composable embeds a WebView that posts the card's control id to a PIN page
 * and reports completion through a JavaScript bridge. Screenshots are blocked for as long as the
 * screen stays in composition.
 */
package se.brisavik.lunch.ui.screen.orderphysicalcard

import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.viewinterop.AndroidView
import java.net.URLEncoder
import se.brisavik.lunch.R
import se.brisavik.lunch.external.PinControlInterface
import se.brisavik.lunch.ui.common.ErrorMessage
import se.brisavik.lunch.ui.components.common.AppToolbar
import se.brisavik.lunch.ui.components.common.TopSnackBar
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardAction
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardData
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardUIState
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardUiEvent
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardViewModel

/**
 * Stateful entry point that wires the view model to the stateless content below and owns the
 * screen-level side effects.
 */
@Composable
fun OrderPhysicalCardSetPINScreen(
    viewModel: OrderPhysicalCardViewModel,
    onBack: () -> Unit,
    onNext: () -> Unit
) {
    val data by viewModel.data.collectAsState()
    val uiState by viewModel.uiState.collectAsState()

    val snackbarHostState = TopSnackBar.rememberState()

    // Prevent screenshots while this screen is visible
    val activity = LocalActivity.current
    val context = LocalContext.current

    // Keyed on Unit, so the flag is set once when the screen enters composition and cleared once
    // when it leaves. A null activity makes both calls no-ops.
    DisposableEffect(Unit) {
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    // Collects events for the whole life of the screen. showSnackbar suspends until the snackbar
    // is dismissed, so any event emitted meanwhile, including NavigateNext, waits until then.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is OrderPhysicalCardUiEvent.NavigateNext -> {
                    onNext()
                }
                is OrderPhysicalCardUiEvent.ShowError -> {
                    // Error text comes either inline or as a string resource, which is resolved
                    // with the current context.
                    val message = when (val msg = event.message) {
                        is ErrorMessage.Text -> msg.message
                        is ErrorMessage.Res -> context.getString(msg.resId)
                    }
                    snackbarHostState.showSnackbar(message)
                }
            }
        }
    }

    // BackHandler routes system back to the same onBack as the toolbar arrow, so both leave the
    // screen the same way.
    Scaffold(
        topBar = { AppToolbar(onBackClick = onBack) },
        snackbarHost = { TopSnackBar.Host(snackbarHostState) },
        containerColor = Color.White
    ) { padding ->
        BackHandler { onBack() }

        OrderPhysicalCardSetPINScreenContent(
            uiState = uiState,
            data = data,
            onAction = { action -> viewModel.onAction(action) },
            modifier = Modifier.padding(padding)
        )
    }
}

/**
 * Stateless, so it can be previewed or tested with any state plus an action callback.
 */
@Composable
fun OrderPhysicalCardSetPINScreenContent(
    uiState: OrderPhysicalCardUIState,
    data: OrderPhysicalCardData,
    onAction: (OrderPhysicalCardAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .align(Alignment.TopStart)
        ) {
            Text(
                text = stringResource(R.string.physical_card_pin_set_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                style = MaterialTheme.typography.headlineMedium
            )
            Text(
                text = stringResource(R.string.physical_card_pin_set_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 16.dp),
                style = MaterialTheme.typography.bodyLarge
            )

            // The WebView is composed only while PIN data exists, setting is enabled and the step
            // is not done. Once isSetPinDone turns true, the view leaves composition and is
            // destroyed.
            if (data.customPINData != null &&
                data.isSetPINEnabled &&
                !uiState.isSetPinDone
            ) {
                // With no update block, the factory runs only when the view is created. Later
                // changes to data do not reload the page.
                AndroidView(
                    factory = { ctx ->
                        WebView(ctx).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // Needed so scripts on the loaded page can call the bridge registered
                            // below.
                            settings.javaScriptEnabled = true
                            settings.loadWithOverviewMode = true
                            settings.useWideViewPort = true
                            settings.defaultFontSize = 16
                            // The page reaches the bridge as window.android_handler. The first
                            // callback sends OnSetCustomPINComplete with its default argument, the
                            // second passes true.
                            addJavascriptInterface(
                                PinControlInterface(
                                    { onAction(OrderPhysicalCardAction.OnSetCustomPINComplete()) },
                                    { onAction(OrderPhysicalCardAction.OnSetCustomPINComplete(true)) }
                                ),
                                "android_handler"
                            )
                            // Setting any WebViewClient keeps link navigation inside this WebView
                            // instead of handing it to an external browser.
                            webViewClient = object : WebViewClient() {
                                override fun onPageFinished(view: WebView?, url: String?) {}
                            }
                            // Builds a form-encoded body, for example id "a b" becomes
                            // "controlId=a+b". The null check above is what the !! relies on.
                            val postData =
                                "controlId=${URLEncoder.encode(data.customPINData!!.id, "UTF-8")}"
                            // If pinURL is null, nothing is loaded and the WebView stays blank.
                            data.customPINData!!.pinURL?.let {
                                postUrl(it, postData.toByteArray())
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .height(200.dp)
                )
            }
        }
    }
}
