/*
 * Supplies the user id String from PreferenceSource.userId and queries the source on every get()
 * instead of once at construction. A null id throws NullPointerException through
 * checkNotNullFromProvides.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserIdFactory implements Factory<String> {
    private final PreferenceSource source;

    public UserIdFactory(PreferenceSource source) {
        this.source = source;
    }

    @Override
    public String get() {
        String userId = proxyProvideUserId(this.source);
        return userId;
    }

    public static UserIdFactory create(PreferenceSource source) {
        return new UserIdFactory(source);
    }

    public static String proxyProvideUserId(PreferenceSource source) {
        return (String)Preconditions.checkNotNullFromProvides(source.userId());
    }
}
