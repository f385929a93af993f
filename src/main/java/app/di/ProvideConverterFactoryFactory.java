/*
 * Hands out whatever RetrofitModule.converterFactory() returns, typed only as Object. With the
 * shown module that is a new SkipBadObjectsAdapterFactory on each get(), since neither this
 * factory nor the module keeps one.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the converter-side Moshi adapter factory from RetrofitModule, and a null result is rejected.
 */
public final class ProvideConverterFactoryFactory implements Factory<Object> {
    private final RetrofitModule module;

    public ProvideConverterFactoryFactory(RetrofitModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return provideConverterFactory(this.module);
    }

    public static ProvideConverterFactoryFactory create(RetrofitModule module) {
        return new ProvideConverterFactoryFactory(module);
    }

    public static Object provideConverterFactory(RetrofitModule module) {
        // A null from an overriding module fails here with NullPointerException.
        return (Object)Preconditions.checkNotNullFromProvides(module.converterFactory());
    }
}
