/*
 * Exposes color values as public static int fields that other code reads by name. The first
 * thirteen fields hold fixed integer literals; the rest copy values from the R.color class when
 * ColorIds is first initialized. No field is final, so any code can reassign one and every later
 * reader sees the new value. For the same reason none of them is a constant expression, so they
 * cannot be used as switch case labels or annotation arguments. The class is abstract and declares
 * no methods, so it is used only through its static fields.
 */
package app.res;

import app.R;

public abstract class ColorIds {
    /**
     * These literal values are fixed here and do not follow the R class, so a change to the
     * resources leaves them as they are.
     */
    public static int color1 = 2131099675;

    public static int color2 = 2131099682;

    public static int color3 = 2131099797;

    public static int color4 = 2131100450;

    public static int color5 = 2131100451;

    public static int color6 = 2131100453;

    public static int color7 = 2131100454;

    public static int color8 = 2131100455;

    public static int color9 = 2131100456;

    public static int color10 = 2131100477;

    public static int color11 = 2131100486;

    public static int color12 = 2131100489;

    public static int color13 = 2131100491;

    public static int DEFAULT_COLOR = R.color.default_color;
    public static int SCREEN_COLOR = R.color.screen_color;
    /**
     * TEXT_PRIMARY and textPrimary both start from R.color.text_primary, but they are separate
     * fields, so reassigning one leaves the other unchanged.
     */
    public static int TEXT_PRIMARY = R.color.text_primary;
    public static int TEXT_SECONDARY = R.color.text_secondary;
    public static int action_button_disabled = R.color.action_button_disabled;
    public static int activeTint = R.color.active_tint;
    public static int borderDisabled = R.color.border_disabled;
    public static int borderEnabled = R.color.border_enabled;
    public static int brandPrimary = R.color.brand_primary;
    public static int chartLine = R.color.chart_line;
    public static int countdownColor = R.color.countdown_color;
    public static int d = R.color.res_d;
    public static int defaultText = R.color.default_text;
    public static int deleteBackground = R.color.delete_background;
    public static int disabledColor = R.color.disabled_color;
    public static int e = R.color.res_e;
    public static int errorRed = R.color.error_red;
    public static int errorText = R.color.error_text;
    public static int hintText = R.color.hint_text;
    public static int k = R.color.res_k;
    public static int landingStatusBar = R.color.landing_status_bar;
    public static int pack_background = R.color.pack_background;
    public static int selectedColor = R.color.selected_color;
    public static int signupStatusBar = R.color.signup_status_bar;
    public static int statDefault = R.color.stat_default;
    /**
     * statusBar, statusBarColor, statusBarLandscape and statusBarPortrait each read a different
     * entry, so changing one color resource affects only its own field.
     */
    public static int statusBar = R.color.status_bar;
    public static int statusBarColor = R.color.status_bar_color;
    public static int statusBarLandscape = R.color.status_bar_landscape;
    public static int statusBarPortrait = R.color.status_bar_portrait;
    public static int tagBackground = R.color.tag_background;
    public static int textDefault = R.color.text_default;
    public static int textDisabled = R.color.text_disabled;
    public static int textPrimary = R.color.text_primary;
    public static int tintDefault = R.color.tint_default;
    public static int titleColor = R.color.title_color;
    public static int titleText = R.color.title_text;
    public static int titleTextHighlighted = R.color.title_text_highlighted;
    public static int ttsHighlight = R.color.tts_highlight;
    public static int valueTextHighlighted = R.color.value_text_highlighted;
    public static int videoStatusBar = R.color.video_status_bar;
    public static int workout = R.color.workout;
}
