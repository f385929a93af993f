/*
 * Dagger factory for TimeProvider. Each get asks SystemServices.timeProvider anew, so whether the
 * clock is shared depends on that module.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.datetime.TimeProvider;

/**
 * Supplies the device clock from SystemServices, and a null result is rejected.
 */
public final class ProvideClockFactory implements Factory<TimeProvider> {
    private final SystemServices module;

    public ProvideClockFactory(SystemServices module) {
        this.module = module;
    }

    @Override
    public TimeProvider get() {
        return provideClock(this.module);
    }

    public static ProvideClockFactory create(SystemServices module) {
        return new ProvideClockFactory(module);
    }

    public static TimeProvider provideClock(SystemServices module) {
        // A null from the module fails here with NullPointerException.
        return (TimeProvider)Preconditions.checkNotNullFromProvides(module.timeProvider());
    }
}
