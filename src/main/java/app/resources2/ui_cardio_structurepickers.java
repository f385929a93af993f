/*
 * Exposes one string id, for the duration label, as a static constant in an abstract holder.
 */
package app.resources2;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class ui_cardio_structurepickers {
    public static final int durationLabel = R.string.ui_cardio_structurepickers_duration_label;
}
