/*
 * Supplies the locale String from PreferenceSource.locale, which needs a Context that get() takes
 * from contextProvider each time. The source is queried fresh on each call, and a null String
 * throws NullPointerException instead of reaching the caller.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocaleFactory implements Factory<String> {
    private final PreferenceSource source;
    private final Provider<Context> contextProvider;

    public LocaleFactory(PreferenceSource source, Provider<Context> contextProvider) {
        this.source = source;
        this.contextProvider = contextProvider;
    }

    @Override
    public String get() {
        return proxyProvideLocale(this.source, (Context)this.contextProvider.get());
    }

    public static LocaleFactory create(PreferenceSource source, Provider<Context> contextProvider) {
        return new LocaleFactory(source, contextProvider);
    }

    /**
     * Usable without an instance when the source and the context are already at hand.
     */
    public static String proxyProvideLocale(PreferenceSource source, Context context) {
        return (String)Preconditions.checkNotNullFromProvides(source.locale(context));
    }
}
