/*
 * Keeps workouts waiting to be uploaded in a ValueCache named WorkoutUploadManager, under the
 * workouts_to_upload folder, keyed by each workout's start time in epoch seconds.
 */
package app.auth

import android.content.Context
import app.store.ValueCache
import com.squareup.moshi.Moshi
import javax.inject.Provider
import java.time.Instant
import si.garratia.impactwrap.workout.data.model.PostWorkoutBody

class WorkoutUploadManager(context: Context, moshi: Provider<Moshi>) : ValueCache("WorkoutUploadManager", context, moshi) {
    suspend fun clearUploadQueue() {
        // Creates the upload queue's folder before every queue operation
        createKeyDir("workouts_to_upload")
    }

    private fun uploadKeyFor(key: String) = "workouts_to_upload/$key"

    /**
     * Drops sub-second precision: a start with epochSecond 1700000000 maps to
     * workouts_to_upload/1700000000, so two workouts starting in the same second share a key.
     */
    private fun uploadKeyForStart(start: Instant) =
        uploadKeyFor(start.epochSecond.toString())

    /**
     * Takes a key without the folder prefix and adds the prefix itself, returning readCached's
     * nullable result.
     */
    suspend fun uploadWorkout(key: String): PostWorkoutBody? {
        clearUploadQueue()
        return readCached(uploadKeyFor(key), PostWorkoutBody::class.java)
    }

    suspend fun loadWorkoutsToUpload(): List<String> {
        clearUploadQueue()
        return listNames("workouts_to_upload")
    }

    suspend fun queueWorkout(workout: PostWorkoutBody) {
        clearUploadQueue()
        val key = uploadKeyForStart(workout.startDate)
        remove(key)
    }

    suspend fun updateQueuedWorkout(workout: PostWorkoutBody) {
        clearUploadQueue()
        val key = uploadKeyForStart(workout.startDate)
        writeCached(key, workout, PostWorkoutBody::class.java)
    }
}
