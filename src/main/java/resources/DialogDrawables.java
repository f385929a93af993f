/*
 * Re-exports four drawable ids from the app's R class. Each is named as its resource minus the
 * dialog_ prefix.
 */
package resources;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class DialogDrawables {
    public static final int backNarrow = R.drawable.dialog_back_narrow;
    public static final int download = R.drawable.dialog_download;
    public static final int sensorIconConnected = R.drawable.dialog_sensor_icon_connected;
    public static final int sensorIconDefault = R.drawable.dialog_sensor_icon_default;
}
