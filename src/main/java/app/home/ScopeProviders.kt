/*
 * Builds the root navigation scope and the main screen holder that the two Provider objects
 * return. The root scope registers ScopeExitListener as its only scope class and has no services.
 * Its factory lambda takes a scope name and a backstack, looks the listener up in that scope, and
 * builds the fragment factory from it.
 */
package app.home

import com.zhuinden.simplestack.Backstack
import navigation.MainScreenHolder
import navigation.ScopeConfig
import navigation.ScopeExitListener
import si.garratia.impactwrap.oneplatform.ui.main.me.MeFragmentFactory2 as MeFragmentFactory

internal abstract class ScopeProviders {

    companion object {
        fun provideRootScope(): ScopeConfig {
            val scopes = listOf(ScopeExitListener::class.java)
            val services = emptyList<ScopeConfig>()
            val fragmentFactory = { scopeName: String, backStack: Backstack ->
                val scopeExitListener = backStack.lookupFromScope<ScopeExitListener>(scopeName, ScopeExitListener::class.java.name)
                MeFragmentFactory(scopeExitListener)
            }
            return ScopeConfig(scopes, services, fragmentFactory)
        }

        fun provideMeScope(): MainScreenHolder {
            return MainScreenHolder(MeFragmentFactory::class.java)
        }
    }
}
