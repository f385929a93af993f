/*
 * Re-exports three difficulty string ids, named like the colour ids of the same names in
 * res.Colors.
 */
package res;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class Strings {
    public static final int difficulty_easy = R.string.difficulty_easy;
    public static final int difficulty_intense = R.string.difficulty_intense;
    public static final int difficulty_medium = R.string.difficulty_medium;
}
