/*
 * Builds the app's text styles from two bundled font families. The Inter styles go into the
 * Material3 Typography that AppTheme installs, while the Poppins styles stay as separate top-level
 * TextStyles. Each style asks for a weight that its family registers a font file for.
 */
package se.brisavik.lunch.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import se.brisavik.lunch.R

/**
 * Only Normal, Medium and Bold have their own files here, and the Inter styles in appTypography
 * use only Normal and Bold.
 */
val InterFontFamily = FontFamily(
    Font(R.font.inter_regular, FontWeight.Normal),
    Font(R.font.inter_medium, FontWeight.Medium),
    Font(R.font.inter_bold, FontWeight.Bold)
)
/**
 * Poppins registers SemiBold instead of Medium, which matches the SemiBold weight of both Poppins
 * headline styles below.
 */
val poppinsFontFamily= FontFamily(
    Font(R.font.poppins_regular, FontWeight.Normal),
    Font(R.font.poppins_semi_bold, FontWeight.SemiBold),
    Font(R.font.poppins_bold, FontWeight.Bold)
)

/**
 * Styles not set here keep the Material3 defaults. All of these use Inter and textPrimary.
 */
val appTypography = Typography(
    headlineLarge = TextStyle(
        color = textPrimary,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = InterFontFamily,
        lineHeight = 36.sp
    ),
    headlineMedium = TextStyle(
        color = textPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = InterFontFamily,
        lineHeight = 30.sp
    ),
    headlineSmall = TextStyle(
        color = textPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = InterFontFamily,
        lineHeight = 24.sp
    ),
    bodyLarge = TextStyle(
        color = textPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = InterFontFamily
    ),
    bodyMedium = TextStyle(
        color = textPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = InterFontFamily
    ),
    bodySmall = TextStyle(
        color = textPrimary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = InterFontFamily,
        lineHeight = 16.sp
    )
)

/**
 * The Poppins styles are outside appTypography, so MaterialTheme.typography never returns them.
 * Screens must use them directly.
 */
val poppinsHeadlineLarge = TextStyle(
    color = textPrimary,
    fontSize = 24.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = poppinsFontFamily,
    lineHeight = 36.sp
)

/**
 * Same as poppinsHeadlineLarge but two sp smaller, so 22 sp text keeps the same 36 sp line height.
 */
val poppinsHeadlineMedium = TextStyle(
    color = textPrimary,
    fontSize = 22.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = poppinsFontFamily,
    lineHeight = 36.sp
)
