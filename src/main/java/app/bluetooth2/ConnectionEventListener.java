/*
 * Receives a connection together with its new state as an int.
 */
package app.bluetooth2;

public interface ConnectionEventListener {
    void onStateChanged(BluetoothConnection bluetoothConnection, int newState);
}
