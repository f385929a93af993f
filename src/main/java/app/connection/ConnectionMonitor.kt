/*
 * Attaches to one BluetoothConnection for a device. start registers an event listener and a
 * connection callback on it; stop removes both. The started flag gates every deferred action, so
 * nothing is posted or forwarded after stop. State changes come in through events, which request
 * the stored MTU on connect and schedule a reconnect after a drop when keep-alive is on, then
 * forward the change to the listener. setMtu and setScanning only store values, which are read at
 * the next state change.
 */
package app.connection

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.bluetooth2.BluetoothConnection
import app.bluetooth2.BluetoothManager2
import app.bluetooth2.ConnectionCallback
import app.bluetooth2.ConnectionEventListener
import app.bluetooth3.BluetoothConnections

/**
 * Holds the connection to [device] open between [start] and [stop] and reports its state to the
 * listener. With scanning on (keep-alive), a dropped link is connected again after a short pause.
 */
class ConnectionMonitor(context: Context, private val device: BluetoothDevice) : BluetoothManager2 {
    /**
     * Taken from the process-wide BluetoothConnections registry, so other users of the same device
     * can share this connection. stop only withdraws this monitor's listener and callback and
     * never disconnects.
     */
    private val connection: BluetoothConnection =
        BluetoothConnections.getInstance(context).getConnection(device)
    /**
     * Bound to the main looper, so both the reconnect and the catch-up state report run on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var listener: ConnectionEventListener? = null
    private var keepAlive = false
    private var mtu = 0
    private var started = false

    /**
     * Answers 1 while started and 0 after stop, so a call that arrives after stop gets 0.
     */
    private val keeper = ConnectionCallback { if (started) 1 else 0 }

    /**
     * A reconnect is requested by adding keeper again. The started check, together with
     * removeCallbacks in stop, drops a reconnect that was queued before stop.
     */
    private val reconnect = Runnable {
        if (started) connection.addConnectionCallback(keeper)
    }

    private val events = ConnectionEventListener { connection, state ->
        if (state == BluetoothProfile.STATE_CONNECTED && mtu > 0) connection.requestMtu(mtu)
        // With keep-alive on, each drop posts its own reconnect one second later (1_000 ms). Two
        // drops within that second post it twice.
        if (state == BluetoothProfile.STATE_DISCONNECTED && started && keepAlive) {
            handler.postDelayed(reconnect, RECONNECT_DELAY_MILLIS)
        }
        // Every state is forwarded, after the MTU request and the reconnect scheduling, including
        // states this class otherwise ignores.
        listener?.onStateChanged(connection, state)
    }

    override fun getConnection(): BluetoothConnection = connection

    override fun setListener(connectionEventListener: ConnectionEventListener?) {
        listener = connectionEventListener
    }

    override fun setMtu(mtu: Int) {
        this.mtu = mtu
    }

    override fun setScanning(scanning: Boolean) {
        keepAlive = scanning
    }

    override fun start() {
        // Repeated calls are ignored, so the listener and callback are added at most once per
        // start/stop pair.
        if (started) return
        started = true
        connection.addListener(events)
        connection.addConnectionCallback(keeper)
        if (connection.isConnected) {
            // Already up (another user of the same device): tell the listener as a change would.
            handler.post { if (started) listener?.onStateChanged(connection, BluetoothProfile.STATE_CONNECTED) }
        }
    }

    override fun stop() {
        if (!started) return
        started = false
        // The pending reconnect is cancelled before unregistering, so a drop reported just before
        // stop cannot bring the link back.
        handler.removeCallbacks(reconnect)
        connection.removeListener(events)
        connection.removeConnectionCallback(keeper)
    }

    override fun toString() = "ConnectionMonitor(${device.address})"

    private companion object {
        const val RECONNECT_DELAY_MILLIS = 1_000L
    }
}
