/*
 * Aliases only: BleFactory names app.ble.Ble, and BluetoothGatt names ble.BluetoothGatt.
 */
package app.gatt

typealias BleFactory = app.ble.Ble

typealias BluetoothGatt = ble.BluetoothGatt
