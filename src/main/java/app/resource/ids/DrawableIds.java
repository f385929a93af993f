/*
 * Holds drawable int ids as public static, non-final fields: twenty-two fixed literals, then six
 * copied from R.drawable when the class initializes.
 */
package app.resource.ids;

import app.R;

public abstract class DrawableIds {
    /**
     * Plain int fields carry no resource kind, so passing one of these where another kind of id is
     * expected still compiles.
     */
    public static int drawable_7f0800c0 = 2131230912;
    public static int drawable_7f0800c7 = 2131230919;
    public static int drawable_7f0800c8 = 2131230920;
    public static int drawable_7f0800ca = 2131230922;
    public static int drawable_7f08016b = 2131231083;
    public static int drawable_7f080178 = 2131231096;
    public static int drawable_7f080179 = 2131231097;
    public static int drawable_7f08017a = 2131231098;
    public static int drawable_7f08017f = 2131231103;
    public static int drawable_7f080180 = 2131231104;
    public static int drawable_7f080181 = 2131231105;
    public static int drawable_7f080182 = 2131231106;
    public static int drawable_7f080183 = 2131231107;
    public static int drawable_7f080187 = 2131231111;
    public static int drawable_7f080188 = 2131231112;
    public static int drawable_7f08018d = 2131231117;
    public static int drawable_7f080193 = 2131231123;
    public static int drawable_7f0801a5 = 2131231141;
    public static int drawable_7f0801a6 = 2131231142;
    public static int drawable_7f0801b5 = 2131231157;
    public static int drawable_7f0801c9 = 2131231177;
    public static int drawable_7f0801ca = 2131231178;

    /**
     * Read from R.drawable during class initialization; a later write to any field here changes
     * only this copy, and every reader after that sees the new value.
     */
    public static int colorOverlay = R.drawable.color_overlay;
    public static int darkBackground = R.drawable.dark_background;
    public static int defaultImage = R.drawable.default_image;
    public static int errorImage = R.drawable.error_image;
    public static int lightBackground = R.drawable.light_background;
    public static int logoPlaceholder = R.drawable.logo_placeholder;
}
