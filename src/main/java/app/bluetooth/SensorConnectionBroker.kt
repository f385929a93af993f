package app.bluetooth

import androidx.collection.ArrayMap
import androidx.lifecycle.Observer
import app.error.AppException
import app.error.LargeDefaultConfig
import logging.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.isActive
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * This class provides a central location for managing persistent connections with physical sensor
 * devices. Each device is identified by a MAC address.
 */
class SensorConnectionBroker(
    private val bluetoothSensorManager: BluetoothSensorManager
) {
    /**
     * One SensorFlow per MAC, so repeated calls share a single connection.
     */
    private val sensors: ArrayMap<String, SensorFlow> =
        ArrayMap<String, SensorFlow>()

    /**
     * A "hot flow" that provides access to the device's connection
     */
    fun getSensorFlow(sensorMac: String): Flow<BleSensor> =
        sensors[sensorMac]?.flow
            ?: SensorFlow(sensorMac, bluetoothSensorManager)
                .also { sensorFlow: SensorFlow ->
                    sensors[sensorMac] = sensorFlow
                }
                .flow

    /**
     * Releases the connection of the given sensor and forgets its flow.
     */
    fun release(sensorMac: String) {
        // Release first so a held connection is disconnected before the entry is dropped.
        sensors[sensorMac]?.release()
        sensors.remove(sensorMac)
    }

    fun connect(sensorMac: String): Flow<BleSensor> = getSensorFlow(sensorMac)

    fun disconnect(sensorMac: String) = release(sensorMac)

    /** The sensor with this address is about to reboot: its flow reconnects and publishes it anew. */
    fun rememberAddress(sensorMac: String) {
        sensors[sensorMac]?.rememberAddress()
    }

    /**
     * Shares one connection to a sensor. The connection is held while the flow has subscribers
     * and until [release] is called.
     */
    private class SensorFlow constructor(
        private val sensorMac: String,
        private val bluetoothSensorManager: BluetoothSensorManager
    ) {
        /**
         * A bluetooth device state flow
         */
        val flow: SharedFlow<BleSensor> = flow<BleSensor> {
            // Lets release() tell whether a collector may be waiting on the channel.
            subscribed = true
            // Drops a wake-up left over from an earlier collector.
            channel.tryReceive()

            try {
              do {
                reconnect = false
                // Stops early when the sharing scope was cancelled before connecting.
                if (!coroutineContext.isActive) return@flow

                // 1. Connect to the sensor
                val sensor: BleSensor = readSensorState()
                if (!coroutineContext.isActive) return@flow

                try {
                    // Tracks the connected sensor until the finally below clears it.
                    latest = sensor

                    // 2. Publish the sensor
                    emit(sensor)
                    // 3. Hold the connection until it is released
                    sensor.connectedLiveData.observeForever(stateLiveData)
                    // Suspends until release() sends. This also ends on cancellation, for example
                    // 500 ms after the last subscriber leaves.
                    channel.receive()
                } finally {
                    // Runs on release, cancellation or failure, so the device is always
                    // disconnected once connected.
                    sensor.applyState()
                    latest = null
                }
              } while (reconnect)
            } finally {
                subscribed = false
            }

        }.shareIn(CoroutineScope(Dispatchers.Main.immediate), SharingStarted.WhileSubscribed(500), 1)

        // Observes the sensor's connection state while the connection is held.
        private val stateLiveData = Observer<Boolean> { onLiveUpdate(it) }

        /**
         * Conflated: a send is kept until the collector reaches receive.
         */
        private val channel: Channel<Unit> = Channel(Channel.CONFLATED)

        private var subscribed: Boolean = false

        @Volatile
        private var latest: BleSensor? = null

        // Connection changes need no handling here, except for a remembered sensor that drops
        // its link (it reboots): the held connection ends and a new one is made and published.
        private fun onLiveUpdate(isConnected: Boolean) {
            if (!isConnected && remembered) {
                remembered = false
                reconnect = true
                channel.trySend(Unit)
            }
        }

        private var remembered = false

        private var reconnect = false

        /** The next time this sensor's link drops (or now, if it is down), connect to it again. */
        fun rememberAddress() {
            remembered = true
            if (latest?.connectedLiveData?.value == false) onLiveUpdate(false)
        }

        /**
         * Connects to the sensor, retrying after a short delay on connection failures
         */
        private suspend fun readSensorState(): BleSensor {
            // Retries every 500 ms on transient errors; an AppException or cancellation ends the
            // loop.
            while (coroutineContext.isActive) {
                try {
                    return bluetoothSensorManager.fetchToken(sensorMac)
                } catch (e: LargeDefaultConfig) {
                    delay(500)
                } catch (e: IOException) {
                    delay(500)
                } catch (e: AppException) {
                    ErrorLogger.d(e, "User has invalid device saved as sensor mac")
                    break
                }
            }
            // Both a cancelled scope and an invalid MAC end here as a cancellation, without
            // returning a sensor.
            throw CancellationException()
        }

        /**
         * Stops observing the given [BleSensor] and disconnects from the device.
         */
        private fun BleSensor.applyState() {
            // The observer was added with observeForever, so it has to be removed by hand.
            connectedLiveData.removeObserver(stateLiveData)
            disconnect()
        }

        fun release() {

            // Nothing collects the flow, so only the last known device is dropped.
            if (!subscribed) {
                // With no collector, a sent value would only be left over for a later one, so
                // the channel is left alone.
                latest = null
                return
            }

            // Wake the collector so that it disconnects from the device.
            channel.trySend(Unit).getOrThrow()
        }

    }
}
