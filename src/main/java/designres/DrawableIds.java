/*
 * Exposes two drawable ids from R.drawable as static fields under shorter names.
 */
package designres;

import app.R;

/**
 * Resource ids (drawable) of the stat icons that the stats list reads through this holder.
 */
public abstract class DrawableIds {
    public static final int icRepetitions = R.drawable.stat_ic_repetitions;
    public static final int icTime = R.drawable.ic_clock_v2_small;
}
