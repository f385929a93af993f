/*
 * Copies the string ids of the streak statuses from R.string. Each status has one title id and one
 * label id.
 */
package garroza;

import app.R;

/**
 * String ids of the streak statuses: the full title and the short label that the streak card
 * shows through stringResource.
 */
public abstract class GarroZaStrings {
    /**
     * The constants come in pairs per status (active, frozen, completed), title first and label
     * second.
     */
    public static final int activeTitle = R.string.streak_status_active_title;
    public static final int activeLabel = R.string.streak_status_active_label;
    public static final int frozenTitle = R.string.streak_status_frozen_title;
    public static final int frozenLabel = R.string.streak_status_frozen_label;
    public static final int completedTitle = R.string.streak_status_completed_title;
    public static final int completedLabel = R.string.streak_status_completed_label;
}
