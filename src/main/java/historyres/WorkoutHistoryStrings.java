/*
 * Holds the workout history's empty-data and offline message ids, copied from R.string.
 */
package historyres;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class WorkoutHistoryStrings {
    public static final int emptyDataMessage = R.string.workout_history_empty_data_message;
    public static final int offlineMessage = R.string.workout_history_offline_message;
}
