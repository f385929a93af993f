/*
 * Exposes the hidden and visible password drawable ids as static int fields for the screens.
 */
package app.ui.icons;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class PasswordIcons {
    public static final int passwordHidden = R.drawable.password_hidden;
    public static final int passwordVisible = R.drawable.password_visible;
}
