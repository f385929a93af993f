package app.homefeed.cache

import android.content.Context
import com.squareup.moshi.Moshi
import app.datetime.TimeProvider
import mf.e_2
import zf.a_2

/**
 * Holds providers rather than instances, so dependencies are resolved only when get() is called.
 */
class HomeFeedCacheFactory(
    private val context: a_2<Context>,
    private val moshi: a_2<Moshi>,
    private val functions: a_2<HomeFeedService>,
    private val timeProvider: a_2<TimeProvider>
) : e_2<HomeFeedCacheManager> {

    companion object {
        @JvmStatic
        fun create(
            context: a_2<Context>,
            moshi: a_2<Moshi>,
            functions: a_2<HomeFeedService>,
            timeProvider: a_2<TimeProvider>
        ): HomeFeedCacheFactory {
            return HomeFeedCacheFactory(context, moshi, functions, timeProvider)
        }

        /**
         * Moshi is handed on as its provider, unresolved, while the other dependencies are passed
         * as resolved instances.
         */
        fun createCacheManager(
            context: Context,
            moshi: a_2<Moshi>,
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
     * Every call builds a new manager, and the providers are consulted each time.
     */
    override fun get(): HomeFeedCacheManager {
        return createCacheManager(context.get(), moshi, functions.get(), timeProvider.get())
    }

}
