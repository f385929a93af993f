package app.bluetooth

/** Represents an aggregted value of Bluetooth status & runtime permissions. */
data class BluetoothStatus(val enabled: Boolean?, val permissionGranted: Boolean)
