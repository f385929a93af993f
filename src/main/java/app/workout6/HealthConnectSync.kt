/*
 * Copies workout history into Health Connect and exposes the connection state as LiveData.
 * Observing status starts a coroutine that creates the client and checks permissions; losing every
 * observer cancels it. initClient creates the client once and caches it in healthClient, and each
 * public sync method reuses that client or tries to create it. downloadWorkouts and pushItems both
 * send each WorkoutSummary through syncSession, which gathers exercise and heart-rate records and
 * writes them in one batch.
 */
package app.workout6

import android.content.Context
import android.os.RemoteException
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.metadata.Metadata
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.healthconnect.HealthConnectWriter
import logging.ErrorLogger
import network.NetworkException
import app.workout4.WorkoutHistoryRepository2
import app.workouts.extensions.getUtcOffset
import app.workouts.extensions.toSeconds
import kotlinx.coroutines.flow.first
import java.io.IOException
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import javax.inject.Provider

class HealthConnectSync(
    private val context: Context,
    private val workoutRepository: Provider<WorkoutHistoryRepository2>
) : SyncTarget {

    /**
     * Set only after a successful getOrCreate, so while Health Connect is unavailable every later
     * call tries initClient again.
     */
    private var healthClient: HealthConnectClient? = null

    private var syncJob: Job? = null
    /**
     * Starts at UNKNOWN, and every update uses postValue, so an update made off the main thread is
     * delivered on it later rather than at once.
     */
    private val connectionState: MutableLiveData<ConnectionStatus> = object :
            MutableLiveData<ConnectionStatus>(ConnectionStatus.UNKNOWN) {

        override fun onActive() {
            // Cancelling the previous job first keeps at most one status check running when
            // observers attach and detach repeatedly.
            syncJob?.cancel()
            syncJob = GlobalScope.launch(Dispatchers.Main.immediate) {
                initClient()
                syncWorkouts()
            }
        }

        override fun onInactive() {
            syncJob?.cancel()
        }
    }

    override val status: LiveData<ConnectionStatus> get() {
        return connectionState
    }

    /**
     * Maps the SDK status to a connection state and returns null for both unavailable cases; any
     * other status creates and caches the client.
     */
    private fun initClient(): HealthConnectClient? {
        try {
            val sdkStatus = HealthConnectClient.getSdkStatus(context)
            return if (sdkStatus == HealthConnectClient.SDK_UNAVAILABLE) {
                connectionState.postValue(ConnectionStatus.NOT_SUPPORTED)
                null
            } else if (sdkStatus == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED) {
                connectionState.postValue(ConnectionStatus.APP_NOT_INSTALLED)
                null
            } else {
                healthClient = HealthConnectClient.getOrCreate(context)
                healthClient
            }
        } catch (e: RemoteException) {
            ErrorLogger.d(e, "Failed to load health connect")
            connectionState.postValue(ConnectionStatus.DISCONNECTED)
        } catch (ex: IOException) {
            ErrorLogger.d(ex, "Failed to load health connect")
            connectionState.postValue(ConnectionStatus.DISCONNECTED)
        }
        // Reached only after a caught exception, once the status is already DISCONNECTED.
        return null
    }

    override suspend fun syncWorkouts() {
        try {
            val client = healthClient ?: initClient()
            client?.let {
                val permissions = it.permissionController.getGrantedPermissions()
                // Any one granted permission counts as connected. A null client skips this check
                // and leaves whatever status initClient posted.
                if (permissions.isNotEmpty()) {
                    connectionState.postValue(ConnectionStatus.CONNECTED)
                } else {
                    connectionState.postValue(ConnectionStatus.DISCONNECTED)
                }
            }
        } catch (e: RemoteException) {
            ErrorLogger.d(e, "Failed to load health connect")
            connectionState.postValue(ConnectionStatus.DISCONNECTED)
        } catch (ex: IOException) {
            ErrorLogger.d(ex, "Failed to load health connect")
            connectionState.postValue(ConnectionStatus.DISCONNECTED)
        }
    }

    override suspend fun uploadWorkouts() {
        try {
            val client = healthClient ?: initClient()
            client?.let {
                // Revokes every permission, then runs syncWorkouts so status reflects the
                // permissions that remain.
                client.permissionController.revokeAllPermissions()
                syncWorkouts()
            }
        } catch (e: RemoteException) {
            ErrorLogger.d(e, "Failed to load health connect")
            connectionState.postValue(ConnectionStatus.DISCONNECTED)
        } catch (ex: IOException) {
            ErrorLogger.d(ex, "Failed to load health connect")
            connectionState.postValue(ConnectionStatus.DISCONNECTED)
        }
    }

    override suspend fun downloadWorkouts() {
        try {
            // With no client this returns silently and posts no status of its own.
            val healthConnectClient = healthClient ?: initClient() ?: return
            // first() takes only the current snapshot of the history flow, so the loop does not
            // keep watching it.
            val historical =
                    workoutRepository.get().getHistoryWorkouts(false, false, false)
                        .first()
            // The loop sits inside the try, so an exception from one workout stops the remaining
            // workouts.
            for (workout in historical) {
                syncSession(healthConnectClient, workout)
            }
        } catch (e: RemoteException) {
            ErrorLogger.d(e, "Failed to load health connect")
        } catch (e: IOException) {
            ErrorLogger.d(e, "Failed to load health connect")
        } catch (e: NetworkException) {
            // Network failures are ignored without logging
        } catch (e: Exception) {
            ErrorLogger.d(e, "Syncing old activities with health connect failed")
        }
    }

    override suspend fun pushItems(list: List<Any>) {
        try {
            val healthConnectClient = healthClient ?: initClient() ?: return
            // Items that are not WorkoutSummary are skipped. Only RemoteException and IOException
            // are caught here, so other errors reach the caller.
            for (workout in list.filterIsInstance<WorkoutSummary>()) {
                syncSession(healthConnectClient, workout)
            }
        } catch (e: RemoteException) {
            ErrorLogger.d(e, "Failed to load health connect")
        } catch (e: IOException) {
            ErrorLogger.d(e, "Failed to load health connect")
        }
    }

    private suspend fun syncSession(healthClient: HealthConnectClient, workout: WorkoutSummary) {
        val records: MutableList<Record> = ArrayList()
        val offset = workout.getUtcOffset()

        val sessionStart = workout.utcStartDate
        // The end time is the start plus the summary duration. For example, a start of 10:00:00Z
        // and 1800 seconds give 10:30:00Z.
        val sessionEnd = sessionStart.plusSeconds(workout.summary.toSeconds().toLong())

        // HealthConnectWriter calls this with an exercise type, producing a session record that
        // uses the workout id as its client record id.
        val addRecord: (Int) -> Unit = { workoutType ->
            records.add(ExerciseSessionRecord(
                    startTime = sessionStart,
                    startZoneOffset = offset,
                    endTime = sessionEnd,
                    endZoneOffset = offset,
                    exerciseType = workoutType,
                    title = workout.name,
                    metadata = Metadata.unknownRecordingMethod(clientRecordId = workout.id)))
        }

        // Passed as a callback that ignores the GPS start and end times it receives.
        val setGpsTimes: (Instant, Instant) -> Unit = { _, _ -> }

        HealthConnectWriter.collectSamples(
            healthClient, workout, sessionStart,
            addRecord, setGpsTimes)

        // May return null, and then nothing is added for this step.
        HealthConnectWriter.buildExerciseSession(
            healthClient, workout.summary.distance, workout.id,
            offset, sessionEnd, sessionStart)?.let {
            records.add(it)
        }

        HealthConnectWriter.writeTimeline(healthClient, workout.heartRateData?.timelineReadings) { samples ->
            records.add(HeartRateRecord(
                startTime = sessionStart,
                startZoneOffset = offset,
                endTime = sessionEnd,
                endZoneOffset = offset,
                // Each reading holds the seconds since the start and the beats per minute
                samples = samples.map {
                    // Each reading is seconds since the start plus bpm; [90.7, 142] becomes start
                    // + 90 s at 142 bpm, because toInt truncates the fraction and the millisecond
                    // round trip drops anything below a millisecond.
                    HeartRateRecord.Sample(Instant.ofEpochMilli(
                                               sessionStart.plusSeconds((it[0] as Number).toInt().toLong())
                                                   .toEpochMilli()),
                                           (it[1] as Number).toInt().toLong())
                },
                metadata = Metadata.unknownRecordingMethod(clientRecordId = workout.id + "-hr")))
        }

        // Skips the insert call when no callback added a record.
        if (records.isEmpty()) {
            return
        }

        // All records for the workout go in one insertRecords call.
        healthClient.insertRecords(records)
    }
}
