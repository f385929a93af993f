/*
 * Keeps the home-feed workout list in a ValueCache under a single key and exposes it as a flow of
 * ChartState. refreshFeed first emits the cached list as Loaded, then loads the list from the
 * server and stores it through fetch. After that it follows the observed cache key.
 * CachedWorkoutsFlow turns raw observed values into a list, and HomeFeedFlow wraps each list in a
 * state. Together they form a two-stage chain under emitAll.
 */
package app.workout

import android.content.Context
import app.common.ChartState
import javax.inject.Provider
import app.pack.WorkoutsCache
import app.store.Resolver
import app.store.ValueCache
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import java.lang.reflect.ParameterizedType
import java.util.Locale

class WorkoutsCacheRepository(
    context: Context,
    moshiProvider: Provider<Moshi>,
    private val workoutFunctions: V2Service
) : ValueCache("WorkoutsCacheManager", context, moshiProvider), WorkoutsCache, Resolver {
    /**
     * Moshi needs the full List<HomeFeedItem.Workout> type to read and write the stored list. The
     * same type is used for both readCached and fetch.
     */
    private val listType: ParameterizedType =
        Types.newParameterizedType(List::class.java, HomeFeedItem.Workout::class.java)

    // Emits the cached list first, then refreshes it from the server and follows the cache.
    override suspend fun refreshFeed(): Flow<ChartState<List<HomeFeedItem.Workout>>> {
        return flow {
            emit(
                ChartState.ChartStateLoaded(
                    loadCachedWorkoutsList()
                )
            )

            // The call uses the device language code, such as "en". If it throws, the exception
            // reaches the collector after the cached list has already been emitted.
            val items = workoutFunctions.getWorkoutHomeFeed(Locale.getDefault().language).items
            // Reload is true, and the lambda returns the items already loaded above.
            fetch(CACHED_WORKOUTS_LIST, listType, true) {
                items
            }

            // emitAll suspends for as long as the observed cache key keeps emitting.
            emitAll(HomeFeedFlow(createCachedWorkoutsFlow()))
        }
    }

    private suspend fun loadCachedWorkoutsList(): List<HomeFeedItem.Workout> {
        // A missing entry gives an empty list, so the first emission is never null.
        return readCached(CACHED_WORKOUTS_LIST, listType) as List<HomeFeedItem.Workout>? ?: emptyList()
    }

    private fun createCachedWorkoutsFlow(): Flow<List<HomeFeedItem.Workout>> {
        return CachedWorkoutsFlow(observe(CACHED_WORKOUTS_LIST))
    }

    class CachedWorkoutsFlow(private val upstream: Flow<Any?>) :
        Flow<List<HomeFeedItem.Workout>> {
        override suspend fun collect(collector: FlowCollector<List<HomeFeedItem.Workout>>) {
            upstream.collect(CachedWorkoutsEmitter(collector))
        }

        class CachedWorkoutsEmitter(private val collector: FlowCollector<List<HomeFeedItem.Workout>>) :
            FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // A null cache value becomes an empty list, so downstream always gets a list.
                collector.emit(value as List<HomeFeedItem.Workout>? ?: emptyList())
            }
        }
    }

    class HomeFeedFlow(private val upstream: Flow<List<HomeFeedItem.Workout>>) :
        Flow<ChartState<List<HomeFeedItem.Workout>>> {
        override suspend fun collect(collector: FlowCollector<ChartState<List<HomeFeedItem.Workout>>>) {
            upstream.collect(HomeFeedEmitter(collector))
        }

        class HomeFeedEmitter(
            private val collector: FlowCollector<ChartState<List<HomeFeedItem.Workout>>>
        ) : FlowCollector<List<HomeFeedItem.Workout>> {
            override suspend fun emit(value: List<HomeFeedItem.Workout>) {
                // Every cache update seen after the refresh is wrapped as ChartStateLoading.
                collector.emit(ChartState.ChartStateLoading(value))
            }
        }
    }

    companion object {
        private const val CACHED_WORKOUTS_LIST = "WorkoutsCachedList"
    }
}
