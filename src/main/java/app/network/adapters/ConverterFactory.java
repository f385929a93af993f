/*
 * Dagger factory held as one static instance; each get() builds a separate SegmentAdapterFactory.
 */
package app.network.adapters;

import app.workout.json.SegmentAdapterFactory;

import dagger.internal.Factory;

/**
 * Shared stateless provider of one entry of the Moshi adapter set; every get call returns a new
 * SegmentAdapterFactory (workout template segments).
 */
public final class ConverterFactory implements Factory<SegmentAdapterFactory> {
    private static final ConverterFactory INSTANCE = new ConverterFactory();

    public static ConverterFactory create() {
        return INSTANCE;
    }

    @Override
    public SegmentAdapterFactory get() {
        return new SegmentAdapterFactory();
    }

    /**
     * The private constructor leaves INSTANCE as the only object.
     */
    private ConverterFactory() {}
}
