/*
 * Holds the two wear_app string resource ids, title and message.
 */
package wear;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class WearAppStrings {
    public static final int message = R.string.wear_app_message;
    public static final int title = R.string.wear_app_title;
}
