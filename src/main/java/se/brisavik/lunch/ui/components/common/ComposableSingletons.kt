package se.brisavik.lunch.ui.components.common

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import se.brisavik.lunch.R

/* ComposableLambda - Автоматически обернутые лямбда-выражения. */
object ComposableSingletons {
    // ComposableSingletons$AppToolbarKt - Синглтоны для AppToolbarKt.
    object AppToolbarKt {
        // Иконка кнопки «Назад» для тулбара.
        internal val lambda1: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.back_button),
                contentDescription = "Back",
                tint = Color.Unspecified,
            )
        }
    }
}
