package app.resources;

public abstract class LayoutIds {
    /**
     * Android layout resource ID from the resource table.
     */
    public static int layout1 = 2131624166;
}
