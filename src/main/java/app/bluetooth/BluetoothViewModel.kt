package app.bluetooth

import androidx.lifecycle.LiveData

/**
 * Define bluetooth-related state in an observable way.
 */
abstract class BluetoothViewModel : LiveData<BluetoothStatus>() {
    /**
     * The empty companion object lets extension functions be declared on it.
     */
    companion object
}
