/*
 * Hands out the String from PreferenceSource.sourceId() on every get(), without caching; the
 * static proxyProvideSourceId lets callers skip the factory.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the proxy endpoint from PreferenceSource, and a null result is rejected.
 */
public final class SourceIdFactory implements Factory<String> {
    private final PreferenceSource module;

    public SourceIdFactory(PreferenceSource module) {
        this.module = module;
    }

    @Override
    public String get() {
        return proxyProvideSourceId(this.module);
    }

    public static SourceIdFactory create(PreferenceSource module) {
        return new SourceIdFactory(module);
    }

    public static String proxyProvideSourceId(PreferenceSource module) {
        // A null value from the module throws NullPointerException rather than being injected.
        return (String)Preconditions.checkNotNullFromProvides(module.sourceId());
    }
}
