/*
 * Supplies the Storage that SystemServices.storage creates from a Context, and get() fetches that
 * Context from contextProvider each time. create() only stores the module and the provider, so no
 * lookup happens until get() is called.
 */
package app.di;

import android.content.Context;

import app.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageFactory implements Factory<Storage> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public StorageFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Storage get() {
        return proxyProvideStorage(this.module, (Context)this.contextProvider.get());
    }

    public static StorageFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new StorageFactory(module, contextProvider);
    }

    /**
     * A null Storage makes checkNotNullFromProvides throw NullPointerException.
     */
    public static Storage proxyProvideStorage(SystemServices module, Context context) {
        return (Storage) Preconditions.checkNotNullFromProvides(module.storage(context));
    }
}
