/*
 * Shows a screen that asks the view model to issue a digital card and then reflects how that
 * request is going. DigitalCardIssueScreen reads the view model's state and passes it, together
 * with the view model's card-creation function, into a stateless content composable; the preview
 * uses that same composable. The content starts issuance when it first appears and picks a message
 * from the error and new-user flags. It shows a progress indicator, offers a retry link on error,
 * and calls the completion callback half a second after success.
 */
package se.brisavik.lunch.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import se.brisavik.lunch.R
import se.brisavik.lunch.ui.components.common.AppProgressIndicator
import se.brisavik.lunch.ui.components.common.ProgressState
import se.brisavik.lunch.ui.theme.appTypography
import se.brisavik.lunch.ui.theme.backgroundButtonColor
import se.brisavik.lunch.ui.theme.poppinsHeadlineLarge
import se.brisavik.lunch.ui.theme.progressColor
import se.brisavik.lunch.ui.viewmodel.DigitalCardUiState
import se.brisavik.lunch.ui.viewmodel.IssueDigitalCardViewModel

@Composable
fun DigitalCardIssueScreen(
    model: IssueDigitalCardViewModel = viewModel(),
    onProcessCompleted: () -> Unit = {}
) {
    // collectAsState recomposes this screen each time the view model emits a new
    // DigitalCardUiState.
    val uiState by model.digitalCardUiState.collectAsState()
    DigitalCardIssueScreenContent(
        uiState = uiState,
        issueCard = model::createNewDigitalCard,
        onProcessCompleted = onProcessCompleted
    )
}

@Composable
fun DigitalCardIssueScreenContent(
    uiState: DigitalCardUiState,
    issueCard: () -> Unit = {},
    onProcessCompleted: () -> Unit = {}
) {
    // Keyed on Unit, so issuance starts once when the content enters composition, not on every
    // recomposition; later attempts come only from the retry link.
    LaunchedEffect(Unit) {
        issueCard()
    }
    // Keyed on cardState, so the effect restarts on each state change; if the state leaves SUCCESS
    // within the 500 ms, the delay is cancelled and onProcessCompleted is not called.
    LaunchedEffect(uiState.cardState) {
        if (uiState.cardState == ProgressState.SUCCESS) {
            delay(500)
            onProcessCompleted()
        }
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {

            // ERROR is checked first, so a new user whose request failed sees the error message
            // rather than the getting-ready one.
            val message = when{
                uiState.cardState == ProgressState.ERROR -> stringResource(R.string.something_went_wrong_please_try_again_later)
                uiState.isNewUser -> stringResource(R.string.your_digital_card_is_getting_ready)
                else -> stringResource(R.string.your_previous_card_was_terminated_due_to_inactivity)
            }
            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp),
                textAlign = TextAlign.Center,
                style = poppinsHeadlineLarge
            )
            AppProgressIndicator(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp),
                color = progressColor,
                state = uiState.cardState,
                size = 40.dp,
                strokeWidth = 6.dp,
                false
            )
            // The retry link calls the same issueCard function as the launch effect above.
            if (uiState.cardState == ProgressState.ERROR) {
                Text(
                    text = stringResource(R.string.try_again),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp)
                        .clickable(onClick = issueCard),
                    style = appTypography.headlineSmall.copy(
                        color = backgroundButtonColor,
                        textAlign = TextAlign.Center
                    )
                )
            }

        }
    }
}

/**
 * Only uiState is passed, so issueCard and onProcessCompleted fall back to their no-op defaults
 * and the preview issues nothing.
 */
@Preview
@Composable
fun DigitalCardIssueScreenPreview() {
    DigitalCardIssueScreenContent(
        uiState = DigitalCardUiState(isNewUser = true)
    )
}
