/*
 * Dagger factory that builds the MainScreenHolder from ScopeModule.createBackstackSpec on each get
 * call.
 */
package app.home

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.MainScreenHolder

object BackstackProvider : Factory<MainScreenHolder> {
    @JvmStatic
    fun provideBackstackScope(): MainScreenHolder {
        // A null result throws with the given message instead of being returned.
        return Preconditions.checkNotNull(
            ScopeModule.createBackstackSpec(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    override fun get(): MainScreenHolder = provideBackstackScope()
}
