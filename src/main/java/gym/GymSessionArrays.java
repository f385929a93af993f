/*
 * Holds the string-array id of the gym session month names, copied from R.array.
 */
package gym;

import app.R;

/**
 * Resource ids (string array) that the screens read through this holder.
 */
public abstract class GymSessionArrays {
    public static final int months = R.array.gym_session_months;
}
