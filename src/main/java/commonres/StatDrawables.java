/*
 * Exposes three stat icon drawable ids as constants, so screens refer to them through one class.
 */
package commonres;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class StatDrawables {
    public static final int icAverageWeight = R.drawable.stat_ic_average_weight;
    public static final int icDistance = R.drawable.stat_ic_distance;
    public static final int icExercises = R.drawable.stat_ic_exercises;
}
