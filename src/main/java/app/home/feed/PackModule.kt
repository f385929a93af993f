/*
 * Registers the pack screen with navigation through two set bindings. The ScopeConfig requires a
 * ScopeExitListener and builds PackScreenFactory from the listener looked up in the backstack
 * scope. The MainScreenHolder names the PackScreenFactory class.
 */
package app.home.feed

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import navigation.ScopeExitListener
import navigation.MainScreenHolder
import navigation.ScopeConfig

@Module
abstract class PackModule {

    @Module
    companion object {
        @Provides
        @IntoSet
        fun provideScopeKey(): ScopeConfig = ScopeConfig(
            listOf(ScopeExitListener::class.java),
            emptyList()
        ) { scope, backstack ->
            PackScreenFactory(
                backstack.lookupFromScope(
                    scope,
                    ScopeExitListener::class.java.name
                )
            )
        }

        @Provides
        @IntoSet
        fun provideFragmentFactory(): MainScreenHolder =
            MainScreenHolder(PackScreenFactory::class.java)
    }
}
