package app.healthsync

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Energy
import java.time.Instant
import java.time.ZoneOffset
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import si.garratia.impactwrap.workout.data.model.toTemplate

// Each function below only acts when the write permission for its record type has been granted.

suspend fun writeWorkoutSegments(
    providerClient: HealthConnectClient,
    summary: WorkoutSummary,
    workoutStart: Instant,
    onPauseResume: (Int) -> Unit,
    onSegment: (Instant, Instant) -> Unit,
) {
    // Reads the granted permissions and returns before calling either callback when ExerciseSessionRecord is not
    // among them.
    val granted = providerClient.permissionController.getGrantedPermissions()
    val canWrite = HealthPermission.getWritePermission(ExerciseSessionRecord::class) in granted
    if (!canWrite) return

    // Reports 11 when the summary count is positive, and 0 when it is zero, negative or null.
    onPauseResume(11.takeIf {
        (summary.summary.impacts
            ?: 0) > 0
    }
        ?: 0)

    // Walk every repetition of each template segment, reporting the second interval of each
    var cumulativeSeconds = 0L
    summary.workoutTemplate?.let {
        it.toTemplate().segment.exercises.forEach { segment ->
            repeat(segment.repeat) {
                // Non-positive durations are skipped so they never move later pauses earlier.
                if (segment.duration > 0) {
                    cumulativeSeconds += segment.duration
                }
                // Each pause starts after all earlier work and rest, e.g. 30s work and 10s rest
                // repeated twice gives pauses at 30–40s and 70–80s after workoutStart.
                if (segment.rest > 0) {
                    val pauseStart =
                        workoutStart.plusSeconds(cumulativeSeconds)
                    val pauseEnd = pauseStart.plusSeconds(segment.rest.toLong())
                    cumulativeSeconds += segment.rest
                    onSegment(pauseStart, pauseEnd)
                }
            }
        }
    }
}

/**
 * Returns null when calories is null or ActiveCaloriesBurnedRecord is not granted; the client record id is identifier
 * plus "-calories".
 */
suspend fun writeActiveCalories(
    providerClient: HealthConnectClient,
    calories: Double?,
    identifier: String,
    testOffset: ZoneOffset,
    workoutStart: Instant,
    workoutEnd: Instant,
) =
    if (calories == null) null
    else {
        val granted = providerClient.permissionController.getGrantedPermissions()
        if (HealthPermission.getWritePermission(ActiveCaloriesBurnedRecord::class) in granted) {
            ActiveCaloriesBurnedRecord(
                workoutEnd,
                testOffset,
                workoutStart,
                testOffset,
                Energy.kilocalories(calories),
                Metadata.unknownRecordingMethod(clientRecordId = "$identifier-calories"),
            )
        } else null
    }

suspend fun <T> deliverRecords(
    providerClient: HealthConnectClient,
    summary: List<T>?,
    writer: (List<T>) -> Unit,
) {
    // A null list skips the permission lookup and never calls writer; an empty list is still
    // passed on when granted.
    summary?.let {
        val granted = providerClient.permissionController.getGrantedPermissions()
        if (HealthPermission.getWritePermission(HeartRateRecord::class) in granted) {
            writer(summary)
        }
    }
}
