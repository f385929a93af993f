/*
 * Pairs a colour id with a drawable id for each of three streak states: active, completed and
 * frozen. A state's colour and icon are therefore read from one holder.
 */
package resources;

import app.R;

/**
 * Resource ids (colour, drawable) that the screens read through this holder.
 */
public abstract class StreakResources {
    public static final int activeColor = R.color.streak_active_color;
    public static final int activeIcon = R.drawable.streak_active_icon;
    public static final int completedColor = R.color.streak_completed_color;
    public static final int completedIcon = R.drawable.streak_completed_icon;
    public static final int frozenColor = R.color.streak_frozen_color;
    public static final int frozenIcon = R.drawable.streak_frozen_icon;
}
