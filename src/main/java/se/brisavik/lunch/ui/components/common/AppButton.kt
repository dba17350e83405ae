/*
 * A Material 3 button that takes its size, shape, colors and font from parameters, and swaps its
 * label for a small spinner while loading. The enabled state is worked out once from enabled and
 * isLoading. The faded colors derived from the active ones feed both the button's disabled palette
 * and the tint of the spinner or label, so a loading button looks disabled.
 */
package se.brisavik.lunch.ui.components.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import se.brisavik.lunch.ui.theme.backgroundButtonColor

@Composable
fun AppButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,                     // shows progress & blocks clicks
    width: Dp = Dp.Unspecified,                    // Unspecified = let parent decide
    height: Dp = 48.dp,
    enabled: Boolean = true,
    backgroundColor: Color = backgroundButtonColor,
    contentColor: Color = Color.White,
    fontSize: TextUnit = 16.sp,
    cornerRadius: Dp = 24.dp
) {
    // Disabled colors come from the active ones by lowering alpha, so custom colors keep a
    // matching faded look; the default white content becomes 80% opaque white.
    val disabledContainerColor  = backgroundColor.copy(alpha = 0.5f)
    val disabledContentColor    = contentColor.copy(alpha = 0.8f)

    // Loading overrides enabled: with enabled = true and isLoading = true this is false, so clicks
    // are blocked while the spinner shows.
    val buttonEnabled = enabled && !isLoading
    // Width is added only when a value was given, otherwise the caller's modifier and the parent's
    // constraints decide it; height is always set.
    Button(
        onClick = onClick,
        modifier = modifier
            .then(if (width == Dp.Unspecified) Modifier else Modifier.width(width))
            .height(height),
        enabled = buttonEnabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
        )
    ) {
        if (isLoading) {
            // Tinted with the faded content color, because a loading button is always disabled.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp,
                color = disabledContentColor
            )
        } else {
            Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
            ) {
            // The label picks its color from buttonEnabled, following the same rule as the
            // button's own disabled content color.
            Text(
                text = text,
                color = if (buttonEnabled) contentColor else disabledContentColor,
                fontSize = fontSize
            )
            }
        }
    }
}


// -----------------------------------------------------------------------------
// Previews
// -----------------------------------------------------------------------------

@Preview(name = "Loading", showBackground = true)
@Composable
fun AppButtonPreview() {
    // Renders the idle state, since isLoading keeps its default of false, on a white container.
    AppButton(text = "Click Me", onClick = {}, backgroundColor = Color.White)
}
