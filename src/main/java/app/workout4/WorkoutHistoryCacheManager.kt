/*
 * Keeps a local cache of workout history backed by WorkoutApi, reading and writing it through the
 * inherited observe, fetch, getOrLoad and getCache helpers. getHistoryWorkouts loads the history
 * list page by page: lastSyncToken tracks the continuation, and the dirty flag decides whether a
 * request is made at all. Each result is stored under CACHED_HISTORY, and callers observe that
 * entry as a Flow. Single workouts are cached under per-id keys, and edits patch both the cached
 * list and historyByTemplateRepository. clearCache only sets dirty, so the next list request goes
 * back to the network.
 */
package app.workout4

import android.content.Context
import app.di.MoshiProvider
import app.healthconnect.HealthConnectController
import app.store.CacheManager
import app.store.FetchFunction
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import si.garratia.impactwrap.workout.data.model.RenameWorkoutBodyModel
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

class WorkoutHistoryCacheManager(
    context: Context,
    moshi: MoshiProvider,
    private val historyFunctions: WorkoutApi,
    private val healthConnectController: HealthConnectController,
    private val historyByTemplateRepository: HistoryByTemplateRepository
) : CacheManager(TAG, context, moshi), WorkoutHistoryRepository2, FetchFunction {


    companion object {
        /**
         * Detail keys append ids to these prefixes, e.g. workout 42 shared with token abc is
         * stored as "SharedWorkoutDetails-42-abc".
         */
        private const val TAG               = "WorkoutHistoryCacheManager"
        private const val CACHED_HISTORY    = "WorkoutHistoryCachedList"
        private const val WORKOUT_DETAILS   = "WorkoutHistoryDetauks"
        private const val SHARED_WORKOUT_DETAILS = "SharedWorkoutDetails"
    }


    /**
     * A missing cache entry is mapped to an empty list, so collectors never receive null.
     */
    private fun getCachedWorkoutFlow(): Flow<List<WorkoutSummary>> {
        return observe<List<WorkoutSummary>>(CACHED_HISTORY).map { list -> list ?: emptyList() }
    }

    /**
     * Continuation token from the last page loaded; null means no further page is known.
     */
    private var lastSyncToken: String? = null
    /**
     * Starts true so the first getHistoryWorkouts call makes a request; clearCache sets it back to
     * true.
     */
    private var dirty = true


    private suspend fun getSharedWorkoutDetailsLocalOrNetwork(workoutId: String, shareToken: String, force: Boolean):Any? {
        val workoutsType = WorkoutSummary::class.java

        // The share token is part of the key, so the same workout opened with two tokens gets two
        // separate entries.
        val key = "$SHARED_WORKOUT_DETAILS-$workoutId-$shareToken"

        return this.fetch(key, workoutsType, force) {
            historyFunctions.getWorkoutByIdShared(workoutId, mapOf("shared" to shareToken))
        }
    }


    private suspend fun getHistoryDetailsLocalOrNetwork(workoutId: String, force: Boolean): Any? {
        val workoutsType = WorkoutSummary::class.java

        val key = "$WORKOUT_DETAILS-$workoutId"

        return this.fetch(key, workoutsType, force) {
            historyFunctions.getWorkoutById(workoutId)
        }
    }


    /**
     * We save removed items in Workout by Template structure
     */
    private suspend fun moveHistoyItemToHistoryByTemplate(workoutId: String, templateId: String?) {

        val workoutsType = Types.newParameterizedType(List::class.java, WorkoutSummary::class.java)

        // Rewrites the cached list without the matching id, and the remaining entries keep their
        // order.
        this.getOrLoad<List<WorkoutSummary>>(CACHED_HISTORY, workoutsType) { workouts ->
            workouts.filterIndexed { index, workoutSummary ->
                workoutSummary.id != workoutId
            }
        }

        if (templateId != null) {
            historyByTemplateRepository.removeWorkoutSummary(workoutId, templateId)
        }

    }

    private suspend fun updateHistoryItem(workout: WorkoutSummary) {
        val workoutsType = Types.newParameterizedType(List::class.java, WorkoutSummary::class.java)


        // Replaces the matching entry in place, keeping its position; if no id matches, the list
        // is stored unchanged.
        this.getOrLoad<List<WorkoutSummary>>(CACHED_HISTORY, workoutsType) { workouts ->
            workouts.mapIndexed { index, workoutSummary ->

                if (workoutSummary.id == workout.id) {
                    workout
                } else {
                    workoutSummary
                }
            }
        }

        historyByTemplateRepository.putWorkoutSummary(workout)
    }


    override suspend fun renameWorkout(workoutId: String, model: RenameWorkoutBodyModel) {
        // The server rename runs first, so the following reload reads the renamed workout.
        historyFunctions.renameWorkout(workoutId, model)
        this.getHistoryAndUpdateCacheItem(workoutId)
    }

    override suspend fun shareWorkout(workoutId: String, templateId: String?) {
        historyFunctions.deleteWorkout(workoutId)
        moveHistoyItemToHistoryByTemplate(workoutId, templateId)
    }

    /**
     *
     * 1. Nastavitev [dirty] = true
     * 2. Ob naslednjem klicu: ker je [dirty] true, naredim nov request
     * 3. Ko je [dirty] false (in ni forceRefresh), request ne bo narejen. Vrne se flow, ki je v bazi
     *
     */
    override suspend fun getHistoryWorkouts(
        fromStart: Boolean,
        forceRefresh: Boolean,
        emitToHealthConnect: Boolean
    ): Flow<List<WorkoutSummary>> {

        val workoutsType = Types.newParameterizedType(List::class.java, WorkoutSummary::class.java)

        // forceRefresh or a pending clearCache both lead to a network request.
        val fetch = forceRefresh || dirty
        // Continuing with no token means there is no next page, so only the cache is returned and
        // no request is made.
        if (fromStart && lastSyncToken == null) {
            return getCachedWorkoutFlow()
        }


        if (fetch && !fromStart) {
            // A fresh load drops the token so the server returns the first page again.
            lastSyncToken = null
        }


        val workouts: List<WorkoutSummary>
        if (fetch) {

            val historyResponse = historyFunctions.getHistoryWorkouts(lastSyncToken)

            // With 20 cached items and a next page of 20, 40 items are stored.
            workouts = if (fromStart) {
                // The next page is appended after the cached items
                if (lastSyncToken != null) getCachedHistory() + historyResponse.workouts else getCachedHistory()
            } else {
                historyResponse.workouts
            }

            // A null token from the server ends paging, so later continuing calls are served from
            // the cache.
            lastSyncToken = historyResponse.continuationToken

        } else {
            workouts = getCachedHistory()

        }

        /**
         * Po potrebi se workout history posreduje v Health Connect
         */
        if (emitToHealthConnect)
            // The whole list is pushed, including pages that were cached earlier.
            healthConnectController.pushItems(workouts)


        // Passing fetch as the force flag ties the store of this list to whether a request was
        // made.
        this.fetch(CACHED_HISTORY, workoutsType, fetch) {
            workouts
        }

        dirty = false

        // If clearCache runs before collection starts, collecting first triggers a forced reload
        // into the cache this flow observes.
        return getCachedWorkoutFlow().onStart {
            if (dirty) {
                this@WorkoutHistoryCacheManager.getHistoryWorkouts(fromStart, true, emitToHealthConnect)
            }
        }


    }

    override suspend fun getHistoryAndUpdateCacheItem(workoutId: String, force: Boolean): WorkoutSummary? {
        val result = getHistoryDetailsLocalOrNetwork(workoutId, force) as WorkoutSummary?

        if (force) {
            result?.let {
                updateHistoryItem(it)
            }
        }


        return result
    }

    /**
     * Na voljo so data :
     *
     * 1. Workouts
     * 2. Shared Workouts
     * 3. Removed workouts
     * 4. Custom saved workouts (historyByTemplate Workouts)
     */
    override suspend fun updateHistory(workoutId: String, shareToken: String?, force: Boolean): WorkoutSummary? {

        // Shared workouts are read only through their shared key and never touch the cached list.
        if (shareToken != null) {
            return this.getSharedWorkoutDetailsLocalOrNetwork(workoutId, shareToken, force) as WorkoutSummary?
        } else {

            if (force) {
                return getHistoryAndUpdateCacheItem(workoutId)

            } else {
                // When false try to load the item
                val cachedItem = getCachedHistory().find {
                    it.id == workoutId
                }


                // The lookup order is the cached list, then the template repository, then an
                // unforced detail fetch.
                return cachedItem ?: historyByTemplateRepository.getWorkoutSummary(workoutId) ?: getHistoryAndUpdateCacheItem(workoutId, false)
            }
        }

    }

    override suspend fun getHistory() : Flow<List<WorkoutSummary?>> {

        return getCachedWorkoutFlow()
    }

    override suspend fun getCachedHistory() : List<WorkoutSummary> {

        val workoutsType = Types.newParameterizedType(List::class.java, WorkoutSummary::class.java)

        return getCache<List<WorkoutSummary>>(CACHED_HISTORY, workoutsType) ?: listOf()
    }

    /**
     * Stored data stays in place; only the next request is marked as needing a refresh.
     */
    override fun clearCache() {
        dirty = true
    }
}
