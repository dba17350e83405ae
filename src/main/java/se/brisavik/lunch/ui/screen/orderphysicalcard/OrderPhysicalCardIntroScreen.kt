/*
 * Shows the intro step for ordering a physical card. A stateful entry point collects the view
 * model's data and passes it to a stateless content composable, which draws an image, a title and
 * body text over a gradient, with a close button in the top right corner. Pressing the order
 * button opens a confirmation dialog whose visibility is held in local remembered state.
 * Confirming calls onNext and then hides the dialog, while dismissing only hides it. When the data
 * carries a positive fee, both the body text and the dialog message add the amount in bold blue.
 */
package se.brisavik.lunch.ui.screen.orderphysicalcard

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import se.brisavik.lunch.R
import se.brisavik.lunch.ui.components.common.AppAlertDialog
import se.brisavik.lunch.ui.components.common.AppButton
import se.brisavik.lunch.ui.theme.AppTheme
import se.brisavik.lunch.ui.theme.pinkishVerticalGradient
import se.brisavik.lunch.ui.theme.textBlue
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardData
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardViewModel

/**
 * Collecting the view model's data as state makes the content recompose whenever that data
 * changes, while navigation is left entirely to the two callbacks.
 */
@Composable
fun OrderPhysicalCardIntroScreen(
    viewModel: OrderPhysicalCardViewModel,
    onNext: () -> Unit,
    onClose: () -> Unit,
) {
    val data by viewModel.data.collectAsState()

    OrderPhysicalCardIntroScreenContent(
        data = data,
        onNext = onNext,
        onClose = onClose,
    )
}

@Composable
fun OrderPhysicalCardIntroScreenContent(
    data: OrderPhysicalCardData,
    onNext: () -> Unit,
    onClose: () -> Unit,
) {
    // Because this uses remember and not rememberSaveable, the dialog's visibility is lost when
    // the composable leaves the composition or the activity is recreated.
    var isOrderCardDialogVisible by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(pinkishVerticalGradient)
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Image(
                painter = painterResource(R.drawable.physical_card_intro),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .fillMaxWidth()
            )

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                text = stringResource(R.string.physical_card_intro_title),
                style = MaterialTheme.typography.headlineMedium,
            )

            // A missing fee leaves this null, which skips the fee sentence just like a zero amount
            // does. toInt() drops any fraction, so an amount of 49.9 is shown as 49.
            val fee = data.fee?.amount
            val boldContent = buildAnnotatedString {
                append(stringResource(R.string.physical_card_intro_content1))
                // Two line breaks leave a blank line between the two paragraphs.
                append("\n")
                append("\n")
                append(stringResource(R.string.physical_card_intro_content2))

                // The fee notice is only shown when ordering a card costs something
                if (fee != null && fee > 0) {
                    append(" ")
                    append(stringResource(R.string.physical_card_intro_fee))
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold, color = textBlue)) {
                        // The leading space and the trailing period sit inside the bold span, so
                        // they take the bold blue style too.
                        append(" ${stringResource(R.string.currency_string, fee.toInt().toString())}.")
                    }
                }
            }
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp),
                text = boldContent,
                style = MaterialTheme.typography.bodyLarge,
            )

            // The weighted spacer takes all the vertical space that is left in the full-size
            // column, which pushes the order button to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // This button only opens the confirmation dialog, and onNext runs only after the user
            // confirms there. navigationBarsPadding keeps the button above the system navigation
            // bar.
            AppButton(
                text = stringResource(R.string.title_activity_order_physical_card),
                onClick = { isOrderCardDialogVisible = true },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 75.dp, end = 16.dp, bottom = 16.dp)
                    .navigationBarsPadding()
            )
        }


        // It is declared after the Column in the same Box, so it is drawn on top of the image.
        // statusBarsPadding keeps it below the status bar.
        IconButton(
            modifier = Modifier
                .padding(16.dp)
                .statusBarsPadding()
                .align(Alignment.TopEnd),
            onClick = onClose,
        ) {
            // An unspecified tint keeps the drawable's own colours.
            Icon(painterResource(R.drawable.close_button), contentDescription = "Back", tint = Color.Unspecified)
        }
    }

    // The dialog message is built on every recomposition, even while the dialog is hidden.
    val confirmMessage = stringResource(R.string.physical_card_confirmation_body)
    val feeAmount = data.fee?.amount

    // This uses the same positive-fee check as the body text, so the screen and the dialog agree.
    // With a fee of 100, the message reads as the fee text, the bold amount, a period and then the
    // general confirmation body.
    val messageBody = if (feeAmount != null && feeAmount > 0) {
        buildAnnotatedString {
            append(stringResource(R.string.physical_card_confirmation_body_fee))
            append(" ")
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold, color = textBlue)) {
                append(stringResource(R.string.currency_string, feeAmount.toInt().toString()))
            }
            append(". ")
            append(confirmMessage)
        }
    } else {
        buildAnnotatedString {
            append(confirmMessage)
        }
    }

    if (isOrderCardDialogVisible) {
        // Confirming calls onNext before hiding the dialog, while the dismiss callback only resets
        // the flag.
        AppAlertDialog(
            title = stringResource(R.string.physical_card_confirmation_title),
            text = messageBody,
            confirmButtonText = stringResource(R.string.order),
            dismissButtonText = stringResource(R.string.generic_strings_cancel),
            onConfirmRequest = {
                onNext()
                isOrderCardDialogVisible = false
            },
            onDismissRequest = {
                isOrderCardDialogVisible = false
            },
        )
    }
}

@Preview
@Composable
fun OrderCardIntroScreenPreview() {
    AppTheme {
        // The preview uses a default-constructed data object and no-op callbacks, so closing and
        // confirming do nothing.
        OrderPhysicalCardIntroScreenContent(OrderPhysicalCardData(), {}, {})
    }
}
