/*
 * Static drawable ids for the ranking, ranking-duration and streak icons, kept in an abstract
 * holder class.
 */
package app.icons;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class IconIds {
    public static final int ranking = R.drawable.icon_ranking;
    public static final int rankingDuration = R.drawable.icon_ranking_duration;
    public static final int streak = R.drawable.icon_streak;
}
