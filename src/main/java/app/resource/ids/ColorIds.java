/*
 * Holds int ids as public static, non-final fields: eight fixed literals, then three copied from
 * R.color at class initialization.
 */
package app.resource.ids;

import app.R;

public abstract class ColorIds {
    public static int color_7f06003e = 2131099710;
    public static int color_7f060044 = 2131099716;
    public static int color_7f060045 = 2131099717;
    public static int color_7f060046 = 2131099718;
    public static int color_7f060047 = 2131099719;
    public static int color_7f060048 = 2131099720;
    public static int color_7f06007c = 2131099772;
    public static int color_7f060085 = 2131099781;

    /**
     * These are copies, so reassigning a field here leaves R.color itself unchanged.
     */
    public static int cardBackground = R.color.card_background;
    public static int defaultColor = R.color.default_color;
    public static int packHeaderBackground = R.color.pack_header_background;
}
