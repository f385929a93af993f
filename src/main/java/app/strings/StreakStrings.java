/*
 * Holds eight string ids for the streak screen as static constants in name order: three status
 * descriptions numbered first to third, a static info title and description, a caption, and
 * messages for no streak and a pending one.
 */
package app.strings;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class StreakStrings {
    public static final int firstStatusDescription = R.string.streak_first_status_description;
    public static final int noStreakMessage = R.string.streak_no_streak_message;
    public static final int secondStatusDescription = R.string.streak_second_status_description;
    public static final int staticInfoDescription = R.string.streak_static_info_description;
    public static final int staticInfoTitle = R.string.streak_static_info_title;
    public static final int streakCaption = R.string.streak_caption;
    public static final int streakPendingMessage = R.string.streak_pending_message;
    public static final int thirdStatusDescription = R.string.streak_third_status_description;
}
