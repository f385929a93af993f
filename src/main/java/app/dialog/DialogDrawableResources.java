/*
 * Static holder exposing the dialog error drawable id under the name error_icon.
 */
package app.dialog;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class DialogDrawableResources {
    public static final int error_icon = R.drawable.dialog_error_icon;
}
