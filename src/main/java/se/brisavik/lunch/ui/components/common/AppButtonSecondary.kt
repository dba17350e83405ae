/*
 * Draws an outlined, pill-shaped button whose border, label and loading spinner all take their
 * color from borderColor. Loading and disabled states merge into one enabled flag, which blocks
 * clicks and switches every color to its half-alpha variant. While loading, a small spinner takes
 * the place of the label.
 */
package se.brisavik.lunch.ui.components.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import se.brisavik.lunch.ui.theme.backgroundButtonColor

@Composable
fun AppButtonSecondary(
    onClick: () -> Unit, text: String, borderColor: Color = backgroundButtonColor,
    containerColor: Color = Color.Transparent,
    cornerRadius: Dp = 99.dp,
    isLoading: Boolean = false, isEnabled: Boolean = true,
    width: Dp = Dp.Unspecified, height: Dp = 48.dp, modifier: Modifier = Modifier
) {
    // Both disabled colors set alpha to 0.5 outright rather than scaling the input's own alpha, so
    // any input ends at exactly half opacity.
    val disabledContainerColor = containerColor.copy(alpha = 0.5f)
    val disabledContentColor = borderColor.copy(alpha = 0.5f)
    // A loading button counts as disabled, so onClick cannot fire again while the work it started
    // is still pending.
    val enabled = isEnabled && !isLoading
    // Height is always applied, but width only when given, so leaving it as Dp.Unspecified lets
    // the button size itself to its content.
    val finalModifier = modifier
        .height(height)
        .then(if (width != Dp.Unspecified) Modifier.width(width) else Modifier)
    OutlinedButton(
        onClick = onClick,
        modifier = finalModifier,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (enabled) containerColor else disabledContainerColor,
            contentColor = if (enabled) borderColor else disabledContentColor,
        ),
        border = BorderStroke(2.dp, if (enabled) borderColor else disabledContentColor)
    ) {
        // Since isLoading forces enabled to false, the spinner always draws in the dimmed border
        // color.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = disabledContentColor,
                strokeWidth = 2.dp
            )
        } else {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label color follows the same enabled rule as the button's contentColor, set
                // here again on the Text itself.
                Text(
                    text = text, color = if (enabled) borderColor else disabledContentColor, fontSize = 16.sp,
                    style = MaterialTheme.typography.labelLarge.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }

}
