/*
 * Holds four 300 ms slide-plus-fade transitions for navigation. Going forward, the new screen
 * slides in from the right while the old one leaves to the left, and going back reverses both
 * directions. Each offset lambda gets the full width, so a screen starts or ends one whole width
 * off screen.
 */
package se.brisavik.lunch.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween

/**
 * Shared horizontal slide-and-fade transition specs for navigation.
 */
object DefaultNavAnimations {
    val enter: EnterTransition =
        slideInHorizontally(
            tween(300),
            { width -> width },
        ) + fadeIn(tween(300))

    val exit: ExitTransition =
        slideOutHorizontally(
            tween(300),
            { width -> -width },
        ) + fadeOut(tween(300))

    /**
     * Uses a negative width so the screen comes in from the left, mirroring the forward exit.
     */
    val popEnter: EnterTransition =
        slideInHorizontally(
            tween(300),
            { width -> -width },
        ) + fadeIn(tween(300))

    val popExit: ExitTransition =
        slideOutHorizontally(
            tween(300),
            { width -> width },
        ) + fadeOut(tween(300))
}
