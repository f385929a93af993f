/*
 * Static holders for the date labels' string resource ids, copied from R.string.
 */
package app.dates;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class DateStrings {
    public static final int today = R.string.date_today;
    public static final int yesterday = R.string.date_yesterday;
}
