/*
 * Holds the app's fixed palette as top-level ARGB Color values, plus Brush gradients built from
 * them; Typography.kt takes every text style's color from textPrimary.
 */
package se.brisavik.lunch.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

val textPrimary = Color(0xFF30363F)
val textLight=Color(0xFFFDFDFD)

val dividerColor= Color(0xFFE5E8EB)

val backgroundButtonColor= Color(0xFF1479C4)
val textBlue= Color(0XFF267DEB)
val focusedBlue= Color(0XFF3B9CDB)
val errorRed= Color(0XFFEA444E)
val  progressColor= Color(0XFF1371B9)

/**
 * Horizontal gradients run left to right from the first listed color to the second, while the
 * vertical one below runs top to bottom.
 */
val backgroundGradient= Brush.horizontalGradient(
    colors = listOf(Color(0xFFfcfcfe),
        Color(
            0xFFfff6f4
        )
    )
)
val textGradient= Brush.horizontalGradient(
    colors = listOf(Color(0xFFea6543), Color(
        0xFFd53074
    )
    )
)
val walletBackgroundGradient= Brush.horizontalGradient(
    colors = listOf(Color(0xFFfff7f5), Color(
        0xFFffffff
    )
    )
)
/**
 * Same two colors as walletBackgroundGradient, but running top to bottom.
 */
val pinkishVerticalGradient= Brush.verticalGradient(
    colors = listOf(Color(0xFFfff7f5), Color(
        0xFFffffff
    )
    )
)
