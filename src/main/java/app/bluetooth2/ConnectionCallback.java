/*
 * Callback that is handed a connection and returns an int result.
 */
package app.bluetooth2;

public interface ConnectionCallback {
    int handleConnection(BluetoothConnection bluetoothConnection);
}
