/*
 * Interface whose suspend refresh returns a Flow of workout lists wrapped in ChartState, which the
 * caller collects.
 */
package app.pack

import app.common.ChartState
import kotlinx.coroutines.flow.Flow
import si.garratia.impactwrap.home.data.model.HomeFeedItem

/** The cached list of home workouts: the cached list first, then the list fetched from the server. */
interface WorkoutsCache {
    suspend fun refreshFeed(): Flow<ChartState<List<HomeFeedItem.Workout>>>
}
