/*
 * Holds the drawable id of the goal-set success image, copied from R.drawable.
 */
package goalresources;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class GoalDrawables {
    public static final int goalSetSuccessImage = R.drawable.goal_set_success_image;
}
