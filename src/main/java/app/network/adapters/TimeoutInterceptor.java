/*
 * Dagger factory kept as a single static instance; each get() creates a new
 * DoubleListAdapterFactory.
 */
package app.network.adapters;

import app.workout.json.DoubleListAdapterFactory;

import dagger.internal.Factory;

/**
 * Shared stateless provider of one entry of the Moshi adapter set; every get call returns a new
 * DoubleListAdapterFactory (empty lists of doubles read as null).
 */
public final class TimeoutInterceptor implements Factory<DoubleListAdapterFactory> {
    private static final TimeoutInterceptor INSTANCE = new TimeoutInterceptor();

    public static TimeoutInterceptor create() {
        return INSTANCE;
    }

    @Override
    public DoubleListAdapterFactory get() {
        return new DoubleListAdapterFactory();
    }

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private TimeoutInterceptor() {}
}
