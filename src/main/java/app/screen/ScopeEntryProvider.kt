/*
 * Supplies a ScopeConfig from ScreenModule.provideScreenScope through get, and fails with the
 * given message when that value is null.
 */
package app.screen

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.ScopeConfig

object ScopeEntryProvider : Factory<ScopeConfig> {

    override fun get(): ScopeConfig = provideScreenScope()

    @JvmStatic
    fun provideScreenScope(): ScopeConfig =
        Preconditions.checkNotNull(
            ScreenModule.provideScreenScope(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
}
