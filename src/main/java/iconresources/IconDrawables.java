/*
 * Holds the drawable id of the pause icon, copied from R.drawable.
 */
package iconresources;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class IconDrawables {
    public static final int pauseIcon = R.drawable.icon_pause_icon;
}
