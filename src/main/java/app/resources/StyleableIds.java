package app.resources;

public abstract class StyleableIds {
    /**
     * Index into attrIds, the one-element attribute array.
     */
    public static int styleableIndex = 0;
    public static int[] attrIds = new int[]{2130970044};
}
