/*
 * Supplies the BluetoothAdapter from SystemServices.bluetoothAdapter, taking the Context from
 * contextProvider on each get(). Unlike the other SystemServices factories here, no
 * checkNotNullFromProvides guard wraps the call, so a null adapter reaches the caller of get()
 * unchanged.
 */
package app.di;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import dagger.internal.Factory;

public final class BluetoothAdapterFactory implements Factory<BluetoothAdapter> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public BluetoothAdapterFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public BluetoothAdapter get() {
        return proxyProvideBluetoothAdapter(this.module, (Context)this.contextProvider.get());
    }

    /**
     * Only stores its arguments; no lookup happens until get() is called.
     */
    public static BluetoothAdapterFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new BluetoothAdapterFactory(module, contextProvider);
    }

    // The adapter may be null, so it is returned unchecked.
    public static BluetoothAdapter proxyProvideBluetoothAdapter(SystemServices module, Context context) {
        return module.bluetoothAdapter(context);
    }
}
