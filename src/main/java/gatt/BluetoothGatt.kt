/*
 * Gives ble.BluetoothGatt a name in this package; it is the same type, not a wrapper.
 */
package gatt

typealias BluetoothGatt = ble.BluetoothGatt
