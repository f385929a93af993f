/*
 * Provides a fixed palette of Compose colors through the single ThemeColors.INSTANCE. Each color
 * is built once, during class initialization, by ColorKt.Color from a packed ARGB literal and
 * stored as a long. The getters are instance methods returning those static values, so callers go
 * through INSTANCE. Nothing here changes a color after initialization.
 */
package theme;

import androidx.compose.ui.graphics.ColorKt;

public final class ThemeColors {

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private ThemeColors() {
        // no instances
    }

    /**
     * From Java, the Compose Color value class surfaces as a raw long, which is why every field
     * and getter here is typed long.
     */
    private static final long brandPrimary = ColorKt.Color(0xFF181818L);
    private static final long brandPrimaryLight = ColorKt.Color(0xFF888888L);
    private static final long accentGreen = ColorKt.Color(0xFF93CB1AL);
    /**
     * This literal has no L suffix, so it is an int and selects the Color(int) overload. Since the
     * value is positive, the result is the same as the long overload would give.
     */
    private static final long overlayAlpha = ColorKt.Color(0x40888888);
    private static final long surfaceTint = ColorKt.Color(0x80888888L);
    private static final long outlineGray = ColorKt.Color(0xBF000000L);
    private static final long textDark = ColorKt.Color(0xFFDD3467L);
    private static final long highlightOrange = ColorKt.Color(0xFFFFA73CL);
    private static final long successGreen = ColorKt.Color(0xFFF2F2F2L);
    private static final long accentBlue = ColorKt.Color(0xFF93CB1AL);
    private static final long alertRed = ColorKt.Color(0xFFF3A531L);
    private static final long backgroundWhite = ColorKt.Color(0xFF424242L);
    private static final long textSecondary = ColorKt.Color(0xFF343434L);
    private static final long warningYellow = ColorKt.Color(0xFFA6A6A6L);
    private static final long dangerRed = ColorKt.Color(0xE6000000L);
    private static final long neutralBlack = ColorKt.Color(0xFF1A1A1AL);
    private static final long errorRed = ColorKt.Color(0x99000000L);
    private static final long textTertiary = ColorKt.Color(0xFF373737L);
    private static final long infoBlue = ColorKt.Color(0xFFE8907DL);
    private static final long warningOrange = ColorKt.Color(0xFFB07281L);
    private static final long hintGray = ColorKt.Color(0xFF705C6DL);
    private static final long shadowBlack = ColorKt.Color(0xFF202020L);

    /**
     * Reads a static field through an instance method; call it as
     * ThemeColors.INSTANCE.getAccentGreen().
     */
    public long getAccentGreen() {
        return accentGreen;
    }

    public long getSuccessGreen() {
        return successGreen;
    }

    public long getTextSecondary() {
        return textSecondary;
    }

    public long getErrorRed() {
        return errorRed;
    }

    public long getBackgroundWhite() {
        return backgroundWhite;
    }

    public long getNeutralBlack() {
        return neutralBlack;
    }

    public long getHighlightOrange() {
        return highlightOrange;
    }

    public long getTextDark() {
        return textDark;
    }

    public long getInfoBlue() {
        return infoBlue;
    }

    public long getWarningOrange() {
        return warningOrange;
    }

    public long getHintGray() {
        return hintGray;
    }

    public long getDangerRed() {
        return dangerRed;
    }

    /**
     * Declared after the color fields, so static initialization has already filled every color by
     * the time INSTANCE is created.
     */
    public static final ThemeColors INSTANCE = new ThemeColors();

    public long getBrandPrimary() {
        return brandPrimary;
    }

    public long getAccentBlue() {
        return accentBlue;
    }

    public long getAlertRed() {
        return alertRed;
    }

    public long getWarningYellow() {
        return warningYellow;
    }

    public long getBrandPrimaryLight() {
        return brandPrimaryLight;
    }

    public long getOverlayAlpha() {
        return overlayAlpha;
    }

    public long getSurfaceTint() {
        return surfaceTint;
    }

    public long getTextTertiary() {
        return textTertiary;
    }

}
