package app.home

import backstack.BackStack
import navigation.MainScreenHolder
import navigation.ScopeConfig
import scopes.ScopeExitListener
import si.garratia.impactwrap.oneplatform.ui.main.me.MeFragmentFactory
import utils.CollectionUtils

internal abstract class ScopeProviders {

    companion object {
        fun provideRootScope(): ScopeConfig {
            val scopes = CollectionUtils.classList(ScopeExitListener::class.java)
            val services = CollectionUtils.defaultServices()
            // The listener is looked up per scope name at creation time, so each fragment factory
            // gets the exit listener bound to its own scope.
            val fragmentFactory = { scopeName: String, backStack: BackStack ->
                val scopeExitListener = backStack.lookupFromScope<ScopeExitListener>(scopeName, ScopeExitListener::class.java.name)
                MeFragmentFactory(scopeExitListener)
            }
            return ScopeConfig(scopes, services, fragmentFactory)
        }

        /**
         * Holds only the factory class; the instance is built elsewhere.
         */
        fun provideMeScope(): MainScreenHolder {
            return MainScreenHolder(MeFragmentFactory::class.java)
        }
    }
}
