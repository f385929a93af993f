/*
 * Exposes one string resource id, under the name BY, as a static field.
 */
package ui;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class ResourceStrings {
    public static final int BY = R.string.resource_by;
}
