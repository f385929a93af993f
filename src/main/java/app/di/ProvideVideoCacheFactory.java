/*
 * Returns the settings DataStore through SystemServices.settingsStore for the Context read at each
 * get(). The module's preferencesDataStore delegate keeps one instance per process, so repeated
 * calls, even with different contexts, return the same DataStore.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

/**
 * Supplies the settings DataStore for the given Context (one per process), and a null result is rejected.
 */
public final class ProvideVideoCacheFactory implements Factory<DataStore<Preferences>> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public ProvideVideoCacheFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DataStore<Preferences> get() {
        return provideVideoCache(this.module, (Context)this.contextProvider.get());
    }

    public static ProvideVideoCacheFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new ProvideVideoCacheFactory(module, contextProvider);
    }

    public static DataStore<Preferences> provideVideoCache(SystemServices module, Context context) {
        // No cast is needed, because the generic type passes through checkNotNullFromProvides. A
        // null from an overriding module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.settingsStore(context));
    }
}
