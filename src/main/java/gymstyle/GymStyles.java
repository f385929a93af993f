/*
 * Holds the colour id of the gym tab, copied from R.color.
 */
package gymstyle;

import app.R;

/**
 * Resource ids (colour) that the screens read through this holder.
 */
public abstract class GymStyles {
    public static final int gymTab = R.color.gym_tab;
}
