/*
 * Supplies the achievements list ScopeConfig as a static provider method. It passes the unresolved
 * providers through to AchievementsListModule.create, so Navigator and Analytics are fetched only
 * when the screen factory runs.
 */
package achievements3

import app.analytics.Analytics
import app.navigation.Navigator
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import navigation.ScopeConfig

abstract class AchievementsListViewModelModule : Factory<ScopeConfig> {

    companion object {

        @JvmStatic
        fun provideViewModel(
            navigatorProvider: Provider<Navigator>,
            analyticsProvider: Provider<Analytics>,
        ): ScopeConfig {
            // Throws with this message if create returns null.
            return Preconditions.checkNotNull(
                AchievementsListModule.create(navigatorProvider, analyticsProvider),
                "Cannot return null from a non-@Nullable @Provides method",
            )
        }
    }
}
