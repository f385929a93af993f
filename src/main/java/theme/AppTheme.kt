/*
 * Hands dialogs their text styles and text-field colours, and wraps Compose content in a Material
 * light theme built from AppColors. The text styles are taken once when the object first loads,
 * while fieldColors and the theme colours read AppColors at each composition.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Text styles and field colours of the dialogs and forms that read them from the theme.
 */
object AppTheme {
    /**
     * h4 and body2 keep Material's names but are ThemeTypography's headline and body.
     */
    val h4 = ThemeTypography.headline
    val titleStyle = ThemeTypography.titleStyle
    val bodyStyle = ThemeTypography.bodyStyle
    val body2 = ThemeTypography.body
    val caption = ThemeTypography.caption
    val captionStyle = ThemeTypography.captionStyle

    /** Colours of a text field: dark text on a light field, the accent colour when focused. */
    @Composable
    fun fieldColors(): TextFieldColors = TextFieldDefaults.textFieldColors(
        textColor = AppColors.neutralBlack,
        backgroundColor = AppColors.cardBackground,
        cursorColor = AppColors.accentGreen,
        focusedIndicatorColor = AppColors.accentGreen,
        unfocusedIndicatorColor = AppColors.greyColor,
    )
}

/**
 * The Material theme of the Compose screens: the app palette on a white background.
 */
@Composable
fun ImpactWrapTheme(content: @Composable () -> Unit) {
    // lightColors fills the colours not set here, such as the on-colours; primaryVariant, surface
    // and error are set here directly rather than taken from AppColors.
    MaterialTheme(
        colors = lightColors(
            primary = AppColors.brandPrimary,
            primaryVariant = Color.Black,
            secondary = AppColors.accentGreen,
            background = AppColors.background,
            surface = Color.White,
            error = Color(0xFFD32F2F),
        ),
        content = content,
    )
}
