package se.brisavik.lunch.ui.screen.orderphysicalcard

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import se.brisavik.lunch.R
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardData

/**
 * Holds composable lambdas as single instances, created once when the object is first used. The
 * close icon keeps its drawable colours because its tint is Color.Unspecified.
 */
object `ComposableSingletons$OrderPhysicalCardIntroScreenKt` {
    // Close icon shown as the back button
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close_button),
            contentDescription = "Back",
            tint = Color.Unspecified
        )
    }

    // Intro screen content with default data and no-op actions
    internal val `lambda-2`: @Composable () -> Unit = {
        OrderPhysicalCardIntroScreenContent(OrderPhysicalCardData(), {}, {})
    }
}
