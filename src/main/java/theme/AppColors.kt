/*
 * Hands Compose code the shared palette as Color values, plus a few constant colours and aliases.
 * Palette getters read ThemeColors.INSTANCE on every access and convert through packed(), so
 * nothing is cached; the aliases at the end are getters too, following whatever their palette
 * entry returns.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * The app's Compose colours. The palette values live in [ThemeColors] as packed longs, which
 * Kotlin cannot read as [Color]; this object hands them out as colours, next to the few colours
 * that only Compose screens use.
 */
object AppColors {
    /**
     * packed() keeps the raw bits, so ThemeColors must hold Compose's packed colour form, as
     * Color.value does, not a plain ARGB number.
     */
    val brandPrimary: Color get() = packed(ThemeColors.INSTANCE.getBrandPrimary())
    val brandPrimaryLight: Color get() = packed(ThemeColors.INSTANCE.getBrandPrimaryLight())
    val accentGreen: Color get() = packed(ThemeColors.INSTANCE.getAccentGreen())
    val accentBlue: Color get() = packed(ThemeColors.INSTANCE.getAccentBlue())
    val overlayAlpha: Color get() = packed(ThemeColors.INSTANCE.getOverlayAlpha())
    val surfaceTint: Color get() = packed(ThemeColors.INSTANCE.getSurfaceTint())
    val textDark: Color get() = packed(ThemeColors.INSTANCE.getTextDark())
    val highlightOrange: Color get() = packed(ThemeColors.INSTANCE.getHighlightOrange())
    val successGreen: Color get() = packed(ThemeColors.INSTANCE.getSuccessGreen())
    val backgroundWhite: Color get() = packed(ThemeColors.INSTANCE.getBackgroundWhite())
    val textSecondary: Color get() = packed(ThemeColors.INSTANCE.getTextSecondary())
    val warningYellow: Color get() = packed(ThemeColors.INSTANCE.getWarningYellow())
    val dangerRed: Color get() = packed(ThemeColors.INSTANCE.getDangerRed())
    val neutralBlack: Color get() = packed(ThemeColors.INSTANCE.getNeutralBlack())
    val errorRed: Color get() = packed(ThemeColors.INSTANCE.getErrorRed())
    val infoBlue: Color get() = packed(ThemeColors.INSTANCE.getInfoBlue())
    val warningOrange: Color get() = packed(ThemeColors.INSTANCE.getWarningOrange())
    val hintGray: Color get() = packed(ThemeColors.INSTANCE.getHintGray())

    // Colours of the Compose screens that the palette above does not name.
    val background: Color = Color.White
    /**
     * Color(Long) reads these as alpha-first ARGB values, unlike packed(), which takes the packed
     * form.
     */
    val cardBackground: Color = Color(0xFFF2F2F2)
    val placeholderBackground: Color = Color(0xFFE0E0E0)
    val greyColor: Color = Color(0xFF9E9E9E)
    /**
     * Aliases over the palette getters: refreshIndicator, accent and highlight all resolve to
     * accentGreen, and secondary and subtitle to brandPrimaryLight.
     */
    val refreshIndicator: Color get() = accentGreen
    val medalTint: Color get() = highlightOrange
    val accent: Color get() = accentGreen
    val highlight: Color get() = accentGreen
    val secondary: Color get() = brandPrimaryLight
    val secondaryText: Color get() = textSecondary
    val subtitle: Color get() = brandPrimaryLight

    /** A Compose colour from the packed value that ThemeColors keeps. */
    private fun packed(value: Long): Color = Color(value.toULong())
}
