/*
 * Re-exports two drawable ids from the app's R class as static int fields.
 */
package res;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class NotificationIcons {
    public static final int NOTIFICATION_EG_ICON = R.drawable.notification_eg_icon;
    public static final int icon = R.drawable.notification_icon;
}
