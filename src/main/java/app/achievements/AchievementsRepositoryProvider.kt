/*
 * Hands out AchievementsRepository instances for dependency injection. Each get() reads the
 * context and API providers at call time and builds a fresh repository through newInstance. create
 * only wraps the three providers and reads none of them.
 */
package app.achievements

import android.content.Context
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Dagger-style factory: builds a new AchievementsRepository on each get().
 */
class AchievementsRepositoryProvider(
    private val context: Provider<Context>,
    private val moshi: Provider<Moshi>,
    private val achievementsApi: Provider<AchievementsApi>
) : Factory<AchievementsRepository> {

    /**
     * Moshi goes in as its provider rather than a value, so the repository reads it only when it
     * asks for it.
     */
    override fun get(): AchievementsRepository =
        newInstance(context.get(), moshi, achievementsApi.get())

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            moshi: Provider<Moshi>,
            achievementsApi: Provider<AchievementsApi>
        ): AchievementsRepositoryProvider = AchievementsRepositoryProvider(context, moshi, achievementsApi)

        @JvmStatic
        fun newInstance(context: Context, moshi: Provider<Moshi>, achievementsApi: AchievementsApi) =
            AchievementsRepository(context, moshi, achievementsApi)
    }
}
