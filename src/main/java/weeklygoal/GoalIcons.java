/*
 * Holds the drawable ids of the goal's decrease and increase icons.
 */
package weeklygoal;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class GoalIcons {
    public static final int decrease = R.drawable.goal_decrease;
    public static final int increase = R.drawable.goal_increase;
}
