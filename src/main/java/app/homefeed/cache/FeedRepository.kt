/*
 * Defines the home feed's cache contract. fetchHomeFeed reaches the backend, and the other
 * abstract members read, replace or edit the local copy. The default members only forward, so an
 * implementation supplies the six abstract ones.
 */
package app.homefeed.cache

import app.common.ChartState
import si.garratia.impactwrap.home.data.model.HomeFeedItem

/**
 * The home feed: fetched from the backend and kept in a local cache. The members below the five
 * that a cache implements are the names its callers use for them.
 */
interface FeedRepository {
    /** Fetches the feed; a failure carries the cached items. */
    suspend fun fetchHomeFeed(): ChartState<List<HomeFeedItem>>

    /** The cached items, or an empty list. */
    suspend fun loadCachedItems(): List<HomeFeedItem>

    /**
     * Also reached through saveFeed.
     */
    suspend fun cacheItems(items: List<HomeFeedItem>)

    /** Replaces the cached pack of the same id. */
    suspend fun updatePack(pack: HomeFeedItem.Pack)

    /** Writes a new weekly goal into the cached progress entry. */
    suspend fun setGoalValue(goalValue: Int)

    /** Drops everything cached, e.g. on sign-out. */
    suspend fun clear()

    suspend fun loadFeed(): ChartState<List<HomeFeedItem>> = fetchHomeFeed()

    /**
     * refreshFeed and homeFeed both return loadCachedItems(), so neither reaches the backend; only
     * loadFeed does.
     */
    suspend fun refreshFeed(): List<HomeFeedItem> = loadCachedItems()

    suspend fun homeFeed(): List<HomeFeedItem> = loadCachedItems()

    /**
     * saveFeed and updateWeeklyGoal pass the same argument on to cacheItems and setGoalValue.
     */
    suspend fun saveFeed(items: List<HomeFeedItem>) = cacheItems(items)

    suspend fun updateWeeklyGoal(goal: Int) = setGoalValue(goal)
}
