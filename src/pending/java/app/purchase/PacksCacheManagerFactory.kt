package app.purchase

import android.content.Context
import com.squareup.moshi.Moshi
import di.Provider
import app.homefeed.cache.FeedRepository
import workoutinfo.PackInfoRepository

class PacksCacheManagerFactory(
    private val contextProvider: inject.Provider<Context>,
    private val moshiProvider: inject.Provider<Moshi>,
    private val homeFeedPacksFunctionsProvider: inject.Provider<HomeFeedApi>,
    private val functionsProvider: inject.Provider<PackEnrollApi>,
    private val feedRepositoryProvider: inject.Provider<FeedRepository>,
    private val infoRepositoryProvider: inject.Provider<PackInfoRepository>
) : Provider<PacksCacheManager> {
    /**
     * Each call builds a new PacksCacheManager, so instances share state only through the cache
     * and the injected repositories.
     */
    override fun get(): PacksCacheManager {
        return newInstance(
            contextProvider.get(), moshiProvider,
            homeFeedPacksFunctionsProvider.get(),
            functionsProvider.get(),
            feedRepositoryProvider.get(),
            infoRepositoryProvider.get()
        )
    }

    companion object {

        /**
         * Static entry point so Java callers can build the factory without going through the
         * companion.
         */
        @JvmStatic
        fun create(
            contextProvider: inject.Provider<Context>,
            moshiProvider: inject.Provider<Moshi>,
            homeFeedPacksFunctionsProvider: inject.Provider<HomeFeedApi>,
            functionsProvider: inject.Provider<PackEnrollApi>,
            feedRepositoryProvider: inject.Provider<FeedRepository>,
            infoRepositoryProvider: inject.Provider<PackInfoRepository>
        ): PacksCacheManagerFactory {
            return PacksCacheManagerFactory(
                contextProvider, moshiProvider,
                homeFeedPacksFunctionsProvider,
                functionsProvider,
                feedRepositoryProvider,
                infoRepositoryProvider
            )
        }

        /**
         * Builds a manager directly from resolved dependencies; get() uses it after resolving each
         * provider.
         */
        fun newInstance(
            context: Context,
            moshi: inject.Provider<Moshi>,
            homeFeedPacksFunctions: HomeFeedApi,
            functions: PackEnrollApi,
            feedRepository: FeedRepository,
            infoRepository: PackInfoRepository
        ): PacksCacheManager {
            return PacksCacheManager(
                context,
                moshi,
                homeFeedPacksFunctions,
                functions,
                feedRepository,
                infoRepository
            )
        }
    }
}
