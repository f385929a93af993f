/*
 * Exposes the achievements list route as a factory whose get delegates to the static provideRoute
 * method.
 */
package achievements3

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.MainScreenHolder

object AchievementsListRouteProvider : Factory<MainScreenHolder> {

    override fun get() = provideRoute()

    @JvmStatic
    fun provideRoute(): MainScreenHolder {
        // Throws with this message if route ever returns null.
        return Preconditions.checkNotNull(
            AchievementsListModule.route(),
            "Cannot return null from a non-@Nullable @Provides method",
        )
    }
}
