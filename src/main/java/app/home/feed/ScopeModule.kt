/*
 * Dagger module for the feed scope. scopeProvider builds a ScopeConfig that lists
 * ScopeExitListener, an empty list and a reference to lookupFactory. scopeClass wraps
 * KeyedFragmentFactory's class in a MainScreenHolder.
 */
package app.home.feed

import dagger.Module
import dagger.Provides
import com.zhuinden.simplestack.Backstack
import navigation.MainScreenHolder
import navigation.ScopeConfig
import navigation.ScopeExitListener

@Module
internal abstract class ScopeModule {

    @Module
    companion object ScopeFactory {

        @Provides
        fun scopeProvider(): ScopeConfig {
            return ScopeConfig(
                listOf(ScopeExitListener::class.java),
                emptyList(),
                ::lookupFactory
            )
        }

        @Provides
        fun scopeClass(): MainScreenHolder {
            return MainScreenHolder(KeyedFragmentFactory::class.java)
        }

        /**
         * Expects the scope to hold a ScopeExitListener under that class's name; the unchecked
         * cast fails on any other type.
         */
        private fun lookupFactory(scope: String, backstack: Backstack): KeyedFragmentFactory {
            val scopeExitListener = backstack.lookupFromScope(
                scope,
                ScopeExitListener::class.java.name
            ) as ScopeExitListener
            return KeyedFragmentFactory(scopeExitListener)
        }

    }
}
