package app.error

import app.common.ResourceControlException

/**
 * A Bluetooth GATT read or write on the sensor did not succeed.
 */
class GattOperationException : ResourceControlException(cancellable = false)
