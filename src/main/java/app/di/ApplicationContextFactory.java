/*
 * Turns the Application from applicationProvider into the Context that
 * SystemServices.applicationContext returns, once per get() call, and keeps no result here.
 * create() only stores its two arguments, and the static proxy method runs the same mapping for
 * callers that hold the module and the Application directly.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextFactory implements Factory<Context> {
    private final SystemServices module;
    private final javax.inject.Provider<Application> applicationProvider;

    public ApplicationContextFactory(SystemServices module, javax.inject.Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        return proxyProvideApplicationContext(this.module, (Application)this.applicationProvider.get());
    }

    public static ApplicationContextFactory create(SystemServices module, javax.inject.Provider<Application> applicationProvider) {
        return new ApplicationContextFactory(module, applicationProvider);
    }

    /**
     * A null from the module becomes a NullPointerException here instead of a null Context.
     */
    public static Context proxyProvideApplicationContext(SystemServices module, Application application) {
        return (Context)Preconditions.checkNotNullFromProvides(module.applicationContext(application));
    }
}
