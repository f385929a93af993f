/*
 * Returns SystemServices.timeProvider(), which with the shown module is the DeviceClock object, so
 * every get() yields that same instance. No provider inputs are needed: only the module decides
 * the clock, and overriding timeProvider in a subclass changes it.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.datetime.TimeProvider;

/**
 * Supplies the TimeProvider that journals and FIT files stamp their records with, from SystemServices; a null result is rejected.
 */
public final class ProvideSettingsFactory implements Factory<TimeProvider> {
    private final SystemServices module;

    public ProvideSettingsFactory(SystemServices module) {
        this.module = module;
    }

    @Override
    public TimeProvider get() {
        return provideSettings(this.module);
    }

    public static ProvideSettingsFactory create(SystemServices module) {
        return new ProvideSettingsFactory(module);
    }

    public static TimeProvider provideSettings(SystemServices module) {
        return (TimeProvider)Preconditions.checkNotNullFromProvides(module.timeProvider());
    }
}
