/*
 * Re-exports the three difficulty colour ids. String ids of the same names are in res.Strings.
 */
package res;

import app.R;

/**
 * Resource ids (colour) that the screens read through this holder.
 */
public abstract class Colors {
    public static final int difficulty_easy = R.color.difficulty_easy;
    public static final int difficulty_intense = R.color.difficulty_intense;
    public static final int difficulty_medium = R.color.difficulty_medium;
}
