/*
 * Dagger factory for ScopeConfig. get delegates to provideScopeConfig, which calls
 * ScopeModule.scopeProvider each time and rejects a null result through
 * Preconditions.checkNotNull.
 */
package app.home.feed

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.ScopeConfig

object ScopeProvider : Factory<ScopeConfig> {
    @JvmStatic
    fun provideScopeConfig(): ScopeConfig {
        return Preconditions.checkNotNull(
            ScopeModule.scopeProvider(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    override fun get(): ScopeConfig {
        return provideScopeConfig()
    }
}
