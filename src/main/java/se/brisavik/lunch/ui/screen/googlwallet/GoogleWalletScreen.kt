/*
 * Shows a full-screen prompt to add a card to Google Wallet, with an option to order a physical
 * card instead. GoogleWalletScreen collects WalletViewModel's state and passes it, along with
 * callbacks, to the stateless GoogleWalletScreenContent. On first composition the content
 * registers an error listener with GPayHelper, asks whether the add-to-wallet button should show,
 * and reports the answer back through setWalletButtonVisibility. Once the state reports
 * walletProvisioned, it updates the stored splash counters and closes through onCloseClick.
 */
package se.brisavik.lunch.ui.screen.googlwallet

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import se.brisavik.lunch.R
import se.brisavik.lunch.external.GPayHelper
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import se.brisavik.lunch.ui.components.common.AddToGooglePayButton
import se.brisavik.lunch.ui.theme.appTypography
import se.brisavik.lunch.ui.theme.backgroundButtonColor
import se.brisavik.lunch.ui.theme.poppinsHeadlineLarge
import se.brisavik.lunch.ui.theme.walletBackgroundGradient
import se.brisavik.lunch.ui.viewmodel.WalletAction
import se.brisavik.lunch.ui.viewmodel.WalletUiState
import se.brisavik.lunch.ui.viewmodel.WalletViewModel

@Composable
fun GoogleWalletScreen(
    model: WalletViewModel = viewModel(),
    onCloseClick: () -> Unit = {},
    onOrderClicked: () -> Unit = {},
) {
    // collectAsState recomposes this screen each time walletUiState emits, so the content always
    // receives the latest snapshot.
    val uiState by model.walletUiState.collectAsState()
    GoogleWalletScreenContent(
        walletUiState = uiState,
        setWalletButtonVisibility = { model.setShouldShowWalletButton(it) },
        onActionEvent = model::onAction,
        onCloseClick = onCloseClick,
        onOrderClicked = onOrderClicked
    )
}
@Composable
fun GoogleWalletScreenContent(
    walletUiState: WalletUiState,
    setWalletButtonVisibility: (Boolean) -> Unit,
    onActionEvent: (WalletAction) -> Unit,
    onCloseClick: () -> Unit,
    onOrderClicked: () -> Unit,
) {
    val painterTop = painterResource(id = R.drawable.img_wallet_top)
    // Painter intrinsic size can be unspecified (NaN) or zero, and Modifier.aspectRatio rejects
    // values that are not positive, so both sides must be above zero. For example, 1080 by 540
    // gives 2.0; otherwise the fallback is 1f.
    val topImageAspectRatio = if(painterTop.intrinsicSize.width > 0 &&
        painterTop.intrinsicSize.height > 0) {
        painterTop.intrinsicSize.width/ painterTop.intrinsicSize.height
    } else {
        1f
    }
    // Both GPayHelper calls below cast this context, so the screen must be hosted in a
    // FragmentActivity, or the casts throw.
    val context = LocalContext.current

    // Keyed on Unit, this runs once when the composable enters composition, not on every
    // recomposition. Setup runs before the visibility query.
    LaunchedEffect(Unit ) {
        Log.i("i--->", " LaunchedEffect called")
        GPayHelper.setUpGPay(context as FragmentActivity, object : GPayHelper.GPayListener{
            override fun onGPayError(errorStringId: Int, valueString: String?) {
                // Uses the formatted overload only when there is a value to insert; otherwise it
                // uses the plain resource string.
                val message = if(valueString.isNullOrEmpty()) {
                    context.getString(errorStringId)
                } else {
                    context.getString(errorStringId, valueString)
                }
                // The empty first argument leaves the dialog without a title text.
                GeneralHelper.showSimpleAlertDialog(
                    "",
                    message,
                    context
                )
            }
        })
        // The helper answers asynchronously through this callback, and the result is forwarded to
        // the view model rather than kept here.
        GPayHelper.shouldShowAddToWalletButton {
            setWalletButtonVisibility(it)
        }
    }
    // Keyed on the flag, so this reruns whenever walletProvisioned changes, but acts only when it
    // is true.
    LaunchedEffect(walletUiState.walletProvisioned) {
        if(walletUiState.walletProvisioned) {
            // Increments the stored count by one (2 becomes 3) and records the current epoch
            // milliseconds as the last-shown time.
            SharedPrefGeneralSettings.setWalletSplashShowCount(SharedPrefGeneralSettings.getWalletSplashShowCount() + 1)
            SharedPrefGeneralSettings.setWalletSplashLastShownDate(System.currentTimeMillis())
            onCloseClick()
        }
    }
    // Remembered so the same source survives recomposition. Used with indication = null below, the
    // close button gives no ripple feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 24.dp)
    ) {
        // The gradient sits behind both the close button and the top image.
        Box(
            modifier = Modifier
                .background(brush = walletBackgroundGradient)
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(end = 22.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.close_button),
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = true,
                                onClick = { onCloseClick() }
                            ),
                        contentDescription = null
                    )
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The image fills the width, and its height follows as width divided by
                // topImageAspectRatio, so a ratio of 2.0 on a 400dp width yields 200dp.
                Image(
                    painter = painterTop,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(topImageAspectRatio)
                )
            }
        }

        Text(
            text = stringResource(id = R.string.wallet_splash_title),
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, top = 24.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = poppinsHeadlineLarge
        )
        Text(
            text = stringResource(id = R.string.wallet_splash_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, top = 12.dp),
            textAlign = TextAlign.Center,
            style = appTypography.bodyMedium
        )
        // This cast needs the context to be an Activity, the same precondition as the
        // FragmentActivity cast above.
        AddToGooglePayButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, end = 40.dp, top = 44.dp),
            onClick = {
                GPayHelper.initPushProvision(context as Activity)
            }
        )
        // Because clickable is applied after padding, the 32dp top padding is part of the tappable
        // area.
        Text(
            text = stringResource(id = R.string.order_physical_card_instead),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp)
                .clickable(onClick = {
                    onOrderClicked()
                }),
            style = appTypography.headlineSmall.copy(
                color = backgroundButtonColor,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * The preview calls GoogleWalletScreen with its defaults, so it obtains a WalletViewModel through
 * viewModel() and runs the GPayHelper setup effect.
 */
@Composable
@Preview
fun GoogleWalletScreenPreview() {
    GoogleWalletScreen()
}
