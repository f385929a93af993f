/*
 * Holds the string ids of the leave-pack dialog's title and message as static constants.
 */
package app.home.feed;

import app.R;

/**
 * Texts of the pack screen's dialog that asks before leaving the pack.
 */
public abstract class PackStringResources {
    public static final int dialogTitle = R.string.pack_cancel_enrollment_title;
    public static final int dialogMessage = R.string.pack_cancel_enrollment_message;
}
