/*
 * Provides two extensions. A modifier stacks four pill-shaped shadows, and a navigation
 * destination builder attaches the shared DefaultNavAnimations transitions. The shadow layers are
 * applied in order from 4 to 64 dp elevation, with the ambient alpha fading as elevation grows.
 * Every animatedComposable route gets the same enter, exit and pop transitions.
 */
package se.brisavik.lunch.external

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import se.brisavik.lunch.ui.navigation.DefaultNavAnimations

/**
 * A 99 dp corner radius gives fully rounded ends on anything up to 198 dp tall; only the ambient
 * color is set per layer.
 */
fun Modifier.multiLayerShadow(): Modifier = this
    .shadow(
        elevation = 4.dp,
        shape = RoundedCornerShape(99.dp),
        ambientColor = Color.Black.copy(alpha = 0.04f)
    )
    .then(
        Modifier.shadow(
            elevation = 16.dp,
            shape = RoundedCornerShape(99.dp),
            ambientColor = Color.Black.copy(alpha = 0.04f)
        )
    )
    .then(
        Modifier.shadow(
            elevation = 36.dp,
            shape = RoundedCornerShape(99.dp),
            ambientColor = Color.Black.copy(alpha = 0.02f)
        )
    )
    .then(
        Modifier.shadow(
            elevation = 64.dp,
            shape = RoundedCornerShape(99.dp),
            ambientColor = Color.Black.copy(alpha = 0.01f)
        )
    )

fun NavGraphBuilder.animatedComposable(
    route: String,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    composable(
        route = route,
        enterTransition = { DefaultNavAnimations.enter },
        exitTransition = { DefaultNavAnimations.exit },
        popEnterTransition = { DefaultNavAnimations.popEnter },
        popExitTransition = { DefaultNavAnimations.popExit },
        content = content
    )
}
