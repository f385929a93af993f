/*
 * Supplies InstantJsonAdapter objects to Dagger through one shared factory, INSTANCE, since the
 * constructor is private; get and the static create both build a new adapter on every call, so
 * nothing is cached.
 */
package app.di3;

import si.garratia.impactwrap.common.retrofit.moshi.adapters.InstantJsonAdapter;

import dagger.internal.Factory;

public final class InstantAdapterProvider implements Factory {
    public static final InstantAdapterProvider INSTANCE = new InstantAdapterProvider();
    public static final InstantAdapterProvider getInstance() {
        return INSTANCE;
    }
    public static final InstantJsonAdapter create() {
        return new InstantJsonAdapter();
    }
    @Override
    public InstantJsonAdapter get() {
        return create();
    }

    private InstantAdapterProvider() {}
}
