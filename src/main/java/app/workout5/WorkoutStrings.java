/*
 * Holds int constants equal to R.string ids, so screens reference them through this one class;
 * being abstract, it cannot be instantiated directly.
 */
package app.workout5;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class WorkoutStrings {
    /**
     * Each resource name is the field name in snake_case with a workout_ prefix. For example,
     * notification_readying maps to workout_notification_readying and pauseContentDescription to
     * workout_pause_content_description.
     */
    public static final int ending_sound = R.string.workout_ending_sound;
    public static final int notification_buffering = R.string.workout_notification_buffering;
    public static final int notification_currently_troubleshooting_text = R.string.workout_notification_currently_troubleshooting_text;
    public static final int notification_currently_troubleshooting_title = R.string.workout_notification_currently_troubleshooting_title;
    public static final int notification_hw_sensor_events = R.string.workout_notification_hw_sensor_events;
    public static final int notification_intro_video = R.string.workout_notification_intro_video;
    public static final int notification_readying = R.string.workout_notification_readying;
    public static final int notification_uploading_workout = R.string.workout_notification_uploading_workout;
    public static final int pauseContentDescription = R.string.workout_pause_content_description;
    public static final int split_hr_colon = R.string.workout_split_hr_colon;
    public static final int status_resting = R.string.workout_status_resting;
    public static final int text = R.string.workout_text;
    public static final int title = R.string.workout_title;
    /**
     * A field name that already starts with workout_ is not prefixed again: workout_status_pause
     * maps to workout_status_pause.
     */
    public static final int workout_name_app = R.string.workout_name_app;
    public static final int workout_status_cool_down = R.string.workout_status_cool_down;
    public static final int workout_status_pause = R.string.workout_status_pause;
    public static final int workout_status_waiting = R.string.workout_status_waiting;
    public static final int workout_title_few_seconds = R.string.workout_title_few_seconds;
}
