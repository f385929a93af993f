/*
 * Dagger factory for LocalDateTimeJsonAdapter: the lone INSTANCE, reached through getInstance
 * because the constructor is private, returns a fresh adapter from get on each call by delegating
 * to create, so no adapter is shared between callers.
 */
package app.di3;

import si.garratia.impactwrap.common.retrofit.moshi.adapters.LocalDateTimeJsonAdapter;

import dagger.internal.Factory;

public final class LocalDateTimeAdapterProvider implements Factory {
    public static final LocalDateTimeAdapterProvider INSTANCE = new LocalDateTimeAdapterProvider();
    public static final LocalDateTimeAdapterProvider getInstance() {
        return INSTANCE;
    }
    public static final LocalDateTimeJsonAdapter create() {
        return new LocalDateTimeJsonAdapter();
    }
    @Override
    public LocalDateTimeJsonAdapter get() {
        return create();
    }

    private LocalDateTimeAdapterProvider() {}
}
