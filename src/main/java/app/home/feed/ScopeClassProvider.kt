/*
 * Dagger factory for MainScreenHolder. Each get calls ScopeModule.scopeClass, and
 * Preconditions.checkNotNull throws with the given message if that returns null.
 */
package app.home.feed

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.MainScreenHolder

object ScopeClassProvider : Factory<MainScreenHolder> {
    @JvmStatic
    fun provideScopeClass(): MainScreenHolder {
        return Preconditions.checkNotNull(
            ScopeModule.scopeClass(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    override fun get(): MainScreenHolder {
        return provideScopeClass()
    }
}
