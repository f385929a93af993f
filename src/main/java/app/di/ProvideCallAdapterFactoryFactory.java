/*
 * Dagger factory that forwards to RetrofitModule.callAdapterFactory on every get, with the result
 * typed as Object.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the call-side Moshi adapter factory from RetrofitModule, and a null result is rejected.
 */
public final class ProvideCallAdapterFactoryFactory implements Factory<Object> {
    private final RetrofitModule module;

    public ProvideCallAdapterFactoryFactory(RetrofitModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return provideCallAdapterFactory(this.module);
    }

    public static ProvideCallAdapterFactoryFactory create(RetrofitModule module) {
        return new ProvideCallAdapterFactoryFactory(module);
    }

    public static Object provideCallAdapterFactory(RetrofitModule module) {
        // A null from the module throws NullPointerException here instead of reaching the
        // consumer. The cast to Object changes nothing.
        return (Object)Preconditions.checkNotNullFromProvides(module.callAdapterFactory());
    }
}
