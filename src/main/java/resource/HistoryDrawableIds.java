/*
 * Re-exports three drawable ids from the app's R class. Each is named as its resource minus the
 * history_ prefix.
 */
package resource;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class HistoryDrawableIds {
    public static final int pauseIcon = R.drawable.history_pause_icon;
    public static final int roundIcon = R.drawable.history_round_icon;
    public static final int timeIcon = R.drawable.history_time_icon;
}
