/*
 * Exposes the streak share drawable's id as a static constant of an abstract holder.
 */
package app.res;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class StreakDrawableIds {
    public static final int share = R.drawable.streak_share;
}
