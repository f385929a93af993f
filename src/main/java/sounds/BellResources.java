/*
 * Exposes the raw resource ids of the start and end bell sounds as static fields.
 */
package sounds;

import app.R;

/**
 * Resource ids (raw) that the screens read through this holder.
 */
public abstract class BellResources {
    public static final int bellEnd = R.raw.bell_end;
    public static final int bellStart = R.raw.bell_start;
}
