/*
 * Hands out the String from PreferenceSource.size() on every get(), without caching; the static
 * proxyProvideSize lets callers skip the factory.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the deep-link base (host and path) from PreferenceSource, and a null result is rejected.
 */
public final class SizeFactory implements Factory<String> {
    private final PreferenceSource module;

    public SizeFactory(PreferenceSource module) {
        this.module = module;
    }

    @Override
    public String get() {
        return proxyProvideSize(this.module);
    }

    public static SizeFactory create(PreferenceSource module) {
        return new SizeFactory(module);
    }

    public static String proxyProvideSize(PreferenceSource module) {
        // A null value from the module throws NullPointerException rather than being injected.
        return (String)Preconditions.checkNotNullFromProvides(module.size());
    }
}
