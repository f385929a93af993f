/*
 * Looks up PowerManager through SystemServices.powerManager on the Context read from its provider
 * at each get(). The platform lookup is repeated on every call, since nothing is stored here.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.os.PowerManager;

/**
 * Supplies PowerManager for the given Context, and a null result is rejected.
 */
public final class ProvidePowerManagerFactory implements Factory<PowerManager> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public ProvidePowerManagerFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PowerManager get() {
        return providePowerManager(this.module, (Context)this.contextProvider.get());
    }

    public static ProvidePowerManagerFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new ProvidePowerManagerFactory(module, contextProvider);
    }

    public static PowerManager providePowerManager(SystemServices module, Context context) {
        // The module's cast already throws when the system returns no PowerManager, so this check
        // only catches an overriding subclass that returns null.
        return (PowerManager)Preconditions.checkNotNullFromProvides(module.powerManager(context));
    }
}
