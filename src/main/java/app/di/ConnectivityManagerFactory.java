/*
 * Supplies a ConnectivityManager by feeding the Context from contextProvider into
 * SystemServices.connectivityManager on each get(). The factory holds only the module and the
 * provider, so each repeated get() call repeats the module call.
 */
package app.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public ConnectivityManagerFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ConnectivityManager get() {
        return proxyProvideConnectivityManager(this.module, (Context)this.contextProvider.get());
    }

    public static ConnectivityManagerFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new ConnectivityManagerFactory(module, contextProvider);
    }

    /**
     * Shared by get() and by callers that have no instance; checkNotNullFromProvides throws
     * NullPointerException if the module returns null.
     */
    public static ConnectivityManager proxyProvideConnectivityManager(SystemServices module, Context context) {
        return (ConnectivityManager) Preconditions.checkNotNullFromProvides(module.connectivityManager(context));
    }
}
