package app.home.feed

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.ScopeConfig

/**
 * Exposes the ScopeConfig binding from PackModule as a Dagger Factory; get and the static
 * provideScopeKey both return that config after a non-null check.
 */
object PackScopeKeyProvider : Factory<ScopeConfig>  {

    override fun get(): ScopeConfig {
        return provideScopeKey()
    }

    @JvmStatic
    fun provideScopeKey(): ScopeConfig {
        return Preconditions.checkNotNull(
            PackModule.provideScopeKey(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
