/*
 * Holds the drawable id of the image fallback, copied from R.drawable.
 */
package imageresources;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class ImageDrawables {
    public static final int imageFallback = R.drawable.image_fallback;
}
