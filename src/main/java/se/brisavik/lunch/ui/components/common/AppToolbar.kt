/*
 * Builds a white, center-aligned top bar with a single-line title and a back icon. The hosting
 * activity is read when the bar is composed and kept for the click handler, so a tap either runs
 * the caller's callback or closes that activity.
 */
package se.brisavik.lunch.ui.components.common

import androidx.activity.compose.LocalActivity
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import se.brisavik.lunch.R

import se.brisavik.lunch.ui.theme.textPrimary

/**
 * App toolbar with back button and title.
 *
 * @param title Toolbar title; if null, empty string is used.
 * @param onBackClick Callback when user taps back icon. If null, uses activity.finish().
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppToolbar(
    title: String? = null,
    onBackClick: (() -> Unit)? = null
) {
    // The activity is read here because a CompositionLocal can only be read during composition,
    // not inside the click lambda.
    val activity = LocalActivity.current
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title.orEmpty(),
                color = textPrimary,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(
                onClick = {
                    if (onBackClick != null) {
                        onBackClick()
                    } else {
                        // LocalActivity is null when no activity hosts the composition, and then
                        // tapping back does nothing.
                        activity?.finish()
                    }
                }
            ) {
                // Color.Unspecified turns off tinting, so the drawable keeps its own colors.
                Icon(
                    painter = painterResource(R.drawable.back_button),
                    contentDescription = "Back",
                    tint = Color.Unspecified
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
    )
}
