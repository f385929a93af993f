/*
 * Holds three string ids for the workout history screens: a restricted-metrics text and two title
 * variants.
 */
package workouthistory.res;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class HistoryStrings {
    public static final int restrictedMetrics = R.string.history_restricted_metrics;
    public static final int titleDefault = R.string.history_title_default;
    public static final int titleWithClose = R.string.history_title_with_close;
}
