/*
 * Singleton Dagger factory: create() always returns the one shared instance, while get() builds a
 * new adapter factory on each call.
 */
package app.logging;

import si.garratia.impactwrap.common.retrofit.moshi.adapters.SkipBadObjectsAdapterFactory;

import dagger.internal.Factory;

/**
 * Shared stateless provider of one entry of the Moshi adapter set; every get call returns a new
 * SkipBadObjectsAdapterFactory (lists marked @SkipBadObjects leave out the elements that fail to parse).
 */
public final class LoggingInterceptor implements Factory<SkipBadObjectsAdapterFactory> {
    /**
     * Created when the class loads; it holds no state.
     */
    private static final LoggingInterceptor INSTANCE = new LoggingInterceptor();

    public static LoggingInterceptor create() {
        return INSTANCE;
    }

    @Override
    public SkipBadObjectsAdapterFactory get() {
        return new SkipBadObjectsAdapterFactory();
    }

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private LoggingInterceptor() {}
}
