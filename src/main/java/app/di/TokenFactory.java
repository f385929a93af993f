/*
 * Supplies the token String by calling PreferenceSource.token on each get(), so the result is
 * whatever the source returns at that moment. A null token throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenFactory implements Factory<String> {
    private final PreferenceSource source;

    public TokenFactory(PreferenceSource source) {
        this.source = source;
    }

    @Override
    public String get() {
        String token = proxyProvideToken(this.source);
        return token;
    }

    public static TokenFactory create(PreferenceSource source) {
        return new TokenFactory(source);
    }

    public static String proxyProvideToken(PreferenceSource source) {
        return (String)Preconditions.checkNotNullFromProvides(source.token());
    }
}
