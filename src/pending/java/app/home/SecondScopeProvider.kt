package app.home

import inject.Provider
import inject.ProvidesChecks
import navigation.MainScreenHolder

internal object SecondScopeProvider :
    Provider<MainScreenHolder> {

    @JvmStatic
    fun provideMainScreenHolder(): MainScreenHolder {
        // Fails fast with this message if the holder is null instead of returning it.
        return ProvidesChecks.checkNotNull(ScopeProviders.provideMeScope(), "Cannot return null from a non-@Nullable @Provides method")
    }

    override fun get(): MainScreenHolder {
        return provideMainScreenHolder()
    }
}
