/*
 * Supplies the refresh token String from PreferenceSource.refreshToken and reads it anew on each
 * get(), so the result is whatever the source returns at call time. A null token throws
 * NullPointerException instead of being injected.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RefreshTokenFactory implements Factory<String> {
    private final PreferenceSource source;

    public RefreshTokenFactory(PreferenceSource source) {
        this.source = source;
    }

    @Override
    public String get() {
        String refreshToken = proxyProvideRefreshToken(this.source);
        return refreshToken;
    }

    public static RefreshTokenFactory create(PreferenceSource source) {
        return new RefreshTokenFactory(source);
    }

    public static String proxyProvideRefreshToken(PreferenceSource source) {
        return (String)Preconditions.checkNotNullFromProvides(source.refreshToken());
    }
}
