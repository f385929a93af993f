/*
 * Re-exports four drawable resource ids from the app's R class: two images and two backgrounds.
 * Each is named as its resource minus the bluetooth_sensor_manager_ prefix.
 */
package resources;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class BluetoothSensorManager {
    public static final int connectBagImage = R.drawable.bluetooth_sensor_manager_connect_bag_image;
    public static final int deselectedBackground = R.drawable.bluetooth_sensor_manager_deselected_background;
    public static final int selectGymImage = R.drawable.bluetooth_sensor_manager_select_gym_image;
    public static final int selectedBackground = R.drawable.bluetooth_sensor_manager_selected_background;
}
