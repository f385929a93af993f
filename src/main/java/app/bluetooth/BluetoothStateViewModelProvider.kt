/*
 * Dagger factory for BluetoothStateViewModel. Each get() call resolves the Context and
 * BluetoothAdapter providers and builds a new view model. Callers outside Dagger can use
 * createViewModel directly.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class BluetoothStateViewModelProvider(
    private val context: Provider<Context>,
    private val bluetoothAdapter: Provider<BluetoothAdapter>,
) : Factory<BluetoothStateViewModel> {

    override fun get(): BluetoothStateViewModel {
        return createViewModel(
            context = context.get(),
            bluetoothAdapter = bluetoothAdapter.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            bluetoothAdapter: Provider<BluetoothAdapter>,
        ): BluetoothStateViewModelProvider =
            BluetoothStateViewModelProvider(
                context = context,
                bluetoothAdapter = bluetoothAdapter,
            )

        /**
         * The adapter is nullable here, so a caller can pass none; the view model then reports
         * enabled as unknown.
         */
        fun createViewModel(context: Context, bluetoothAdapter: BluetoothAdapter?): BluetoothStateViewModel =
            BluetoothStateViewModel(context, bluetoothAdapter)
    }
}
