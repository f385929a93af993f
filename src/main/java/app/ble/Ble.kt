/*
 * Creates the BLE building blocks from a context and a device: scan settings, a connection
 * monitor, a characteristic subscription and a read/write request. Each call builds a new object.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.connection.ConnectionMonitor
import bluetooth.CharacteristicDataSubscription
import bluetooth.OperationRequest
import java.util.UUID
import scanner.ScanSettings

/**
 * Entry points of the BLE layer: scanning, holding a connection, subscribing to a characteristic
 * and reading or writing characteristics.
 */
object Ble {
    fun scanSettings(): ScanSettings = ScanSettings()

    fun connect(context: Context, device: BluetoothDevice): ConnectionMonitor = ConnectionMonitor(context, device)

    fun subscribe(context: Context, device: BluetoothDevice, service: UUID, characteristic: UUID): DataSubscription =
        CharacteristicDataSubscription(context, device, service, characteristic)

    fun reader(context: Context): GattReader = OperationRequest(context)

    /**
     * newScanFilter, newConnection and newSubscription only call scanSettings, connect and
     * subscribe, so both sets of names behave the same.
     */
    fun newScanFilter(): ScanSettings = scanSettings()

    fun newConnection(context: Context, device: BluetoothDevice): ConnectionMonitor = connect(context, device)

    fun newSubscription(context: Context, device: BluetoothDevice, service: UUID, characteristic: UUID): DataSubscription =
        subscribe(context, device, service, characteristic)
}

/**
 * These two aliases let callers name bluetooth package types from app.ble.
 */
typealias DataSubscription = bluetooth.DataSubscription

typealias GattReader = OperationRequest
