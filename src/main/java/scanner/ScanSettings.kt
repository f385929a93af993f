/*
 * Collects service UUID filters and a callback, then builds a BLE scanner. The scanner runs a
 * low-latency scan with one ScanFilter per UUID and forwards every result, single or batched, to
 * the callback as a ScanEvent. The scanner's stored context marks whether a scan is running: start
 * sets it, stop clears it, and a failed start leaves it null.
 */
package scanner

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.ParcelUuid
import app.bluetooth3.Logger
import java.util.UUID

/**
 * Builds a [Scanner]: the services a device must advertise (none: every device) and the callback.
 */
class ScanSettings {
    private val serviceUuids = ArrayList<UUID>()
    private var callback: Scanner.Callback? = null

    fun addServiceUuid(uuid: UUID): ScanSettings = apply { serviceUuids.add(uuid) }

    fun setCallback(callback: Scanner.Callback?): ScanSettings = apply { this.callback = callback }

    /**
     * The UUID list is copied at build time, so later addServiceUuid calls do not change a scanner
     * that is already built.
     */
    fun build(): Scanner = LeScanner(serviceUuids.toList(), callback)

    @SuppressLint("MissingPermission")
    private class LeScanner(
        private val serviceUuids: List<UUID>,
        private val callback: Scanner.Callback?,
    ) : Scanner {
        private var context: Context? = null

        private val scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                callback?.onScanEvent(ScanEvent(result.device, result.rssi, result.scanRecord?.bytes))
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>) {
                // Batched results are forwarded one by one. The callback type passed here is
                // ignored by onScanResult.
                results.forEach { onScanResult(0, it) }
            }

            override fun onScanFailed(errorCode: Int) {
                // A failed scan is only logged. The context stays set, so a later start returns
                // early until stop runs.
                Logger.error("Scan failed with error $errorCode")
            }
        }

        override fun start(context: Context) {
            if (this.context != null) return
            // When Bluetooth is off or unavailable, start returns without recording the context,
            // so it can be called again later.
            val scanner = scanner(context) ?: return
            this.context = context
            val filters = serviceUuids.map { ScanFilter.Builder().setServiceUuid(ParcelUuid(it)).build() }
            val settings = android.bluetooth.le.ScanSettings.Builder()
                .setScanMode(android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()
            try {
                scanner.startScan(filters, settings, scanCallback)
            } catch (e: SecurityException) {
                Logger.error("Missing Bluetooth scan permission", e)
                // Clearing the context lets a later start try again once the permission is
                // granted.
                this.context = null
            }
        }

        override fun stop() {
            val context = context ?: return
            this.context = null
            try {
                scanner(context)?.stopScan(scanCallback)
            } catch (e: SecurityException) {
                Logger.error("Missing Bluetooth scan permission", e)
            } catch (e: IllegalStateException) {
                // The adapter was turned off meanwhile: the scan ended with it.
            }
        }

        // Returns null when there is no Bluetooth service, no adapter, or the adapter is disabled.
        private fun scanner(context: Context) =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)
                ?.adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner
    }
}
