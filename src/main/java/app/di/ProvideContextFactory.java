/*
 * Turns an Application, read from its provider on every get(), into the Context that
 * SystemServices.applicationContext returns. get() and the static provideContext share one path,
 * so callers already holding an Application can skip the provider. Nothing is cached between
 * calls.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the application Context the module derives from the Application, and a null result is
 * rejected.
 */
public final class ProvideContextFactory implements Factory<Context> {
    private final SystemServices module;
    private final javax.inject.Provider<Application> applicationProvider;

    public ProvideContextFactory(SystemServices module, javax.inject.Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        return provideContext(this.module, (Application)this.applicationProvider.get());
    }

    public static ProvideContextFactory create(SystemServices module, javax.inject.Provider<Application> applicationProvider) {
        return new ProvideContextFactory(module, applicationProvider);
    }

    public static Context provideContext(SystemServices module, Application application) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so an
        // injected Context is never null.
        return (Context)Preconditions.checkNotNullFromProvides(module.applicationContext(application));
    }
}
