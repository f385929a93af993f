package app.res;

public abstract class DrawableIds {
    /**
     * Android drawable resource IDs; each number must match the compiled resource table, and since
     * the fields are not final, anything that writes to them changes every later lookup.
     */
    public static int drawable1 = 2131230910;

    public static int drawable2 = 2131230911;

    public static int drawable3 = 2131230913;

    public static int drawable4 = 2131230914;

    public static int drawable5 = 2131230921;

    public static int drawable6 = 2131230924;

    public static int drawable7 = 2131230928;

    public static int drawable8 = 2131230929;

    public static int drawable9 = 2131230931;

    public static int drawable10 = 2131231059;

    public static int drawable11 = 2131231074;

    public static int drawable12 = 2131231076;

    public static int drawable13 = 2131231090;

    public static int drawable14 = 2131231102;

    public static int drawable15 = 2131231121;

    public static int drawable16 = 2131231136;

    public static int drawable17 = 2131231161;

    public static int drawable18 = 2131231167;

    public static int drawable19 = 2131231169;

    public static int drawable20 = 2131231170;

    public static int drawable21 = 2131231171;

    public static int drawable22 = 2131231176;

    public static int drawable23 = 2131231184;

    public static int drawable24 = 2131231269;

    public static int drawable25 = 2131231291;
}
