/*
 * Holds the raw resource id of the loader animation under its own name.
 */
package branding;

import app.R;

/**
 * Resource ids (raw) that the screens read through this holder.
 */
public abstract class RawIds {
    public static final int loaderAnimation = R.raw.loader_animation;
}
