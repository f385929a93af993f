/*
 * Supplies the leaderboard's MainScreenHolder for injection through both the static provider and
 * Factory.get.
 */
package app.leaderboard

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.MainScreenHolder

object LeaderboardDescriptorModule : Factory<MainScreenHolder> {

    /**
     * checkNotNull throws with the given message if the module returns null.
     */
    @JvmStatic
    fun provideScreenDescriptor(): MainScreenHolder = Preconditions.checkNotNull(
        LeaderboardModule.createScreenDescriptor(),
        "Cannot return null from a non-@Nullable @Provides method"
    )

    override fun get() = provideScreenDescriptor()
}
