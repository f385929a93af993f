/*
 * Supplies a DataClient from SystemServices.wearableDataClient, which calls Wearable.getDataClient
 * on the Context read at each get(). The factory returns the module's answer unchanged and stores
 * nothing.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.android.gms.wearable.DataClient;

/**
 * Supplies the Wear OS DataClient for the given Context, and a null result is rejected.
 */
public final class ProvideWakeLockFactory implements Factory<DataClient> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public ProvideWakeLockFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DataClient get() {
        return provideWakeLock(this.module, (Context)this.contextProvider.get());
    }

    public static ProvideWakeLockFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new ProvideWakeLockFactory(module, contextProvider);
    }

    public static DataClient provideWakeLock(SystemServices module, Context context) {
        // Callers that already hold a Context use this directly and skip the provider; a null
        // result throws NullPointerException.
        return (DataClient)Preconditions.checkNotNullFromProvides(module.wearableDataClient(context));
    }
}
