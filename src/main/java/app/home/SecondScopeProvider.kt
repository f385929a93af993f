/*
 * Supplies the MainScreenHolder from ScopeProviders.provideMeScope, either through a static call
 * or through Provider.get; a null result throws NullPointerException with the given message.
 */
package app.home

import javax.inject.Provider
import dagger.internal.Preconditions
import navigation.MainScreenHolder

internal object SecondScopeProvider :
    Provider<MainScreenHolder> {

    @JvmStatic
    fun provideMainScreenHolder(): MainScreenHolder {
        return Preconditions.checkNotNull(ScopeProviders.provideMeScope(), "Cannot return null from a non-@Nullable @Provides method")
    }

    override fun get(): MainScreenHolder {
        return provideMainScreenHolder()
    }
}
