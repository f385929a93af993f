/*
 * Supplies a TrackerGroup from SystemServices.trackerGroup, passing the Context that
 * contextProvider returns at each get(). Its shape matches TrackerFactory and differs only in the
 * module method and the result type.
 */
package app.di;

import android.content.Context;

import app.tracking.TrackerGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerGroupFactory implements Factory<TrackerGroup> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public TrackerGroupFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public TrackerGroup get() {
        return proxyProvideTrackerGroup(this.module, (Context)this.contextProvider.get());
    }

    public static TrackerGroupFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new TrackerGroupFactory(module, contextProvider);
    }

    /**
     * checkNotNullFromProvides converts a null TrackerGroup into a NullPointerException, so get()
     * never returns null.
     */
    public static TrackerGroup proxyProvideTrackerGroup(SystemServices module, Context context) {
        return (TrackerGroup) Preconditions.checkNotNullFromProvides(module.trackerGroup(context));
    }
}
