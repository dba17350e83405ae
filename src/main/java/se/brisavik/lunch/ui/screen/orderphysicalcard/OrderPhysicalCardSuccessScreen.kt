/*
 * Draws the closing screen of the physical card order: a full-width picture, a title and two body
 * paragraphs over pinkishVerticalGradient, and a done button at the bottom. It holds no state. Its
 * only output is the onFinish callback, so whatever ends the flow belongs to the caller.
 */
package se.brisavik.lunch.ui.screen.orderphysicalcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import se.brisavik.lunch.R
import se.brisavik.lunch.ui.components.common.AppButton
import se.brisavik.lunch.ui.theme.pinkishVerticalGradient

/**
 * Last step of the order, shown once the order is signed. The done button ends the flow.
 */
@Composable
fun OrderPhysicalCardSuccessScreen(onFinish: () -> Unit) {
    // statusBarsPadding comes after background, so the gradient reaches under the status bar while
    // the content starts below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(pinkishVerticalGradient)
            .statusBarsPadding()
    ) {
        // contentDescription is null, so screen readers skip the picture. FillWidth scales it to
        // the column's width and lets its height follow the aspect ratio.
        Image(
            painter = painterResource(R.drawable.physical_card_order_success),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp)
        )

        // All three texts share 24 dp side insets. The title has a 40 dp gap above it and each
        // body paragraph has 12 dp.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 40.dp, end = 24.dp),
            text = stringResource(R.string.physical_card_success_title),
            style = MaterialTheme.typography.headlineMedium,
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp),
            text = stringResource(R.string.physical_card_success_body1),
            style = MaterialTheme.typography.bodyLarge,
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp),
            text = stringResource(R.string.physical_card_success_body2),
            style = MaterialTheme.typography.bodyLarge,
        )

        // The weighted spacer takes all the height left over and pushes the button to the bottom.
        // The column does not scroll, so when the content is taller than the screen the spacer
        // shrinks to zero.
        Spacer(modifier = Modifier.weight(1f))

        // navigationBarsPadding is applied after the 16 dp padding, which keeps the button above
        // the navigation bar.
        AppButton(
            text = stringResource(R.string.done),
            onClick = onFinish,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .navigationBarsPadding()
        )
    }
}

@Preview
@Composable
fun OrderPhysicalCardSuccessScreenPreview() {
    // The preview passes an empty lambda, so the button does nothing there.
    OrderPhysicalCardSuccessScreen {}
}
