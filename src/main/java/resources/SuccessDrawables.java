/*
 * Re-exports one drawable resource id from the app's R class.
 */
package resources;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class SuccessDrawables {
    public static final int commitSuccess = R.drawable.success_commit_success;
}
