/*
 * Supplies a Tracker that SystemServices.tracker builds from a Context taken from contextProvider
 * on each get(). Nothing is cached in this class, so each repeated get() call repeats both the
 * provider lookup and the module call.
 */
package app.di;

import android.content.Context;

import app.tracking.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerFactory implements Factory<Tracker> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public TrackerFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Tracker get() {
        return proxyProvideTracker(this.module, (Context)this.contextProvider.get());
    }

    public static TrackerFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new TrackerFactory(module, contextProvider);
    }

    /**
     * A null from the module fails here with NullPointerException.
     */
    public static Tracker proxyProvideTracker(SystemServices module, Context context) {
        return (Tracker) Preconditions.checkNotNullFromProvides(module.tracker(context));
    }
}
