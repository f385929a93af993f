/*
 * Dagger factory whose get goes through the static createAdapter, so direct callers and Dagger
 * obtain adapter factories the same way.
 */
package si.garratia.impactwrap.common.retrofit.moshi.adapters;

import dagger.internal.Factory;

public final class SerializeNullsAdapterFactory implements Factory {
    private SerializeNullsAdapterFactory() {
    }

    public static final SerializeNullsAdapterFactory getInstance() {
        return instance;
    }

    public static final SerializeNulls.SerializeNullsAdapterFactory createAdapter() {
        return new SerializeNulls.SerializeNullsAdapterFactory();
    }

    @Override
    public SerializeNulls.SerializeNullsAdapterFactory get() {
        // Returns a fresh SerializeNulls.SerializeNullsAdapterFactory on each call; only this factory is a
        // single shared instance.
        return createAdapter();
    }

    /**
     * Created when the class loads; the private constructor keeps this the only instance of the
     * factory.
     */
    public static final SerializeNullsAdapterFactory instance = new SerializeNullsAdapterFactory();
}
