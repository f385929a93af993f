/*
 * Exposes two dimension resource ids, a base and an extra ripple size, as constants the screens
 * read.
 */
package workoutresources;

import app.R;

/**
 * Resource ids (dimension) that the screens read through this holder.
 */
public abstract class WorkoutDimens {
    public static final int rippleBaseSize = R.dimen.workout_ripple_base_size;
    public static final int rippleExtraSize = R.dimen.workout_ripple_extra_size;
}
