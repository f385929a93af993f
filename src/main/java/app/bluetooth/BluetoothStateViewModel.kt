/*
 * Publishes Bluetooth status as LiveData. When observers become active, onActive reads whether the
 * adapter is enabled and whether permission is granted, and publishes that status. It then
 * registers broadcast receivers, which copy the published status with changed fields as the
 * adapter state or the permissions change. onInactive unregisters the receivers, so updates arrive
 * only while someone observes.
 */
package app.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import app.geo.isPermissionGranted

class BluetoothStateViewModel(
    private val context: Context,
    private val bluetoothAdapter: BluetoothAdapter?
) : BluetoothViewModel() {

    /**
     * Adapter receiver that notifies us of bluetooth adapter state changes
     */
    private val adapterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // ERROR is the fallback when the extra is missing. It maps to null, as does
                    // any state not listed, meaning unknown. The transitional states count as the
                    // state they are heading to, so TURNING_ON reads as true.
                    val state: Int = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    val enabled: Boolean? = when (state) {
                        BluetoothAdapter.STATE_OFF -> false
                        BluetoothAdapter.STATE_TURNING_ON -> true
                        BluetoothAdapter.STATE_ON -> true
                        BluetoothAdapter.STATE_TURNING_OFF -> false
                        else -> null
                    }

                    val currentState: BluetoothStatus? = value
                    // copy keeps the current permission flag. If nothing has been published yet,
                    // value stays null and no new status is built.
                    value = currentState?.copy(enabled = enabled)
                }
            }
        }
    }

    /**
     * Permission receiver that notifies us of bluetooth permission changes
     */
    private val permissionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "ActionPermissionChanged" -> {
                    val currentState: BluetoothStatus? = value
                    // Permission counts as granted only when both BLUETOOTH_CONNECT and
                    // BLUETOOTH_SCAN are granted.
                    value = currentState?.copy(
                        permissionGranted = context.isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)
                                && context.isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)
                    )
                }
            }
        }
    }

    private fun registerReceivers() {
        ContextCompat.registerReceiver(
            context,
            adapterReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
            ContextCompat.RECEIVER_EXPORTED
        )

        // The permission receiver is registered only from API 31 (S), matching the check in
        // onActive. Below that level permission is always reported as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.registerReceiver(
                context,
                permissionReceiver,
                IntentFilter("ActionPermissionChanged"),
                ContextCompat.RECEIVER_EXPORTED
            )
        }
    }

    private fun unregisterReceivers() {
        try {
            context.unregisterReceiver(adapterReceiver)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.unregisterReceiver(permissionReceiver)
            }
        } catch (e: IllegalArgumentException) {
            // Receiver is already unregistered. Ignore
        }
    }

    /**
     * When observers become active, publish the current state and start listening for bluetooth changes
     */
    override fun onActive() {
        // && binds tighter than ||. Below S this is true without any check; from S both
        // permissions must be granted.
        val hasPermission: Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || context.isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)
                && context.isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)

        // Null when the device has no adapter, so enabled is published as unknown.
        val enabled: Boolean? = bluetoothAdapter?.isEnabled
        val settings = BluetoothStatus(
            enabled = enabled,
            permissionGranted = hasPermission
        )

        // Value is set before the receivers are registered so that their copy calls find a status
        // to update.
        value = settings
        registerReceivers()
    }

    /**
     * When observers become inactive, stop listening for bluetooth changes
     */
    override fun onInactive() {
        unregisterReceivers()
    }
}
