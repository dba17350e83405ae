/*
 * Composable that shows the Google Pay logo drawable as one image inside a start-aligned,
 * vertically centred row padded by 16 dp on each side.
 */
package se.brisavik.lunch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.brisavik.lunch.R

@Composable
fun GPayPill(modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The logo's height is fixed at 26 dp, and the 8 dp end padding leaves space after it
        // within the row.
        Image(
            painter = painterResource(id = R.drawable.ic_g_pay),
            contentDescription = "GPay",
            modifier = Modifier
                .height(26.dp)
                .padding(end = 8.dp)
        )
    }
}
