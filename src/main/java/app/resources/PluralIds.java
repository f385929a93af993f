package app.resources;

public abstract class PluralIds {
    /**
     * Android plurals resource IDs from the resource table.
     */
    public static int plural1 = 2132017959;

    public static int plural2 = 2132017960;
}
