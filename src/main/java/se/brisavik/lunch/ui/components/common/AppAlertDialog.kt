/*
 * Shows a confirm/cancel alert dialog with a white container, and the confirm and dismiss actions
 * are handed to the caller as callbacks. The plain-text overload wraps its text and delegates to
 * the AnnotatedString version, which builds the dialog. The dismiss button and the dialog's own
 * dismiss request both call the same callback.
 */
package se.brisavik.lunch.ui.components.common

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.sp
import se.brisavik.lunch.ui.theme.backgroundButtonColor

/**
 * Wraps the plain string in an AnnotatedString without styling, so both overloads render through
 * one implementation.
 */
@Composable
fun AppAlertDialog(title: String? = null, text: String, confirmButtonText: String, dismissButtonText: String, onConfirmRequest: () -> Unit, onDismissRequest: () -> Unit) = AppAlertDialog(title, AnnotatedString(text), confirmButtonText, dismissButtonText, onConfirmRequest, onDismissRequest)

@Composable
fun AppAlertDialog(
    title: String? = null,
    text: AnnotatedString,
    confirmButtonText: String,
    dismissButtonText: String,
    onConfirmRequest: () -> Unit,
    onDismissRequest: () -> Unit
)
{
    // Back presses, outside taps and the dismiss button all reach onDismissRequest, so the caller
    // cannot tell them apart.
    AlertDialog(
        onDismissRequest = {onDismissRequest()},
        confirmButton = {
            AppButton(text = confirmButtonText, onClick = { onConfirmRequest() })
        },
        dismissButton = {
            TextButton(
                onClick = {
                    onDismissRequest()
                }
            ) {
                // The explicit 16.sp fontSize takes precedence over the size in labelLarge.
                Text(
                    text = dismissButtonText,
                    color = backgroundButtonColor,
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        },
        title = {
            if (title != null) {
                // When title is null the slot composes nothing, so no title text is shown.
                Text(text = title)
            }
        },
        text = {
            Text(text = text)
        },
        containerColor = Color.White,
    )
}
