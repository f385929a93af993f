/*
 * Start begins reporting each advertisement to a Callback until stop ends the scan.
 */
package scanner

import android.content.Context

/**
 * Scans for BLE devices between [start] and [stop] and reports each advertisement.
 */
interface Scanner {
    fun start(context: Context)

    fun stop()

    fun interface Callback {
        fun onScanEvent(event: ScanEvent)
    }
}
