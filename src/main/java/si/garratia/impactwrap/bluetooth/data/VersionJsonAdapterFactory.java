/*
 * Dagger factory that supplies Version.JsonAdapter objects through one shared factory instance.
 */
package si.garratia.impactwrap.bluetooth.data;

import dagger.internal.Factory;

public final class VersionJsonAdapterFactory implements Factory {
    private VersionJsonAdapterFactory() {
    }

    public static final VersionJsonAdapterFactory getInstance() {
        return instance;
    }

    public static final Version.JsonAdapter createAdapter() {
        return new Version.JsonAdapter();
    }

    @Override
    public Version.JsonAdapter get() {
        // Builds a new adapter on every call; only the factory itself is shared, held in the
        // static instance.
        return createAdapter();
    }

    public static final VersionJsonAdapterFactory instance = new VersionJsonAdapterFactory();
}
