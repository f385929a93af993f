/*
 * Supplies the MainCoroutineScope that DispatchModule.dispatchHandler returns, and calls it anew
 * on every get() with no argument beyond the stored module. A null scope raises
 * NullPointerException through checkNotNullFromProvides. SessionHandlerFactory takes a Provider of
 * this same type.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dispatch.core.MainCoroutineScope;

public final class DispatchHandlerFactory implements Factory<MainCoroutineScope> {
    private final DispatchModule module;

    public DispatchHandlerFactory(DispatchModule module) {
        this.module = module;
    }

    @Override
    public MainCoroutineScope get() {
        return proxyProvideDispatchHandler(this.module);
    }

    public static DispatchHandlerFactory create(DispatchModule module) {
        return new DispatchHandlerFactory(module);
    }

    public static MainCoroutineScope proxyProvideDispatchHandler(DispatchModule module) {
        return (MainCoroutineScope)Preconditions.checkNotNullFromProvides(module.dispatchHandler());
    }
}
