/*
 * Exposes the shared dialog button string id as a static field.
 */
package strings;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class CommonStringResources {
    public static final int dialogButton = R.string.common_dialog_button;
}
