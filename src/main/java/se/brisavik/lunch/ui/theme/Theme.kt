/*
 * Wraps content in MaterialTheme with appTypography; colors and shapes keep the Material3
 * defaults.
 */
package se.brisavik.lunch.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun AppTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    MaterialTheme(
        typography = appTypography,
        content = content
    )
}
