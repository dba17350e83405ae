/*
 * Draws a square box that shows a spinning circular indicator while loading, or a check or warning
 * icon once finished. The state argument picks the branch, and the same color and size apply to
 * whichever one is drawn.
 */
package se.brisavik.lunch.ui.components.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import se.brisavik.lunch.ui.theme.progressColor

/**
 * When showIcon is false, SUCCESS and ERROR render an empty box that still takes up the full size,
 * so the surrounding layout does not shift between states.
 */
@Composable
fun AppProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = progressColor,
    state: ProgressState = ProgressState.LOADING,
    size: Dp = 80.dp,
    strokeWidth: Dp = 4.dp,
    showIcon: Boolean = false
) {
    // The size modifier sets both width and height, so the default 80.dp gives an 80x80 square
    // that the children fill or center in.
    Box(
        modifier = modifier
            .size(size),
        contentAlignment = Alignment.Center
    ) {
        when (state) {
            ProgressState.LOADING -> {
                // fillMaxSize stretches the indicator to the box's square, and strokeWidth is used
                // only in this branch.
                CircularProgressIndicator(
                    modifier = Modifier.fillMaxSize(),
                    color = color,
                    strokeWidth = strokeWidth
                )
            }
            ProgressState.SUCCESS -> {
                if (showIcon) {
                    // The icon gets the same size as the box, so the finished state keeps the
                    // footprint the spinner had.
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = "Success",
                        modifier = Modifier.size(size),
                        tint = color
                    )
                }
            }
            ProgressState.ERROR -> {
                if (showIcon) {
                    Icon(
                        imageVector = Icons.Default.Warning,
                        contentDescription = "Error",
                        modifier = Modifier.size(size),
                        tint = color
                    )
                }
            }
        }
    }
}
