/*
 * Exposes one screen image's drawable id as a static field.
 */
package theme;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class ScreenIcons {
    public static final int hrmImage = R.drawable.screen_hrm_image;
}
