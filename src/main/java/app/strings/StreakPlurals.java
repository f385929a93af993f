/*
 * Exposes one plurals id, whose form is picked by a quantity at lookup time.
 */
package app.strings;

import app.R;

/**
 * Resource ids (plurals) that the screens read through this holder.
 */
public abstract class StreakPlurals {
    public static final int streakCompletedMessage = R.plurals.streak_completed_message;
}
