/*
 * Dagger module for coroutine scopes and the dispatcher provider, plus a ResourceController built
 * from them.
 */
package app.di

import app.common.ResourceController
import app.errors.ErrorHandler
import dagger.Module
import dagger.Provides
import dispatch.core.DefaultCoroutineScope
import dispatch.core.DefaultDispatcherProvider
import dispatch.core.DispatcherProvider
import dispatch.core.MainCoroutineScope

/**
 * The coroutine side of the graph. Every scope it gives is new, with its own job, so cancelling
 * one consumer's scope leaves the others running; all take their dispatchers from the app-wide
 * dispatcher provider.
 */
@Module
class DispatchModule {
    @Provides
    fun dispatchCore(): DefaultCoroutineScope = DefaultCoroutineScope()

    @Provides
    fun dispatchGateway(): DispatcherProvider = DefaultDispatcherProvider.get()

    @Provides
    fun dispatchHandler(): MainCoroutineScope = MainCoroutineScope()

    /** Runs a screen's resource jobs on the main scope and reports their failures to the handler. */
    @Provides
    fun resourceController(handler: MainCoroutineScope, errorHandler: ErrorHandler): ResourceController =
        ResourceController(handler, errorHandler)
}
