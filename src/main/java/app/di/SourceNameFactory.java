/*
 * Supplies the source name String from PreferenceSource.sourceName on every get(), with no caching
 * in this class. If the source returns null, checkNotNullFromProvides throws NullPointerException
 * instead of letting null through.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SourceNameFactory implements Factory<String> {
    private final PreferenceSource source;

    public SourceNameFactory(PreferenceSource source) {
        this.source = source;
    }

    @Override
    public String get() {
        String sourceName = proxyProvideSourceName(this.source);
        return sourceName;
    }

    public static SourceNameFactory create(PreferenceSource source) {
        return new SourceNameFactory(source);
    }

    public static String proxyProvideSourceName(PreferenceSource source) {
        return (String)Preconditions.checkNotNullFromProvides(source.sourceName());
    }
}
