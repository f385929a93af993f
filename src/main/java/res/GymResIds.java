/*
 * Re-exports four string resource ids from the app's R class. Each keeps its resource name minus
 * the gym_res_ prefix.
 */
package res;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class GymResIds {
    public static final int gym = R.string.gym_res_gym;
    public static final int history = R.string.gym_res_history;
    public static final int home = R.string.gym_res_home;
    public static final int me = R.string.gym_res_me;
}
