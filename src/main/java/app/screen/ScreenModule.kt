/*
 * Provides the screen scope configuration and a MainScreenHolder. The configuration's factory
 * lambda builds a FragmentCreator for a given scope and backstack, and the holder names
 * FragmentCreator's class.
 */
package app.screen

import navigation.MainScreenHolder
import navigation.ScopeConfig
import navigation.ScopeExitListener

abstract class ScreenModule {

    companion object {

        fun provideScreenScope(): ScopeConfig {
            // The creator gets the scope's exit listener from the backstack.
            return ScopeConfig(
                listOf(ScopeExitListener::class.java),
                emptyList(),
                { scope, backstack -> FragmentCreator(backstack.lookupFromScope(scope, ScopeExitListener::class.java.name)) }
            )
        }

        fun provideFragmentScope(): MainScreenHolder {
            // Passes the class object, not an instance.
            return MainScreenHolder(FragmentCreator::class.java)
        }
    }
}
