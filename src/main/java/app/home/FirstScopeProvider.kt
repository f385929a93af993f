/*
 * Supplies the root ScopeConfig from ScopeProviders through a static call, and also through
 * Provider.get, which delegates to that call.
 */
package app.home

import javax.inject.Provider
import dagger.internal.Preconditions
import navigation.ScopeConfig

internal object FirstScopeProvider : Provider<ScopeConfig> {

    @JvmStatic
    fun provideScopeConfig(): ScopeConfig {
        return Preconditions.checkNotNull(ScopeProviders.provideRootScope(), "Cannot return null from a non-@Nullable @Provides method")
    }

    override fun get(): ScopeConfig {
        return provideScopeConfig()
    }
}
