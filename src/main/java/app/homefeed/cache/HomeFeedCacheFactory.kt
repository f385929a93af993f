/*
 * Supplies HomeFeedCacheManager instances to Dagger. The factory holds providers, and each get()
 * resolves the context, service and time provider, then builds the manager through
 * createCacheManager. The Moshi provider is passed on unresolved.
 */
package app.homefeed.cache

import android.content.Context
import com.squareup.moshi.Moshi
import app.datetime.TimeProvider
import dagger.internal.Factory
import javax.inject.Provider

class HomeFeedCacheFactory(
    private val context: Provider<Context>,
    private val moshi: Provider<Moshi>,
    private val functions: Provider<HomeFeedService>,
    private val timeProvider: Provider<TimeProvider>
) : Factory<HomeFeedCacheManager> {

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            moshi: Provider<Moshi>,
            functions: Provider<HomeFeedService>,
            timeProvider: Provider<TimeProvider>
        ): HomeFeedCacheFactory {
            return HomeFeedCacheFactory(context, moshi, functions, timeProvider)
        }

        fun createCacheManager(
            context: Context,
            moshi: Provider<Moshi>,
            functions: HomeFeedService,
            timeProvider: TimeProvider
        ): HomeFeedCacheManager{
            return HomeFeedCacheManager(
                context,
                moshi,functions,
                timeProvider
            )
        }
    }
    /**
     * Builds a new manager on every call, since no instance is kept here.
     */
    override fun get(): HomeFeedCacheManager {
        return createCacheManager(context.get(), moshi, functions.get(), timeProvider.get())
    }

}
