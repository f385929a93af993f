/*
 * Stores the home feed list as a JSON cache file on top of ValueCache and fetches fresh feeds from
 * HomeFeedService. Reads go through loadCachedItems, which drops unsupported items. updatePack and
 * setGoalValue each load the cached list, rewrite matching items and store the whole list again
 * through cacheItems. fetchHomeFeed asks the service with the current language and local time, and
 * falls back to the cached list when the call throws.
 */
package app.homefeed.cache

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.common.ChartState
import app.common.ResourceControlException
import app.datetime.TimeProvider
import app.workouthistory.error.UnexpectedException as ErrorInfo
import feed.FeedItemType
import java.time.format.DateTimeFormatter
import java.util.Locale
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.home.data.model.ProgressUserValues
import app.store.ValueCache
import javax.inject.Provider

class HomeFeedCacheManager(
    context: Context,
    moshi: Provider<Moshi>,
    private val functions: HomeFeedService,
    private val timeProvider: TimeProvider
) : ValueCache(CACHE_FOLDER, context, moshi), FeedRepository {

    /**
     * Replaces each cached Pack whose workoutPackId matches with the given pack, but keeps the
     * cached isFree flag. For example, a cached pack with isFree true stays free even if the
     * incoming copy says false. Other items pass through unchanged.
     */
    override suspend fun updatePack(pack: HomeFeedItem.Pack) {
        val list = loadCachedItems().toMutableList()
        list.map {
            when (it) {
                is HomeFeedItem.Pack -> {
                    if (it.workoutPackId == pack.workoutPackId) {
                        pack.copy(isFree = it.isFree)
                    } else {
                        it
                    }
                }
                else -> {
                    it
                }
            }
        }.also {
            cacheItems(it)
        }
    }

    override suspend fun loadCachedItems(): List<HomeFeedItem> {

        // Moshi needs the full List<HomeFeedItem> type to read a generic list, and cacheItems
        // builds the same type so both sides match.
        val type = Types.newParameterizedType(
            List::class.java, HomeFeedItem::class.java
        )

        val cacheValue = readCached(
            CACHE_FILE,
            type,
        ) as List<HomeFeedItem>?

        return cacheValue?.filter { it.isSupportedItem() }
            ?: emptyList()
    }

    override suspend fun cacheItems(items: List<HomeFeedItem>) {
        val type = Types.newParameterizedType(
            List::class.java, HomeFeedItem::class.java
        )

        writeCached(
            CACHE_FILE,
            items,
            type
        )
    }

    /**
     * Changes only entries of type "goal" inside Progress items. An existing userValues gets its
     * userValue set to goalValue, and a missing one is created with zero count and volume and
     * goalValue as both goal and value. The entry's title and subtitle are cleared.
     */
    override suspend fun setGoalValue(goalValue: Int) {

        val list = loadCachedItems().toMutableList()

        list.map {
            when(it) {
                is HomeFeedItem.Progress -> {
                    it.copy(
                        entries = it.entries.map { entry ->
                            if (entry.type == "goal") {
                                // create or update user values depending on whether it exists

                                val userValues = entry.userValues?.copy(
                                    userValue = goalValue
                                ) ?: ProgressUserValues(
                                    userCount = 0,
                                    userVolume = 0,
                                    userGoal = goalValue,
                                    userValue = goalValue
                                )

                                entry.copy(
                                    title = null,
                                    subtitle = null,
                                    userValues = userValues
                                )
                            } else {
                                entry
                            }
                        }
                    )
                }
                else -> {
                    it
                }
            }

        }.also {
            cacheItems(it)
        }

    }

    override suspend fun fetchHomeFeed(): ChartState<List<HomeFeedItem>> {
        // Format the current time as "yyyy-MM-dd'T'HH:mm:ss"
        val currentTime = timeProvider.localDateTime()
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))

        return try {
            val lang = Locale.getDefault().language
            val result = functions.getHomeFeed(lang, currentTime)

            // Unknown items are dropped explicitly as well as through isSupportedItem, and the
            // fresh list is returned without being written to the cache here.
            val newList = result.items
                .filter { it !is HomeFeedItem.Unknown && it.isSupportedItem() }

            ChartState.ChartStateLoading(newList)

        } catch (e: ResourceControlException) {
            // Resource control errors are passed on as they are, and any other exception is
            // wrapped below. Both carry the cached list, so callers can still show the last stored
            // feed.
            ChartState.ChartStateError(e, loadCachedItems())
        } catch (e: Exception) {
            ChartState.ChartStateError(ErrorInfo(cause = e), loadCachedItems())
        }
    }

    /**
     * A Label with a null or blank relatesTo is kept. A non-blank one must equal some FeedItemType
     * key, so a relatesTo matching no key drops the label.
     */
    fun HomeFeedItem.isSupportedItem(): Boolean {

        when (this) {
            is HomeFeedItem.Unknown -> return false
            is HomeFeedItem.Label -> {
                if (!this.relatesTo.isNullOrBlank()) {
                    val types = FeedItemType.values().map { it.key }
                    if (!types.contains(this.relatesTo)) {
                        return false
                    }
                }
                return true
            }

            else -> return true
        }
    }

    override suspend fun clear() = getBags()

    companion object {
        const val CACHE_FOLDER = "HomeFeedCacheManager"
        const val CACHE_FILE = "HomeFeedCachedList"
    }
}
