/*
 * Re-exports the title and description string ids from the app's R class.
 */
package resources;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class SuccessStrings {
    public static final int description = R.string.success_description;
    public static final int title = R.string.success_title;
}
