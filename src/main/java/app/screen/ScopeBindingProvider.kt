/*
 * Supplies a MainScreenHolder by delegating get to ScreenModule.provideFragmentScope; checkNotNull
 * throws with the given message if that returns null.
 */
package app.screen

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.MainScreenHolder

object ScopeBindingProvider : Factory<MainScreenHolder> {

    override fun get(): MainScreenHolder = provideFragmentScope()

    @JvmStatic
    fun provideFragmentScope(): MainScreenHolder =
        Preconditions.checkNotNull(
            ScreenModule.provideFragmentScope(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
}
