/*
 * Embeds an inflated Android layout as an Add to Google Pay button in Compose. It is stretched to
 * full width at a fixed height and calls onClick when tapped.
 */
package se.brisavik.lunch.ui.components.common

import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import se.brisavik.lunch.R

@Composable
fun AddToGooglePayButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    AndroidView(
        factory = { context ->
            val view = LayoutInflater.from(context).inflate(R.layout.add_to_googlepay_button, null, false)
            view.setOnClickListener { onClick() }
            view
        },
        modifier = modifier
            .fillMaxWidth()
            .height(49.dp)
    )
}
