package se.brisavik.lunch.ui.screen.orderphysicalcard

import androidx.compose.runtime.Composable

/**
 * The lambda is created once when the object initialises, and every caller shares that instance.
 */
object `ComposableSingletons$OrderPhysicalCardSuccessScreenKt` {
    // Success screen with a no-op action
    internal val `lambda-1`: @Composable () -> Unit = {
        OrderPhysicalCardSuccessScreen {}
    }
}
