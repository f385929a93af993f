/*
 * Reads the expiry as a primitive long from PreferenceSource.expiry on each get() and then
 * autoboxes it to Long; a primitive cannot be null, so no null check is needed.
 */
package app.di;

import dagger.internal.Factory;

public final class ExpiryFactory implements Factory<Long> {
    private final PreferenceSource source;

    public ExpiryFactory(PreferenceSource source) {
        this.source = source;
    }

    @Override
    public Long get() {
        long expiry = proxyProvideExpiry(this.source);
        return expiry;
    }

    public static ExpiryFactory create(PreferenceSource source) {
        return new ExpiryFactory(source);
    }

    public static long proxyProvideExpiry(PreferenceSource source) {
        return source.expiry();
    }
}
