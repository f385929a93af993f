/*
 * Each get() calls DispatchModule.dispatchGateway afresh through the static proxy, which needs no
 * provider arguments because the module method takes none. A rejected null surfaces as a
 * NullPointerException from checkNotNullFromProvides, and create() only wraps the constructor.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dispatch.core.DispatcherProvider;

/**
 * Supplies the DispatcherProvider from the dispatch module, and a null result is rejected.
 */
public final class DispatchGatewayFactory implements Factory<DispatcherProvider> {
    private final DispatchModule module;

    public DispatchGatewayFactory(DispatchModule module) {
        this.module = module;
    }

    @Override
    public DispatcherProvider get() {
        return proxyProvideDispatchGateway(this.module);
    }

    public static DispatchGatewayFactory create(DispatchModule module) {
        return new DispatchGatewayFactory(module);
    }

    public static DispatcherProvider proxyProvideDispatchGateway(DispatchModule module) {
        return (DispatcherProvider)Preconditions.checkNotNullFromProvides(module.dispatchGateway());
    }
}
