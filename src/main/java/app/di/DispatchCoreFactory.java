/*
 * Supplies the DefaultCoroutineScope from DispatchModule.dispatchCore, which takes no inputs, so
 * get() needs only the stored module. The module is called again on each get(), and a null scope
 * throws NullPointerException through checkNotNullFromProvides.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dispatch.core.DefaultCoroutineScope;

public final class DispatchCoreFactory implements Factory<DefaultCoroutineScope> {
    private final DispatchModule module;

    public DispatchCoreFactory(DispatchModule module) {
        this.module = module;
    }

    @Override
    public DefaultCoroutineScope get() {
        return proxyProvideDispatchCore(this.module);
    }

    public static DispatchCoreFactory create(DispatchModule module) {
        return new DispatchCoreFactory(module);
    }

    public static DefaultCoroutineScope proxyProvideDispatchCore(DispatchModule module) {
        return (DefaultCoroutineScope)Preconditions.checkNotNullFromProvides(module.dispatchCore());
    }
}
