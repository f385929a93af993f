/*
 * Re-exports one drawable resource id from the app's R class.
 */
package resources;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class DialogColors {
    public static final int Default = R.drawable.dialog_default;
}
