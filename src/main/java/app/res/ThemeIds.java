package app.res;

public abstract class ThemeIds {
    /**
     * Android theme resource IDs from the resource table.
     */
    public static int theme1 = 2132083112;

    public static int theme2 = 2132083114;

    public static int theme3 = 2132083124;

    public static int theme4 = 2132083126;
}
