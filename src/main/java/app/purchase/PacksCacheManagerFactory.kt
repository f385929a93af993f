/*
 * Builds PacksCacheManager instances from javax.inject providers. get resolves the providers at
 * call time and passes the values to newInstance. The Moshi provider is passed on unresolved
 * because the manager takes a Provider<Moshi>.
 */
package app.purchase

import android.content.Context
import com.squareup.moshi.Moshi
import javax.inject.Provider
import app.homefeed.cache.FeedRepository
import workoutinfo.PackInfoRepository

class PacksCacheManagerFactory(
    private val contextProvider: javax.inject.Provider<Context>,
    private val moshiProvider: javax.inject.Provider<Moshi>,
    private val homeFeedPacksFunctionsProvider: javax.inject.Provider<HomeFeedApi>,
    private val functionsProvider: javax.inject.Provider<PackEnrollApi>,
    private val feedRepositoryProvider: javax.inject.Provider<FeedRepository>,
    private val infoRepositoryProvider: javax.inject.Provider<PackInfoRepository>
) : Provider<PacksCacheManager> {
    /**
     * Each call builds a new manager, so the pack id marked by removeCachedPack is not shared
     * between instances returned here.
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
         * Stores the providers without resolving any of them; nothing is built until get is
         * called.
         */
        @JvmStatic
        fun create(
            contextProvider: javax.inject.Provider<Context>,
            moshiProvider: javax.inject.Provider<Moshi>,
            homeFeedPacksFunctionsProvider: javax.inject.Provider<HomeFeedApi>,
            functionsProvider: javax.inject.Provider<PackEnrollApi>,
            feedRepositoryProvider: javax.inject.Provider<FeedRepository>,
            infoRepositoryProvider: javax.inject.Provider<PackInfoRepository>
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
         * Takes values that are already resolved and calls the constructor directly, bypassing the
         * providers.
         */
        fun newInstance(
            context: Context,
            moshi: javax.inject.Provider<Moshi>,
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
