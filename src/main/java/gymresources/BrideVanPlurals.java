/*
 * Holds the plurals id of the ratings count, copied from R.plurals.
 */
package gymresources;

import app.R;

/**
 * Resource ids (plurals) that the screens read through this holder.
 */
public abstract class BrideVanPlurals {
    public static final int ratingsCount = R.plurals.bride_van_ratings_count;
}
