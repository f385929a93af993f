package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dispatch.core.DispatchHandler;

/**
 * Supplies DispatchHandler from the dispatch module, and a null result is rejected.
 */
public final class DispatchHandlerFactory implements Factory<DispatchHandler> {
    private final DispatchModule module;

    public DispatchHandlerFactory(DispatchModule module) {
        this.module = module;
    }

    @Override
    public DispatchHandler get() {
        return proxyProvideDispatchHandler(this.module);
    }

    public static DispatchHandlerFactory create(DispatchModule module) {
        return new DispatchHandlerFactory(module);
    }

    public static DispatchHandler proxyProvideDispatchHandler(DispatchModule module) {
        return (DispatchHandler)Preconditions.checkNotNullFromProvides(module.dispatchHandler());
    }
}
