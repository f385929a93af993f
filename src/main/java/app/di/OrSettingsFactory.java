/*
 * Supplies the TimeProvider2 from SystemServices.timeProvider2, a module call with no arguments,
 * so no providers are stored. The call is repeated on each get(), and a null result throws
 * NullPointerException from checkNotNullFromProvides.
 */
package app.di;

import app.datetime.TimeProvider2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrSettingsFactory implements Factory<TimeProvider2> {
    private final SystemServices module;

    public OrSettingsFactory(SystemServices module) {
        this.module = module;
    }

    @Override
    public TimeProvider2 get() {
        return proxyProvideOrSettings(this.module);
    }

    public static OrSettingsFactory create(SystemServices module) {
        return new OrSettingsFactory(module);
    }

    public static TimeProvider2 proxyProvideOrSettings(SystemServices module) {
        return (TimeProvider2) Preconditions.checkNotNullFromProvides(module.timeProvider2());
    }
}
