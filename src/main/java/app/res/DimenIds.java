package app.res;

public abstract class DimenIds {
    /**
     * Android dimension resource IDs from the resource table.
     */
    public static int dimen1 = 2131165774;

    public static int dimen2 = 2131165775;

    public static int dimen3 = 2131165778;

    public static int dimen4 = 2131165780;
}
