/*
 * Dagger factory that resolves the injected Context on every get() call and passes it to
 * createState. Each call therefore builds a new BluetoothSwitch instead of returning a shared one.
 */
package app.bluetooth

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class BluetoothStateProvider(
    private val context: Provider<Context>
) : Factory<BluetoothSwitch> {

    override fun get(): BluetoothSwitch = createState(
        context = context.get()
    )

    companion object {
        @JvmStatic
        fun create(context: Provider<Context>): BluetoothStateProvider =
            BluetoothStateProvider(context)

        fun createState(context: Context): BluetoothSwitch = BluetoothSwitch(context)
    }
}
