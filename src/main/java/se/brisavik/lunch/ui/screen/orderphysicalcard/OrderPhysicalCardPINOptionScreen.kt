/*
 * Shows the step of ordering a physical card where the user chooses between setting their own PIN
 * and getting a random one. The stateful screen collects the view model's data and uiState flows
 * and its one-shot uiEvent stream, then passes state and an action callback to a stateless content
 * composable. Button taps become OnSetPin actions sent to the view model, and the view model's
 * later NavigateNext or ShowError events drive onNext or a top snackbar. The preview renders the
 * content with default state and an action handler that does nothing.
 */
package se.brisavik.lunch.ui.screen.orderphysicalcard

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import se.brisavik.lunch.R
import se.brisavik.lunch.ui.common.ErrorMessage
import se.brisavik.lunch.ui.components.common.AppButton
import se.brisavik.lunch.ui.components.common.AppButtonSecondary
import se.brisavik.lunch.ui.components.common.AppToolbar
import se.brisavik.lunch.ui.components.common.TopSnackBar
import se.brisavik.lunch.ui.theme.AppTheme
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardAction
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardData
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardUIState
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardUiEvent
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardViewModel

@Composable
fun OrderPhysicalCardPINOptionScreen(
    viewModel: OrderPhysicalCardViewModel,
    onBack: () -> Unit,
    onNext: () -> Unit,
) {
    // Each emission triggers recomposition: data decides whether the PIN buttons may be enabled,
    // and uiState supplies the per-button loading flags.
    val data by viewModel.data.collectAsState()
    val uiState by viewModel.uiState.collectAsState()

    val snackbarHostState = TopSnackBar.rememberState()
    val context = LocalContext.current
    // Keyed on Unit, so the collector starts once when the screen enters composition and is
    // cancelled when it leaves; recomposition does not restart it, so each event is handled by
    // only one collector.
    LaunchedEffect (Unit) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is OrderPhysicalCardUiEvent.NavigateNext -> onNext()
                is OrderPhysicalCardUiEvent.ShowError -> {
                    // Error messages arrive either as ready text or as a string resource id, and
                    // the id form needs the Context to be turned into text.
                    val message = when (val msg = event.message) {
                        is ErrorMessage.Text -> msg.message
                        is ErrorMessage.Res -> context.getString(msg.resId)
                    }
                    // This runs inside the collecting coroutine, so the next event is handled only
                    // after this call returns.
                    snackbarHostState.showSnackbar(message)
                }
            }
        }
    }
    Scaffold(
        topBar = { AppToolbar(onBackClick = onBack) },
        snackbarHost = { TopSnackBar.Host(hostState = snackbarHostState) },
        containerColor = Color.White
    ) { padding ->
        BackHandler { onBack() }
        // The Scaffold's inner padding keeps the content below the toolbar.
        OrderPhysicalCardPINOptionScreenContent(
            modifier = Modifier
                .padding(padding),
            uiState = uiState,
            data = data,
            onAction = { viewModel.onAction(it) }
        )
    }
}

@Composable
fun OrderPhysicalCardPINOptionScreenContent(
    uiState: OrderPhysicalCardUIState,
    data: OrderPhysicalCardData,
    onAction: (OrderPhysicalCardAction) -> Unit,
    modifier : Modifier = Modifier,
){
    // A Box lets the text column anchor to the top and the button column to the bottom on their
    // own.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .align(Alignment.TopStart)
        ) {

            Text(
                text = stringResource(R.string.physical_card_pin_option_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding( horizontal = 24.dp),
                style = MaterialTheme.typography.headlineMedium
            )

            Text(
                text = stringResource(R.string.physical_card_pin_option_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp,end=24.dp, bottom = 16.dp),
                style = MaterialTheme.typography.bodyLarge
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart)
        ) {

            // Enabled only when data allows setting a PIN and no random-PIN request is running.
            // For example, after a random-PIN tap sets isRandomPINSetInProgress to true, this
            // button is disabled while the random button shows its spinner, so two PIN requests
            // cannot run at once.
            AppButton(
                text = stringResource(R.string.use_own_pin),
                onClick = {onAction(OrderPhysicalCardAction.OnSetPin(isRandom = false))},
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                isLoading =uiState.isCustomPINSetInProgress,
                enabled = data.isSetPINEnabled && !uiState.isRandomPINSetInProgress
            )

            // This is the mirror of the custom-PIN button: isRandom = true, and it is blocked
            // while a custom PIN is being set.
            AppButtonSecondary(
                onClick = {
                    onAction(OrderPhysicalCardAction.OnSetPin(isRandom = true))                },
                text = stringResource(R.string.use_random_pin),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                isEnabled = data.isSetPINEnabled && !uiState.isCustomPINSetInProgress,
                isLoading =uiState.isRandomPINSetInProgress
            )
        }
    }
}

@Preview(showSystemUi = true)
@Composable
fun OrderPhysicalCardPINOptionScreenContentPreview() {
    AppTheme {
        // Default-constructed state and data show the screen as it looks before any request has
        // started.
        OrderPhysicalCardPINOptionScreenContent(
            uiState = OrderPhysicalCardUIState(),
            data = OrderPhysicalCardData(),
            onAction = {},
            modifier = Modifier.systemBarsPadding()
        )
    }
}
