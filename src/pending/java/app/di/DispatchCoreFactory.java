package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dispatch.core.DispatchCore;

/**
 * Supplies DispatchCore from the dispatch module, and a null result is rejected.
 */
public final class DispatchCoreFactory implements Factory<DispatchCore> {
    private final DispatchModule module;

    public DispatchCoreFactory(DispatchModule module) {
        this.module = module;
    }

    @Override
    public DispatchCore get() {
        return proxyProvideDispatchCore(this.module);
    }

    public static DispatchCoreFactory create(DispatchModule module) {
        return new DispatchCoreFactory(module);
    }

    public static DispatchCore proxyProvideDispatchCore(DispatchModule module) {
        return (DispatchCore)Preconditions.checkNotNullFromProvides(module.dispatchCore());
    }
}
