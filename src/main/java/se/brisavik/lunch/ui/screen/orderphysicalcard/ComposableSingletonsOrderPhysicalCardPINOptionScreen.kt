package se.brisavik.lunch.ui.screen.orderphysicalcard

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardData
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardUIState

/**
 * A single shared lambda renders the PIN option content with default state and applies
 * systemBarsPadding so the content stays clear of the system bars.
 */
object `ComposableSingletons$OrderPhysicalCardPINOptionScreenKt` {
    // PIN option content with default state and data and a no-op action handler
    internal val `lambda-1`: @Composable () -> Unit = {
        OrderPhysicalCardPINOptionScreenContent(
            OrderPhysicalCardUIState(),
            OrderPhysicalCardData(),
            {},
            Modifier.systemBarsPadding()
        )
    }
}
