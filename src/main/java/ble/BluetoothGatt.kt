/*
 * Two factory methods hand out new OperationRequest builders, and fromShortUuid puts a short id
 * into the first 32 bits of the standard base UUID.
 */
package ble

import android.content.Context
import bluetooth.OperationRequest
import java.util.UUID

/**
 * Starts GATT operations, and turns the 16-bit short form of a standard Bluetooth UUID into the
 * full one.
 */
object BluetoothGatt {
    private const val BASE_UUID_LSB = -0x7fffff7fa064cb05L // 8000-00805f9b34fb
    private const val BASE_UUID_MSB_TAIL = 0x1000L // 0000xxxx-0000-1000

    /**
     * from and with are identical; each call returns a new, empty builder bound to the context.
     */
    @JvmStatic
    fun from(context: Context): OperationRequest = OperationRequest(context)

    @JvmStatic
    fun with(context: Context): OperationRequest = OperationRequest(context)

    /** 0x180D gives 0000180d-0000-1000-8000-00805f9b34fb. */
    @JvmStatic
    fun fromShortUuid(shortUuid: Int): UUID = UUID((shortUuid.toLong() shl 32) or BASE_UUID_MSB_TAIL, BASE_UUID_LSB)
}
