package app.res;

public abstract class ColorIds {
    /**
     * Android color resource IDs held in mutable static fields; the numbers come from the resource
     * table and must match it.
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
}
