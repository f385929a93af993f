/*
 * Dagger factory that returns ScopeModule.createScopeSpec, throwing with a message if it yields
 * null.
 */
package app.home

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.ScopeConfig

object ScopeProvider : Factory<ScopeConfig> {
    @JvmStatic
    fun provideScope(): ScopeConfig {
        return Preconditions.checkNotNull(
            ScopeModule.createScopeSpec(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    /**
     * Builds a new ScopeConfig on every call.
     */
    override fun get(): ScopeConfig = provideScope()
}
