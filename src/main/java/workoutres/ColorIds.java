package workoutres;

import app.R;

/**
 * Resource ids (color) that the workout stats read through this holder.
 */
public abstract class ColorIds {
    /** The tint of a gym workout's stats when the gym has no colour of its own. */
    public static final int gymColorDefault = R.color.gym_workout;
}
