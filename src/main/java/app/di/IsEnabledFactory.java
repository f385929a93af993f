/*
 * Supplies PreferenceSource.isEnabled boxed as a Boolean. The primitive is read on every get(),
 * and because it is a primitive it needs no null check before boxing.
 */
package app.di;

import dagger.internal.Factory;

public final class IsEnabledFactory implements Factory<Boolean> {
    private final PreferenceSource source;

    public IsEnabledFactory(PreferenceSource source) {
        this.source = source;
    }

    @Override
    public Boolean get() {
        boolean enabled = proxyProvideIsEnabled(this.source);
        return enabled;
    }

    public static IsEnabledFactory create(PreferenceSource source) {
        return new IsEnabledFactory(source);
    }

    public static boolean proxyProvideIsEnabled(PreferenceSource source) {
        return source.isEnabled();
    }
}
