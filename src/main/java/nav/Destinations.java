/*
 * Exposes one destination id and one action id from R as static fields.
 */
package nav;

import app.R;

/**
 * Resource ids (view id) that the screens read through this holder.
 */
public abstract class Destinations {
    public static final int introVideo = R.id.introVideoFragment;
    public static final int introVideoNext = R.id.action_introVideoFragment_to_countdownFragment;
}
