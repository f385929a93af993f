/*
 * Re-exports two string resource ids from the app's R class as static fields.
 */
package player;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class PlayerStrings {
    public static final int pausedSubtitle = R.string.player_paused_subtitle;
    public static final int skipBottomAction = R.string.player_skip_bottom_action;
}
