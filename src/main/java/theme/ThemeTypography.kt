/*
 * Builds every text style once, when the object loads. An alias name is the same TextStyle object
 * as its base, so changing the base moves all its aliases; look-alike styles written out
 * separately (itemTitle, itemCaption, markerText, teaserText) do not follow. Derived styles copy a
 * base and change only weight, colour or italics. Colours from AppColors are read once at load, so
 * later palette values do not reach these styles.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * The text styles of the Compose screens. Screens name the same style in several ways (title and
 * titleStyle, body and bodyText, ...); those names share one style here. Styles leave the colour
 * unset unless the colour is part of what the style means, so the surrounding content colour
 * applies.
 */
object ThemeTypography {
    // Headlines and titles
    val headlineLarge = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, lineHeight = 38.sp)
    val headline = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, lineHeight = 30.sp)
    val title = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 26.sp)
    val titleStyle = title
    val heading = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp)
    /**
     * Same size as heading but bold rather than semibold.
     */
    val headerText = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 24.sp)
    val titleMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, lineHeight = 22.sp)
    val sectionTitle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
    /**
     * sectionHeader and cardTitle are this same object; itemTitle has equal values but is
     * separate.
     */
    val sectionHeader = sectionTitle
    val cardTitle = sectionTitle
    /**
     * chartTitle and subtitleStyle differ only in weight; labelLarge repeats subtitleStyle's
     * values as a separate object.
     */
    val chartTitle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)
    val subtitleStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)

    // List items
    val itemTitle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
    val itemSubtitle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp)
    /**
     * A copy of itemSubtitle, so it keeps its size and line height and adds a set accent colour.
     */
    val itemSubtitleHighlighted = itemSubtitle.copy(fontWeight = FontWeight.SemiBold, color = AppColors.accentGreen)
    val itemCaption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)

    // Running text
    val body = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
    /**
     * bodyStyle, bodyText and messageStyle are all body; AppTheme exposes it again as body2 and
     * bodyStyle.
     */
    val bodyStyle = body
    val bodyText = body
    val messageStyle = body
    val teaserText = TextStyle(fontSize = 13.sp, lineHeight = 18.sp)
    val caption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val captionStyle = caption
    val small = TextStyle(fontSize = 11.sp, lineHeight = 14.sp)
    val smallText = small
    val label = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp)
    val labelStyle = label
    val labelLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
    val markerText = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    /**
     * Copies of body that set a colour, overriding the surrounding content colour.
     */
    val textDarkStyle = body.copy(fontWeight = FontWeight.SemiBold, color = AppColors.textDark)
    val textSecondaryStyle = body.copy(color = AppColors.textSecondary)
    /**
     * Built on teaserText, so it shares its size, then italic in the secondary colour.
     */
    val restrictedText = teaserText.copy(fontStyle = FontStyle.Italic, color = AppColors.textSecondary)

    // Buttons, links and inputs
    val button = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)
    val buttonStyle = button
    val buttonText = button
    /**
     * Colour and underline are part of the style, so a link looks the same on any background.
     */
    val link = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 20.sp,
        color = AppColors.accentBlue,
        textDecoration = TextDecoration.Underline,
    )
    val linkStyle = link
    val inputText = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
    /**
     * A copy of inputText, so it stays aligned with it in size and line height.
     */
    val requiredInputText = inputText.copy(fontWeight = FontWeight.Medium)

    // Numbers (the timer and the live values stand on the dark workout screen)
    val numberStyle = TextStyle(fontSize = 40.sp, fontWeight = FontWeight.Bold, lineHeight = 46.sp)
    /**
     * White is set in the style, so this and heartRate are unreadable on a white background.
     */
    val timerTextStyle = TextStyle(fontSize = 48.sp, fontWeight = FontWeight.Bold, lineHeight = 54.sp, color = Color.White)
    val valueStyle = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, lineHeight = 38.sp)
    val heartRate = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 34.sp, color = Color.White)
    val progressCountStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, lineHeight = 16.sp)
    val scoreStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)
    /**
     * No line height is set, so the text's default applies.
     */
    val initialsStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color.White)
}
