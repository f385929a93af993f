/*
 * Keeps one process-wide registry that hands out a DeviceConnection per Bluetooth device, keyed by
 * the device's address string. getInstance builds the singleton on first use around the
 * application context, and getConnection either returns the cached connection or creates and
 * stores a new one. Both methods are synchronized, so lookups and insertions never interleave.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import connection.DeviceConnection;
import java.util.HashMap;

public class BluetoothConnections {
  private static BluetoothConnections instance;

  private final Context context;

  private final HashMap connections;

  private BluetoothConnections(Context context) {
    this.context = context;
    connections = new HashMap();
  }

  public static synchronized BluetoothConnections getInstance(Context context) {
    if (instance == null) {
      // Only the first call's context matters: it is reduced to its application context and
      // stored, and later calls ignore their context argument.
      instance = new BluetoothConnections(context.getApplicationContext());
    }
    return instance;
  }

  public synchronized DeviceConnection getConnection(BluetoothDevice device) {
    DeviceConnection connection = null;

    Logger.debug("Getting connection object for " + device.getAddress());
    // Entries are only ever added, never removed, so one address maps to the same connection
    // object for the life of the process.
    connection = (DeviceConnection) (connections.get(device.getAddress()));
    if (connection == null) {
      BluetoothManager manager = (BluetoothManager) (context.getSystemService("bluetooth"));
      connection = new DeviceConnection(context, device, manager.getAdapter());
      connections.put(device.getAddress(), connection);
    }
    return connection;
  }
}
