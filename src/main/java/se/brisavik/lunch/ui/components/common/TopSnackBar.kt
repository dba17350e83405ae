package se.brisavik.lunch.ui.components.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import se.brisavik.lunch.R

/**
 * Compose counterpart of SnackBarHelper: snackbars drawn at the top, white text on the brand
 * colour of their SnackType.
 */
object TopSnackBar {

    @Composable
    fun rememberState(): SnackbarHostState = remember { SnackbarHostState() }

    /**
     * Fills the slot it is given, so inside a Scaffold the snackbar sits at the top instead of the
     * bottom.
     */
    @Composable
    fun Host(hostState: SnackbarHostState, modifier: Modifier = Modifier, type: SnackType = SnackType.ERROR) {
        val color = colorResource(if (type == SnackType.SUCCESS) R.color.successGreen else R.color.brandRed)
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            SnackbarHost(hostState) { data ->
                Snackbar(data, modifier = Modifier.padding(16.dp), containerColor = color, contentColor = Color.White)
            }
        }
    }
}
