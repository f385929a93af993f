/*
 * Exposes three string ids from R.string as static fields: a repeat count format, and the repeat
 * and rest labels.
 */
package em;

import app.R;

/**
 * Resource ids (string) that the round editor reads through this holder.
 */
public abstract class workouds_tabs {
    public static final int repeatCountFormat = R.string.workouds_tabs_repeat_count_format;
    public static final int repeatLabel = R.string.workouds_tabs_repeat_label;
    public static final int restLabel = R.string.workouds_tabs_rest_label;
}
