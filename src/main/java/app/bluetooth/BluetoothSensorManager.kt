/*
 * Maps the BluetoothConnector calls onto Kotlin names. Scan results come from createStateLiveData
 * and connecting from connect, so implementers only write those two.
 */
package app.bluetooth

import androidx.lifecycle.LiveData
import sensor.BluetoothDeviceInfo

/** The devices found by a scan so far, one entry per address. */
typealias ScanResult = List<BluetoothDeviceInfo>

/** The punch sensor as [SensorConnector] connects it. */
typealias ConnectedSensor2 = IwConnectedSensorImpl

/**
 * Scans for one kind of BLE sensor and connects to one by its address; the Kotlin side of
 * [BluetoothConnector].
 */
interface BluetoothSensorManager : BluetoothConnector {

    /** Scan results, updated while observed. */
    fun createStateLiveData(): LiveData<ScanResult>

    /** Connects to the sensor with this address, with its data and battery subscriptions. */
    suspend fun connect(mac: String): BleSensor

    /**
     * getScannedSensors and getLifecycle both call createStateLiveData each time they are read.
     */
    fun getScannedSensors(): LiveData<ScanResult> = createStateLiveData()

    override fun getLifecycle(): LiveData<*> = createStateLiveData()

    /**
     * The fetchToken argument is the sensor's MAC address, passed straight to connect.
     */
    override suspend fun fetchToken(arg: String): BleSensor = connect(arg)
}
