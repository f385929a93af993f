/*
 * Holds the heart-rate icon's drawable id as a static constant for screens to read.
 */
package app.heartrate.ids;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class HeartRateDrawableIds {
    public static final int heartRateIcon = R.drawable.heart_rate_icon;
}
