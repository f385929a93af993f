/*
 * Dagger factory for the FusedLocationProviderClient. get reads the Application from its provider
 * and asks PermissionModule for a client on every call, so nothing is cached here.
 */
package app.di;

import android.app.Application;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the fused location client for the Application, and a null result is rejected.
 */
public final class PermissionCheckerFactory implements Factory<FusedLocationProviderClient> {
    /**
     * Held for the factory's life and used on every get.
     */
    private final PermissionModule module;
    private final javax.inject.Provider<Application> applicationProvider;

    public PermissionCheckerFactory(PermissionModule module, javax.inject.Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public FusedLocationProviderClient get() {
        // The Application is read fresh from the provider on each get, then passed on with the
        // module.
        return providePermissionChecker(this.module, (Application)this.applicationProvider.get());
    }

    public static PermissionCheckerFactory create(PermissionModule module, javax.inject.Provider<Application> applicationProvider) {
        return new PermissionCheckerFactory(module, applicationProvider);
    }

    public static FusedLocationProviderClient providePermissionChecker(PermissionModule module, Application application) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // injection fails here instead of passing null to the consumer.
        return (FusedLocationProviderClient)Preconditions.checkNotNullFromProvides(module.locationClient(application));
    }
}
