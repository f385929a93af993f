/*
 * Dagger module supplying navigation scope configuration: ScopeConfig tells how to build a
 * FragmentScopeFactory for a scope, and MainScreenHolder names that factory class for the main
 * backstack.
 */
package app.home

import dagger.Module
import dagger.Provides
import com.zhuinden.simplestack.Backstack
import navigation.ScopeExitListener
import navigation.MainScreenHolder
import navigation.ScopeConfig

@Module
abstract class ScopeModule {

    companion object {
        @Provides
        fun createScopeSpec(): ScopeConfig {
            return ScopeConfig(
                listOf(ScopeExitListener::class.java),
                emptyList(),
                { scope: String, backstack: Backstack ->
                    // The scope's exit listener is looked up from the backstack by its class name
                    val listener: ScopeExitListener =
                        backstack.lookupFromScope(scope, ScopeExitListener::class.java.name)
                    FragmentScopeFactory(listener)
                }
            )
        }

        @Provides
        fun createBackstackSpec(): MainScreenHolder {
            return MainScreenHolder(FragmentScopeFactory::class.java)
        }
    }
}
