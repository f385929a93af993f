package app.upload

import java.io.File
import si.garratia.impactwrap.workout.data.model.FitFileUploadResponse

/**
 * Uploads a recorded workout: the journal [file] becomes a FIT file sent to the backend; a workout
 * that cannot be sent now is kept and sent again once the network is back.
 */
interface WorkoutUploadRepository {
    /**
     * [localTimestamp] is the end of the workout in local epoch seconds; [purchaseId] is the pack the
     * workout belongs to, if any.
     */
    suspend fun uploadWorkout(
        workoutName: String,
        localTimestamp: Long,
        file: File,
        purchaseId: String?
    ): FitFileUploadResponse

    /** The upload under the name the workout finisher uses. */
    suspend fun upload(workoutName: String, localTimestamp: Long, file: File, purchaseId: String?) =
        uploadWorkout(workoutName, localTimestamp, file, purchaseId)
}
