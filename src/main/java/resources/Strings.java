/*
 * Re-exports one string resource id from the app's R class.
 */
package resources;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class Strings {
    public static final int stateLabel = R.string.state_label;
}
