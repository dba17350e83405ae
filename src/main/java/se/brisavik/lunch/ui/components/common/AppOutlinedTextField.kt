/*
 * Wraps Material 3's OutlinedTextField in the app's focus and error colours. It turns the label
 * and the optional supporting text into Text slots, and the keyboard type and IME action into
 * KeyboardOptions. The caller owns the value: each edit goes through onValueChange, clipped first
 * when maxLength is set, and the field then shows whatever value the caller hands back.
 */
package se.brisavik.lunch.ui.components.common

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import se.brisavik.lunch.ui.theme.errorRed
import se.brisavik.lunch.ui.theme.focusedBlue

/**
 * Outlined text field in the app colours. With maxLength set, input beyond it is cut off.
 */
@Composable
fun AppOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    isError: Boolean = false,
    supportingText: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLength: Int? = null
) {
    // The clip uses take, so pasting 12 characters into a field with maxLength 10 gives the caller
    // only the first 10. A maxLength of 0 sends an empty string for every edit, and a negative one
    // makes take throw.
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(if (maxLength != null) it.take(maxLength) else it) },
        label = { Text(label) },
        modifier = modifier,
        enabled = enabled,
        singleLine = singleLine,
        isError = isError,
        supportingText = supportingText?.let { { Text(it) } },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = keyboardActions,
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = focusedBlue,
            focusedLabelColor = focusedBlue,
            cursorColor = focusedBlue,
            errorBorderColor = errorRed,
            errorLabelColor = errorRed,
            errorSupportingTextColor = errorRed
        )
    )
}
