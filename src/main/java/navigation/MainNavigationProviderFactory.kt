/*
 * Builds MainNavigationProvider instances through Dagger's Factory interface. Each get() call
 * pulls a ConditionalNavigationHandler from the injected Provider and passes it to createProvider,
 * so every call returns a new MainNavigationProvider. create wraps a Provider in this factory, and
 * createProvider builds directly from a handler that is already resolved.
 */
package navigation

import handlers.ConditionalNavigationHandler

class MainNavigationProviderFactory(
    private val mainConditionalNavigationHandler: javax.inject.Provider<ConditionalNavigationHandler>
) : dagger.internal.Factory<MainNavigationProvider> {

    override fun get(): MainNavigationProvider {
      return createProvider(
          mainConditionalNavigationHandler.get()
      )
    }

    companion object {
        @JvmStatic
        fun create(mainConditionalNavigationHandler: javax.inject.Provider<ConditionalNavigationHandler>): MainNavigationProviderFactory {
            return MainNavigationProviderFactory(mainConditionalNavigationHandler)
        }

        fun createProvider(mainConditionalNavigationHandler: ConditionalNavigationHandler): MainNavigationProvider {
            return MainNavigationProvider(mainConditionalNavigationHandler)
        }

    }
}
