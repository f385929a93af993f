/*
 * Supplies the TimeProvider from SystemServices.timeProvider, which takes no arguments, so this
 * factory stores only the module. Every get() repeats the module call and rejects null with
 * NullPointerException.
 */
package app.di;

import app.datetime.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrClientFactory implements Factory<TimeProvider> {
    private final SystemServices module;

    public OrClientFactory(SystemServices module) {
        this.module = module;
    }

    @Override
    public TimeProvider get() {
        return proxyProvideOrClient(this.module);
    }

    public static OrClientFactory create(SystemServices module) {
        return new OrClientFactory(module);
    }

    public static TimeProvider proxyProvideOrClient(SystemServices module) {
        return (TimeProvider)Preconditions.checkNotNullFromProvides(module.timeProvider());
    }
}
