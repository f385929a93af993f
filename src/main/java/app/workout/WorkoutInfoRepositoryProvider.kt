/*
 * Factory that builds a WorkoutInfoRepository from injected providers. The context and service are
 * resolved on every get, so each call returns a new repository. The Moshi provider is passed
 * through unresolved, and the repository's cache decides when to obtain it.
 */
package app.workout

import android.content.Context
import javax.inject.Provider
import com.squareup.moshi.Moshi

class WorkoutInfoRepositoryProvider(
    private val contextProvider: Provider<Context>,
    private val functionsProvider: Provider<V2Service>,
    private val moshiProvider: Provider<Moshi>,
) : app.workout.Factory<WorkoutInfoRepository> {
    /**
     * This makes no instance cache, so two calls give two repositories, each with its own
     * ValueCache object.
     */
    override fun get(): WorkoutInfoRepository {
        return createRepository(
            contextProvider.get(),
            functionsProvider.get(),
            moshiProvider
        )
    }

    companion object {
        /**
         * Static entry point that only wraps the three providers. Nothing is resolved until get.
         */
        @JvmStatic
        fun create(
            contextProvider: Provider<Context>,
            functionsProvider: Provider<V2Service>,
            moshiProvider: Provider<Moshi>,
        )
                : WorkoutInfoRepositoryProvider {
            return WorkoutInfoRepositoryProvider(contextProvider, functionsProvider, moshiProvider)
        }

        @JvmStatic
        fun createRepository(
            context: Context,
            functions: V2Service,
            moshiProvider: Provider<Moshi>,
        ): WorkoutInfoRepository {
            return WorkoutInfoRepository(context, functions, moshiProvider)
        }
    }
}
