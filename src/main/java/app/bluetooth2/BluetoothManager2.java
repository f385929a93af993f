/*
 * Starts and stops Bluetooth handling, switches scanning on or off, sets the MTU and exposes the
 * current connection.
 */
package app.bluetooth2;

public interface BluetoothManager2 {
    BluetoothConnection getConnection();

    void setListener(ConnectionEventListener connectionEventListener);

    void setMtu(int mtu);

    void setScanning(boolean scanning);

    void start();

    void stop();
}
