/*
 * Static drawable id of the impact icon, in an abstract holder.
 */
package app.impact.ids;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class ImpactDrawableIds {
    public static final int impactIcon = R.drawable.impact_icon;
}
