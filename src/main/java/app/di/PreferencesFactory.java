/*
 * Supplies the SharedPreferences that SystemServices.preferences opens for a Context, taking the
 * Context from contextProvider on every get(). The factory keeps no instance of its own, so any
 * reuse of one preferences object depends on the module.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory implements Factory<SharedPreferences> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public PreferencesFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return proxyProvidePreferences(this.module, (Context)this.contextProvider.get());
    }

    public static PreferencesFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new PreferencesFactory(module, contextProvider);
    }

    /**
     * checkNotNullFromProvides makes a null from the module fail with NullPointerException.
     */
    public static SharedPreferences proxyProvidePreferences(SystemServices module, Context context) {
        return (SharedPreferences) Preconditions.checkNotNullFromProvides(module.preferences(context));
    }
}
