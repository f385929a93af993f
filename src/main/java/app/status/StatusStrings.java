/*
 * Exposes the status texts' string ids as static constants: three titles, numbered first to third,
 * and the maximum streak format.
 */
package app.status;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class StatusStrings {
    public static final int firstStatusTitle = R.string.status_first_status_title;
    public static final int maximumStreakFormat = R.string.status_maximum_streak_format;
    public static final int secondStatusTitle = R.string.status_second_status_title;
    public static final int thirdStatusTitle = R.string.status_third_status_title;
}
