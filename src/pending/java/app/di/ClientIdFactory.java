/*
 * Supplies the client id String from PreferenceSource.clientId and calls the source again on every
 * get(), so nothing is held between calls. A null id throws NullPointerException instead of being
 * injected.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientIdFactory implements Factory<String> {
    private final PreferenceSource source;

    public ClientIdFactory(PreferenceSource source) {
        this.source = source;
    }

    @Override
    public String get() {
        String clientId = proxyProvideClientId(this.source);
        return clientId;
    }

    public static ClientIdFactory create(PreferenceSource source) {
        return new ClientIdFactory(source);
    }

    public static String proxyProvideClientId(PreferenceSource source) {
        return (String)Preconditions.checkNotNullFromProvides(source.clientId());
    }
}
