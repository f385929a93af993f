/*
 * Supplies PreferenceSource.hasSession as a Boolean. The primitive is read anew on each get() and
 * autoboxed, so the result is whatever the source reports at call time, not at construction.
 */
package app.di;

import dagger.internal.Factory;

public final class HasSessionFactory implements Factory<Boolean> {
    private final PreferenceSource source;

    public HasSessionFactory(PreferenceSource source) {
        this.source = source;
    }

    @Override
    public Boolean get() {
        boolean hasSession = proxyProvideHasSession(this.source);
        return hasSession;
    }

    public static HasSessionFactory create(PreferenceSource source) {
        return new HasSessionFactory(source);
    }

    public static boolean proxyProvideHasSession(PreferenceSource source) {
        return source.hasSession();
    }
}
