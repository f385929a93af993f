package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dispatch.core.DispatchGateway;

/**
 * Supplies DispatchGateway from the dispatch module, and a null result is rejected.
 */
public final class DispatchGatewayFactory implements Factory<DispatchGateway> {
    private final DispatchModule module;

    public DispatchGatewayFactory(DispatchModule module) {
        this.module = module;
    }

    @Override
    public DispatchGateway get() {
        return proxyProvideDispatchGateway(this.module);
    }

    public static DispatchGatewayFactory create(DispatchModule module) {
        return new DispatchGatewayFactory(module);
    }

    public static DispatchGateway proxyProvideDispatchGateway(DispatchModule module) {
        return (DispatchGateway)Preconditions.checkNotNullFromProvides(module.dispatchGateway());
    }
}
