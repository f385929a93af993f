/*
 * Supplies a ResourceController that DispatchModule.resourceController builds from a
 * MainCoroutineScope and an ErrorHandler, each fetched from its provider on every get(). The
 * factory stores only the module and the two providers, so every call resolves both inputs again
 * and reruns the module method.
 */
package app.di;

import app.common.ResourceController;
import app.errors.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dispatch.core.MainCoroutineScope;

import javax.inject.Provider;

public final class SessionHandlerFactory implements Factory<ResourceController> {
    private final DispatchModule module;
    private final Provider<MainCoroutineScope> handlerProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;

    public SessionHandlerFactory(DispatchModule module, Provider<MainCoroutineScope> handlerProvider, Provider<ErrorHandler> errorHandlerProvider) {
        this.module = module;
        this.handlerProvider = handlerProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public ResourceController get() {
        // Arguments are evaluated left to right: handlerProvider is resolved before
        // errorHandlerProvider, and a throw from it stops the second lookup.
        return proxyProvideSessionHandler(this.module, (MainCoroutineScope)this.handlerProvider.get(), (ErrorHandler)this.errorHandlerProvider.get());
    }

    public static SessionHandlerFactory create(DispatchModule module, Provider<MainCoroutineScope> handlerProvider, Provider<ErrorHandler> errorHandlerProvider) {
        return new SessionHandlerFactory(module, handlerProvider, errorHandlerProvider);
    }

    /**
     * A null controller throws NullPointerException.
     */
    public static ResourceController proxyProvideSessionHandler(DispatchModule module, MainCoroutineScope handler, ErrorHandler errorHandler) {
        return (ResourceController)Preconditions.checkNotNullFromProvides(module.resourceController(handler, errorHandler));
    }
}
