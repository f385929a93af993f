/*
 * Singleton Dagger factory: create() returns the shared INSTANCE, and get() makes a new adapter
 * factory on every call.
 */
package app.network.adapters;

import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectIdAdapterFactory;

import dagger.internal.Factory;

/**
 * Shared stateless provider of one entry of the Moshi adapter set; every get call returns a new
 * ObjectIdAdapterFactory (lists marked @ObjectId leave out repeated ids).
 */
public final class CacheInterceptor implements Factory<ObjectIdAdapterFactory> {
    private static final CacheInterceptor INSTANCE = new CacheInterceptor();

    public static CacheInterceptor create() {
        return INSTANCE;
    }

    @Override
    public ObjectIdAdapterFactory get() {
        return new ObjectIdAdapterFactory();
    }

    /**
     * Private, so the static INSTANCE stays the only one; it keeps no state.
     */
    private CacheInterceptor() {}
}
