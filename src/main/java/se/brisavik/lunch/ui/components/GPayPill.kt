/*
 * Shows a Google Pay status pill and reacts to one-shot events from GPayPillViewModel. Those
 * events open a splash dialog or show error and success snackbars. The pill's colours, label and
 * tap handling are derived from uiState.status, and nothing is drawn while that status is null.
 * Taps and dialog buttons go back to the view model as GPayAction values. A re-activation alert
 * appears while uiState.showUnblockDialog is true.
 */
package se.brisavik.lunch.ui.components

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import se.brisavik.lunch.R
import se.brisavik.lunch.general.SnackBarHelper
import se.brisavik.lunch.models.GPayStatus
import se.brisavik.lunch.ui.components.viewmodels.GPayAction
import se.brisavik.lunch.ui.components.viewmodels.GPayEvent
import se.brisavik.lunch.ui.components.viewmodels.GPayPillViewModel
import se.brisavik.lunch.ui.theme.dividerColor
import se.brisavik.lunch.ui.theme.textLight
import se.brisavik.lunch.ui.theme.textPrimary
import se.brisavik.lunch.views.dialogs.GooglePaySplashDialog

@Composable
fun GPayPill(modifier: Modifier = Modifier) {

    val activity = LocalActivity.current
    val view = LocalView.current
    val viewModel = viewModel<GPayPillViewModel>()
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on the event flow, so collection restarts only if a different flow instance is
    // exposed. It sits before the early return below, so events are still collected while the
    // status is null.
    LaunchedEffect(viewModel.uiEvent) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is GPayEvent.ShowGPaySplash -> {
                    // Without a hosting activity the splash dialog is not shown, because the
                    // dialog needs it as its first argument.
                    activity?.let {
                        GooglePaySplashDialog(
                            it,
                            onAddToWallet = { viewModel.onAction(GPayAction.InitTokenization(it)) },
                            onDismiss = { viewModel.onAction(GPayAction.DismissUnblockDialog) },
                            isUserInitiated = true,
                        ).show()
                    }
                }

                is GPayEvent.ShowError -> {
                    // event.message is a string resource id resolved through the activity, so the
                    // text passed on is null when there is no activity.
                    SnackBarHelper.createErrorSnackBar(activity?.getString(event.message), view, activity)
                }

                is GPayEvent.ShowSuccess -> {
                    SnackBarHelper.createSuccessSnackBar(activity?.getString(event.message), view, activity)
                }
            }
        }
    }

    // A null status ends composition here. The pill and the unblock dialog further down are then
    // not composed.
    val status = uiState.status ?: return

    // Each status maps to a fixed background, label and text colour. For example, Finalize gives a
    // fixed background, the R.string.finalize label and textPrimary. None gives an empty label.
    val (backgroundColor, text, textColor) = when (status) {
        GPayStatus.OK -> Triple(Color(0xFF129649), stringResource(R.string.generic_strings_ok), textLight)
        GPayStatus.Finalize -> Triple(Color(0xFFFFAE11), stringResource(R.string.finalize), textPrimary)
        GPayStatus.Activate -> Triple(Color(0xFFA80000), stringResource(R.string.activate), textLight)
        GPayStatus.Unblock -> Triple(Color(0xFFF1F3F5), stringResource(R.string.unblock), Color(0xFF4D5D70))
        GPayStatus.None -> Triple(dividerColor, "", textPrimary)
    }
    Row(
        modifier = modifier
            .padding(8.dp)
            .clickable(enabled = status != GPayStatus.OK && status != GPayStatus.None) {
                activity?.let { viewModel.onAction(GPayAction.OnClickStatus(it)) }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_g_pay),
            contentDescription = "GPay",
            modifier = Modifier
                .height(26.dp)
                .padding(end = 4.dp)
        )

        // For None only the logo is shown, with no label pill and no badge.
        if (status != GPayStatus.None) {
            // The outer box aligns its children to the top end, so the badge below is placed
            // relative to the pill's top-right corner.
            Box (contentAlignment = Alignment.TopEnd, modifier = Modifier.wrapContentSize()) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(99))
                        .background(backgroundColor),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = text,
                        color = textColor,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Every non-OK status that reaches here, so Finalize, Activate or Unblock, gets an
                // exclamation badge. The offset nudges it right by 4dp and up by 7dp so it
                // overlaps the pill's corner.
                if (status != GPayStatus.OK) {
                    Box(
                        modifier = Modifier
                            .offset(x = 4.dp, y = (-7).dp)
                            .size(16.dp)
                            .background(Color(0xFFE5007D), shape = CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "!",
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }

    // The dialog stays on screen only as long as the state flag is true. Confirm sends
    // ConfirmUnblock, while Cancel or dismissing outside it sends DismissUnblockDialog.
    if (uiState.showUnblockDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.onAction(GPayAction.DismissUnblockDialog) },
            confirmButton = {
                TextButton(onClick = { viewModel.onAction(GPayAction.ConfirmUnblock) }) {
                    Text(stringResource(R.string.reactivate))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.onAction(GPayAction.DismissUnblockDialog) }) {
                    Text(stringResource(R.string.generic_strings_cancel))
                }
            },
            title = {
                Text(stringResource(R.string.reactivate))
            },
            text = {
                Text(stringResource(R.string.screen_unblock_card_dialogue_title))
            }
        )
    }
}
