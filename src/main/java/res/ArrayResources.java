/*
 * Re-exports two string-array resource ids from the app's R class as static fields.
 */
package res;

import app.R;

/**
 * Resource ids (string array) that the screens read through this holder.
 */
public abstract class ArrayResources {
    public static final int photoOptions = R.array.array_photo_options;
    public static final int photoOptionsWithDelete = R.array.array_photo_options_with_delete;
}
