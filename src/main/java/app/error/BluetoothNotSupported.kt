package app.error

import app.common.ResourceControlException

/**
 * The device has no Bluetooth adapter, or the remote device cannot be reached through it.
 */
class BluetoothNotSupported : ResourceControlException(cancellable = false)
