package app.healthconnect

import androidx.health.connect.client.HealthConnectClient
import app.healthsync.deliverRecords
import app.healthsync.writeActiveCalories
import app.healthsync.writeWorkoutSegments
import java.time.Instant
import java.time.ZoneOffset
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/**
 * The Health Connect record writers of [app.healthsync] under the names the sync uses
 * ([app.workout6.HealthConnectSync]); each acts only when its write permission is granted.
 */
object HealthConnectWriter {

    /** Reports the session's exercise type, then each rest period of the workout's template. */
    suspend fun collectSamples(
        client: HealthConnectClient,
        workout: WorkoutSummary,
        sessionStart: Instant,
        onExerciseType: (Int) -> Unit,
        onRest: (Instant, Instant) -> Unit,
    ) = writeWorkoutSegments(client, workout, sessionStart, onExerciseType, onRest)

    /** The active calories record of the workout, or null. */
    suspend fun buildExerciseSession(
        client: HealthConnectClient,
        calories: Double?,
        workoutId: String,
        offset: ZoneOffset,
        workoutStart: Instant,
        workoutEnd: Instant,
    ) = writeActiveCalories(client, calories, workoutId, offset, workoutStart, workoutEnd)

    /** Hands the heart-rate timeline to [writer] when heart rate may be written. */
    suspend fun <T> writeTimeline(
        client: HealthConnectClient,
        timeline: List<T>?,
        writer: (List<T>) -> Unit,
    ) = deliverRecords(client, timeline, writer)
}
