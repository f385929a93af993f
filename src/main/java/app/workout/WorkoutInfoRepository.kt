/*
 * Serves workout detail items by ID through a ValueCache named "WorkoutInfo". getWorkout rejects
 * blank IDs and builds an in-memory item for the "FREE_WORKOUT" ID. For any other ID it calls the
 * cache's fetch, passing the reload flag and a loader that gets the workout from the remote
 * service. saveWorkout and removeWorkout write and delete entries under the same ID keys, so they
 * act on the entries that getWorkout reads.
 */
package app.workout

import android.content.Context
import javax.inject.Provider
import app.pack.PackInfoRepository
import app.store.ValueCache
import com.squareup.moshi.Moshi
import si.garratia.impactwrap.workout.data.model.LegacyWorkoutTemplate
import si.garratia.impactwrap.workout.data.model.NewInterval
import si.garratia.impactwrap.workout.data.model.WorkoutInfoItem
import si.garratia.impactwrap.workout.data.model.legacyToTemplate
import si.garratia.impactwrap.workout.data.model.toProcessed

class WorkoutInfoRepository(
    private val context: Context,
    private val workoutFunctions: V2Service,
    moshi: Provider<Moshi>
) : PackInfoRepository {
    /**
     * One cache instance is shared by all three public methods, with entries keyed by the raw
     * workout ID.
     */
    private val cacheManager = ValueCache("WorkoutInfo", context, moshi)
    override suspend fun removeWorkout(workoutId: String) = cacheManager.remove(workoutId)

    /**
     * The blank check runs first, so an empty or whitespace ID never reaches the cache or the
     * service. "FREE_WORKOUT" is matched before the cache, so it is never stored there.
     */
    override suspend fun getWorkout(workoutId: String, reload: Boolean) = if (workoutId.isBlank()) {
        throw IllegalArgumentException("Workout ID is blank")
    } else if (workoutId == "FREE_WORKOUT") {
        createFreeWorkoutItem()
    } else {
        // The lambda makes the network call and converts its workoutData into a WorkoutInfoItem
        // using the context.
        cacheManager.fetch(workoutId, WorkoutInfoItem::class.java, reload) {
            WorkoutInfoItem.fromWorkoutData(
                workoutFunctions.getWorkoutAsync(workoutId).workoutData,
                context
            )
        }
    }

    override suspend fun saveWorkout(workoutId: String, workoutInfoItem: WorkoutInfoItem) {
        cacheManager.writeCached(workoutId, workoutInfoItem, WorkoutInfoItem::class.java)
    }

    // Local placeholder item used for the free workout, which is never fetched or cached.
    private fun createFreeWorkoutItem(): WorkoutInfoItem {
        // This one localized title fills both the item title and the template name.
        val workoutTitle = context.getString(si.garratia.impactwrap.workout.R.string.free_workout)

        return WorkoutInfoItem(
            id = "",
            mainMedia = null,
            title = workoutTitle,
            coachImage = null,
            description = null,
            tags = emptyList(),
            coachName = "",
            duration = null,
            difficulty = null,
            workoutTemplate = LegacyWorkoutTemplate.ClassicWorkout(
                id = "",
                workoutTemplateId = null,
                name = workoutTitle,
                updateDate = "",
                intervals = listOf(NewInterval(0, -1,  context.getString(si.garratia.impactwrap.workout.R.string.free_workout), 1)),
                introMedia = null,
                mobileRender = null,
            ).legacyToTemplate().toProcessed(),
            isUserTemplate = false,
            isOpenSession = false,
        )
    }
}
