/*
 * Exposes the share button's string id as a static constant in an abstract holder.
 */
package app.strings;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class ShareStrings {
    public static final int shareButton = R.string.share_button;
}
