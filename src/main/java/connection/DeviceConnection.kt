/*
 * Keeps one BLE GATT client for a device and runs reads, writes, descriptor writes and MTU
 * requests one at a time through a queue. Public calls move to the main thread with runOnMain, and
 * every GATT callback is posted there again, so the queue, the current task, the gatt handle and
 * the state flags are only touched on that thread. Enqueuing connects when needed. onReady marks
 * discovery done, enables notifications again and starts next(). Each completion callback goes
 * through complete, which starts the following task. When the queue drains and nothing holds the
 * link, it disconnects, and closeGatt fails every pending task.
 */
package connection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.bluetooth2.BluetoothConnection
import app.bluetooth2.ConnectionCallback
import app.bluetooth2.ConnectionEventListener
import app.bluetooth3.Logger
import bluetooth.DataPacket
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import ps.CharacteristicListener
import rs.NotificationListener

/**
 * The GATT link to one device. It connects when work arrives (a command or a notification
 * registration), discovers the services, then runs the GATT requests one at a time, as Android's
 * GATT client requires. It disconnects when it has nothing left to do and nobody keeps it.
 * Android's callbacks arrive on binder threads; all work happens on the main thread.
 */
@SuppressLint("MissingPermission")
class DeviceConnection(
    private val context: Context,
    private val bluetoothDevice: BluetoothDevice,
    private val adapter: BluetoothAdapter?,
) : BluetoothConnection {

    /**
     * Both runOnMain and post go through this main-looper handler, which is what keeps all state
     * changes on one thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write lists, so listeners can be added or removed from any thread while the main
     * thread iterates them.
     */
    private val eventListeners = CopyOnWriteArrayList<ConnectionEventListener>()
    private val connectionCallbacks = CopyOnWriteArrayList<ConnectionCallback>()
    private val characteristicListeners = CopyOnWriteArrayList<CharacteristicListener>()
    /**
     * Keyed by characteristic. A key exists only while it has at least one listener. Each key
     * keeps the link up, and its notifications are enabled again on every connect.
     */
    private val notificationListeners = HashMap<UUID, CopyOnWriteArrayList<NotificationListener>>()
    /**
     * Tasks waiting to start; the one in flight is held in current and is never in the queue at
     * the same time.
     */
    private val queue = ArrayDeque<GattTask>()

    private var gatt: BluetoothGatt? = null
    /**
     * The link as Android reported it. isConnected also needs servicesDiscovered, and notifyState
     * reports CONNECTED only after discovery.
     */
    private var state = BluetoothProfile.STATE_DISCONNECTED
    private var servicesDiscovered = false
    private var current: GattTask? = null

    /** A GATT request; [start] returns false when Android refused it. */
    private abstract inner class GattTask(val uuid: UUID, val onDone: (DataPacket) -> Unit) {
        abstract fun start(gatt: BluetoothGatt): Boolean

        /**
         * Reports the result through onDone as a packet tagged with the task's UUID; failures
         * raised here carry an empty value.
         */
        fun finish(status: Int, value: ByteArray = ByteArray(0)) = onDone(DataPacket(uuid, value, status))
    }

    override fun getDevice(): BluetoothDevice = bluetoothDevice

    /**
     * True only after discovery, so tasks queued while connecting wait for onReady instead of
     * running against services not yet known.
     */
    override fun isConnected(): Boolean = state == BluetoothProfile.STATE_CONNECTED && servicesDiscovered

    override fun addConnectionCallback(connectionCallback: ConnectionCallback) {
        connectionCallbacks.addIfAbsent(connectionCallback)
        // Adding a callback starts a connection by itself; connectIfNeeded does nothing unless the
        // link is fully disconnected.
        runOnMain { connectIfNeeded() }
    }

    override fun removeConnectionCallback(connectionCallback: ConnectionCallback) {
        connectionCallbacks.remove(connectionCallback)
        // Removing the last callback that kept the link may let it close right away.
        runOnMain { disconnectIfIdle() }
    }

    override fun addListener(connectionEventListener: ConnectionEventListener) {
        eventListeners.addIfAbsent(connectionEventListener)
    }

    override fun removeListener(connectionEventListener: ConnectionEventListener) {
        eventListeners.remove(connectionEventListener)
    }

    override fun setCharacteristicListener(characteristicListener: CharacteristicListener) {
        characteristicListeners.addIfAbsent(characteristicListener)
        // Runs on the caller's thread. A listener added after discovery is told at once; one added
        // earlier is told by onReady.
        if (isConnected()) characteristicListener.onCharacteristicsDiscovered(this)
    }

    override fun removeCharacteristicListener(characteristicListener: CharacteristicListener) {
        characteristicListeners.remove(characteristicListener)
    }

    /**
     * Returns 0 when there is no link or the characteristic is unknown, which reads the same as a
     * characteristic with no properties.
     */
    override fun getPropertiesOf(uuid: UUID): Int = findCharacteristic(null, uuid)?.properties ?: 0

    override fun registerNotification(uuid: UUID, notificationListener: NotificationListener) = runOnMain {
        val listeners = notificationListeners.getOrPut(uuid) { CopyOnWriteArrayList() }
        // Only the first listener for a characteristic turns its notifications on, and later
        // listeners share them. While not connected, onReady enables them instead.
        val first = listeners.isEmpty()
        listeners.addIfAbsent(notificationListener)
        if (first && isConnected()) enqueue(enableNotificationTask(uuid, true))
        // Registering also keeps the link up, because disconnectIfIdle refuses to close while any
        // key remains.
        connectIfNeeded()
    }

    override fun unregisterNotification(uuid: UUID, notificationListener: NotificationListener) = runOnMain {
        val listeners = notificationListeners[uuid] ?: return@runOnMain
        listeners.remove(notificationListener)
        // Notifications are turned off only when the last listener leaves. The task is queued
        // before disconnectIfIdle runs, so current is set and the link stays up until the
        // descriptor write completes.
        if (listeners.isEmpty()) {
            notificationListeners.remove(uuid)
            if (isConnected()) enqueue(enableNotificationTask(uuid, false))
        }
        disconnectIfIdle()
    }

    override fun requestMtu(mtu: Int) = runOnMain {
        // Its onDone is empty, so the MTU result reaches no caller; onMtuChanged completes the
        // task like any other.
        enqueue(object : GattTask(UUID(0, 0), {}) {
            override fun start(gatt: BluetoothGatt) = gatt.requestMtu(mtu)
        })
    }

    override fun disconnect() = runOnMain {
        Logger.debug("Disconnecting from ${bluetoothDevice.address}")
        // closeGatt closes and drops the handle at once without waiting for Android's callback;
        // that later callback no longer matches gatt and is ignored.
        gatt?.disconnect()
        closeGatt()
    }

    /** Reads a characteristic; the packet has a failure status when the read did not work. */
    fun read(service: UUID?, characteristic: UUID, onDone: (DataPacket) -> Unit) = runOnMain {
        enqueue(object : GattTask(characteristic, onDone) {
            @Suppress("DEPRECATION")
            override fun start(gatt: BluetoothGatt): Boolean {
                // A characteristic missing from the discovered services makes start return false,
                // and next then finishes the task with GATT_FAILURE.
                val target = findCharacteristic(service, characteristic) ?: return false
                return gatt.readCharacteristic(target)
            }
        })
    }

    /** Writes [value] to a characteristic, with or without a response from the device. */
    fun write(
        service: UUID?,
        characteristic: UUID,
        value: ByteArray,
        withResponse: Boolean,
        onDone: (DataPacket) -> Unit,
    ) = runOnMain {
        enqueue(object : GattTask(characteristic, onDone) {
            @Suppress("DEPRECATION")
            override fun start(gatt: BluetoothGatt): Boolean {
                val target = findCharacteristic(service, characteristic) ?: return false
                // WRITE_TYPE_DEFAULT asks the device to acknowledge; in both cases
                // onCharacteristicWrite completes the task.
                target.writeType = if (withResponse) {
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                } else {
                    BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                }
                target.value = value
                if (!gatt.writeCharacteristic(target)) return false
                // Android confirms a write without response at once; the value goes out later.
                return true
            }
        })
    }

    private fun enableNotificationTask(uuid: UUID, enable: Boolean) = object : GattTask(uuid, {}) {
        @Suppress("DEPRECATION")
        override fun start(gatt: BluetoothGatt): Boolean {
            val target = findCharacteristic(null, uuid) ?: return false
            // Enabling takes two steps: the local switch, so Android delivers changes, then the
            // descriptor write that tells the device. A characteristic without the descriptor
            // fails the task.
            if (!gatt.setCharacteristicNotification(target, enable)) return false
            val descriptor = target.getDescriptor(CLIENT_CONFIGURATION) ?: return false
            // Indication wins whenever the characteristic supports it, even if it also supports
            // notification: properties with both bits set get ENABLE_INDICATION_VALUE.
            descriptor.value = when {
                !enable -> BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                target.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0 ->
                    BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                else -> BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            }
            // The result arrives in onDescriptorWrite, which completes this task.
            return gatt.writeDescriptor(descriptor)
        }
    }

    private fun findCharacteristic(service: UUID?, characteristic: UUID): BluetoothGattCharacteristic? {
        val services = gatt?.services ?: return null
        // With a null service every discovered service is searched and the first match wins, so a
        // characteristic UUID found in two services resolves to the earlier one in Android's list.
        return services
            .filter { service == null || it.uuid == service }
            .firstNotNullOfOrNull { it.getCharacteristic(characteristic) }
    }

    private fun enqueue(task: GattTask) {
        queue.addLast(task)
        // Without a link the task waits. connectIfNeeded starts a connection if none is under way,
        // and onReady later calls next.
        if (isConnected()) next() else connectIfNeeded()
    }

    private fun next() {
        // A task in flight blocks the queue until complete clears current.
        if (current != null) return
        val gatt = gatt ?: return
        val task = queue.removeFirstOrNull()
        // An empty queue is the point at which to check whether the link is still needed.
        if (task == null) {
            disconnectIfIdle()
            return
        }
        current = task
        // A SecurityException from a missing permission is treated like a refused request.
        val started = try {
            task.start(gatt)
        } catch (e: SecurityException) {
            Logger.error("Missing Bluetooth permission", e)
            false
        }
        // A refused task fails at once and the loop moves on, so one bad request does not stall
        // the queue.
        if (!started) {
            current = null
            task.finish(BluetoothGatt.GATT_FAILURE)
            next()
        }
    }

    private fun complete(status: Int, value: ByteArray?) {
        // A completion that arrives with no task in flight, for example after failAll, is dropped.
        val task = current ?: return
        // current is cleared before onDone runs, so a request made from onDone is added behind the
        // waiting ones and can start at once.
        current = null
        task.finish(status, value ?: ByteArray(0))
        next()
    }

    private fun connectIfNeeded() {
        // Only starts from fully disconnected; a connect already under way or a live link is left
        // alone.
        if (state != BluetoothProfile.STATE_DISCONNECTED) return
        // With no adapter, or Bluetooth off, nothing can connect, so the waiting tasks fail
        // instead of waiting.
        if (adapter?.isEnabled != true) {
            failAll()
            return
        }
        Logger.debug("Connecting to ${bluetoothDevice.address}")
        // Listeners see CONNECTING at once; Android's callback moves the state on later.
        state = BluetoothProfile.STATE_CONNECTING
        notifyState()
        gatt = try {
            // autoConnect false asks for a direct attempt, and TRANSPORT_LE forces LE on dual-mode
            // devices.
            bluetoothDevice.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        } catch (e: SecurityException) {
            Logger.error("Missing Bluetooth permission", e)
            null
        }
        // Without a handle no callback will ever come, so the state goes back to DISCONNECTED and
        // the waiting tasks fail here.
        if (gatt == null) closeGatt()
    }

    private fun disconnectIfIdle() {
        // Any of these keeps the link: a handle is needed to disconnect at all, and running or
        // queued work or any notification key still needs the link.
        if (gatt == null || current != null || queue.isNotEmpty()) return
        if (notificationListeners.isNotEmpty()) return
        // A callback that answers more than 0 keeps the link up.
        if (connectionCallbacks.any { it.handleConnection(this) > 0 }) return
        disconnect()
    }

    private fun closeGatt() {
        gatt?.close()
        gatt = null
        servicesDiscovered = false
        // Taken before the reset, so listeners hear DISCONNECTED only on a real change and closing
        // an already closed link says nothing.
        val wasDisconnected = state == BluetoothProfile.STATE_DISCONNECTED
        state = BluetoothProfile.STATE_DISCONNECTED
        // Tasks fail after the state is reset, so an onDone that makes a new request sees a
        // disconnected link and connects again.
        failAll()
        if (!wasDisconnected) notifyState()
    }

    private fun failAll() {
        // The task in flight fails first, then the queue in order. Both are cleared before any
        // onDone runs, so a request made from onDone is not failed as well.
        val pending = listOfNotNull(current) + queue
        current = null
        queue.clear()
        pending.forEach { it.finish(BluetoothGatt.GATT_FAILURE) }
    }

    private fun notifyState() {
        // While connected but not yet discovered, listeners are told CONNECTING. A first connect
        // therefore reports CONNECTING twice, at connectGatt and at onConnectionStateChange, then
        // CONNECTED from onReady.
        val reported = if (state == BluetoothProfile.STATE_CONNECTED && !servicesDiscovered) {
            BluetoothProfile.STATE_CONNECTING
        } else {
            state
        }
        eventListeners.forEach { it.onStateChanged(this, reported) }
    }

    private fun onReady() {
        servicesDiscovered = true
        Logger.debug("Connected to ${bluetoothDevice.address}")
        // addFirst places the enable tasks ahead of anything queued while connecting, in reverse
        // of the keys' iteration order: keys A then B give [enable B, enable A, waiting tasks].
        notificationListeners.keys.forEach { queue.addFirst(enableNotificationTask(it, true)) }
        notifyState()
        // Listeners learn of discovery after the state change and before any queued task starts.
        characteristicListeners.forEach { it.onCharacteristicsDiscovered(this) }
        next()
    }

    /** Android's GATT events are handled on the main thread, always after the call that caused them. */
    private fun post(block: () -> Unit) {
        handler.post(block)
    }

    private fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs at once, so a call made from a task's onDone takes
        // effect before onDone returns.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = post {
            // Events from a handle that was closed or replaced are ignored; closeGatt sets gatt to
            // null, so late events never match.
            if (gatt != this@DeviceConnection.gatt) return@post
            // A connected state that comes with an error status is handled like a disconnect.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                state = BluetoothProfile.STATE_CONNECTED
                notifyState()
                // If discovery cannot start, the link is closed and the waiting tasks fail.
                if (!gatt.discoverServices()) closeGatt()
            } else {
                Logger.debug("Disconnected from ${bluetoothDevice.address}, status $status")
                closeGatt()
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = post {
            if (gatt != this@DeviceConnection.gatt) return@post
            // A failed discovery disconnects, which also closes the handle and fails the queue.
            if (status == BluetoothGatt.GATT_SUCCESS) onReady() else disconnect()
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int,
        ) = post { complete(status, value) }

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int,
        ) {
            // Read here, on the callback's thread, before posting, so the packet holds the value
            // this read produced and not a later change to the same characteristic object.
            val value = characteristic.value
            post { complete(status, value) }
        }

        @Suppress("DEPRECATION")
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int,
        ) {
            // For a write, the packet carries the characteristic's value as read back here, not a
            // reply from the device.
            val value = characteristic.value
            post { complete(status, value) }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            post { complete(status, null) }

        // The MTU result completes the task in flight like any other; the new mtu itself is not
        // passed on.
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = post { complete(status, null) }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
        ) = notifyChanged(characteristic.uuid, value)

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) =
            notifyChanged(characteristic.uuid, characteristic.value ?: ByteArray(0))
    }

    private fun notifyChanged(uuid: UUID, value: ByteArray) {
        // Copied before posting, so later changes to the array cannot reach the listeners.
        val packet = DataPacket(uuid, value.copyOf())
        // The listeners are looked up on the main thread at delivery, so a listener removed before
        // then gets nothing.
        post { notificationListeners[uuid]?.forEach { it.onNotification(packet) } }
    }

    companion object {
        /** The Client Characteristic Configuration descriptor that switches notifications on. */
        val CLIENT_CONFIGURATION: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
