/*
 * Factory that builds a WorkoutsCacheRepository from injected providers. The context and service
 * are resolved on each get, while the Moshi provider is passed as is to the repository's cache.
 * Each get therefore creates a separate repository and a separate cache object.
 */
package app.workout

import android.content.Context
import javax.inject.Provider
import com.squareup.moshi.Moshi

class WorkoutsCacheRepositoryProvider(
    private val contextProvider: Provider<Context>,
    private val moshiProvider: Provider<Moshi>,
    private val workoutsFunctionsProvider: Provider<V2Service>
) : app.workout.Factory<WorkoutsCacheRepository> {
    /**
     * No instance is kept, so callers that need one shared repository must keep the result
     * themselves.
     */
    override fun get(): WorkoutsCacheRepository {
        return createRepository(
            contextProvider.get(),
            moshiProvider,
            workoutsFunctionsProvider.get(),
        )
    }

    companion object {
        /**
         * Static entry point that only stores the providers. Resolution is deferred to get.
         */
        @JvmStatic
        fun create(
            contextProvider: Provider<Context>,
            moshiProvider: Provider<Moshi>,
            workoutsFunctionsProvider: Provider<V2Service>,
        ): WorkoutsCacheRepositoryProvider {
            return WorkoutsCacheRepositoryProvider(
                contextProvider,
                moshiProvider,
                workoutsFunctionsProvider
            )
        }

        /**
         * Builds a repository directly from resolved values, bypassing the provider for the
         * context and service.
         */
        @JvmStatic
        fun createRepository(
            context: Context,
            moshiProvider: Provider<Moshi>,
            workoutsFunctions: V2Service,
        ): WorkoutsCacheRepository {
            return WorkoutsCacheRepository(
                context,
                moshiProvider,
                workoutsFunctions
            )
        }
    }
}
