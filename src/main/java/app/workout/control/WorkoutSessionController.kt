/*
 * Runs the impact-sensor side of a workout. It reads the coordinator's data once, connects to the
 * sensor by MAC, then handles connection states, readings and "continue without sensor" actions
 * one at a time through select. Every state change goes through coordinator.dispatch as a copy of
 * the current data. Hits are also sent as actions and journalled. The loop ends when stopSession
 * cancels the scope, and `use` closes the receiver on any exit.
 */
package app.workout.control

import androidx.lifecycle.asFlow
import app.datetime.TimeProvider2
import app.workout3.WorkoutAction
import app.workout5.WorkoutCoordinator
import ep.Journaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import sensor.ConnectionState
import sensor.ProcessedReading
import si.garratia.impactwrap.bluetooth.WorkoutSensorReceiver
import si.garratia.impactwrap.workout.data.model.hasVisibleSegments
import si.garratia.impactwrap.workout.recording.storage.JournalEvent

internal class WorkoutSessionController(
    private val coordinator: WorkoutCoordinator,
    private val sensorReceiver: WorkoutSensorReceiver,
    private val journaller: Journaller,
    private val timeProvider: TimeProvider2,
) : WorkoutTask {

    override suspend fun start() = coroutineScope {
        sensorReceiver.use {
            val data = coordinator.data.first()
            val mac = data.sensorMac
            // With no visible segments or no known MAC, it returns before connecting, but the
            // receiver is still closed by `use`.
            if (!data.processedTemplate.template.hasVisibleSegments || mac == null) {
                return@coroutineScope
            }

            sensorReceiver.connect(mac)
            // produceIn turns each flow into a channel in this scope so select can wait on all
            // three. The producers stop when the scope is cancelled.
            val sensorStates = sensorReceiver.connectionState.asFlow().produceIn(this)
            val sensorReadings = sensorReceiver.batteryLiveData.asFlow().produceIn(this)
            val continueWithoutSensorActions = coordinator.actions
                .filterIsInstance<WorkoutAction.ContinueWithoutSensor>()
                .produceIn(this)

            // Handle one sensor update or action at a time until the scope is cancelled
            while (isActive) {
                select<Unit> {
                    sensorStates.onReceive(::onSensorStateUpdated)
                    sensorReadings.onReceive { processSensorSample(it) }
                    continueWithoutSensorActions.onReceive {
                        stopSession(this@coroutineScope)
                    }
                }
            }
        }
    }

    /**
     * Marks the sensor OFF with zero battery and clears the connected-once flag before cancelling,
     * so the rest of the workout sees no sensor.
     */
    private fun stopSession(scope: CoroutineScope) {
        coordinator.dispatch {
            it.copy(
                impactSensorState = app.bluetooth.LegacyHrmSensorController.SensorState(
                    connectionState = ConnectionState.OFF,
                    batteryPercentage = 0.0f,
                ),
                wasImpactSensorConnectedAtLeastOnce = false,
            )
        }
        scope.cancel()
    }

    private suspend fun processSensorSample(data: ProcessedReading) {
        val workoutData = coordinator.data.first()
        val currentRound = workoutData.currentSegment
        // A null current segment passes this check, because null is not false. Such a hit is still
        // sent as an action at the next step but never scored.
        if (!workoutData.isCountHits || currentRound?.trackPoints == false) {
            return
        }

        if (!data.hit) {
            return
        }

        coordinator.send(
            WorkoutAction.Hit(data.sensorData),
        )

        workoutData.currentSegment ?: return

        val hitPoints = data.sensorData.score
        // Example: impactScore 40, maxImpactForce 9 and a hit scoring 7 give impactScore 47,
        // roundImpactScore +7, lastImpactForce 7 and maxImpactForce 9.
        coordinator.dispatch {
            it.copy(
                impactCount = it.impactCount + 1,
                impactScore = it.impactScore + hitPoints,
                roundImpactScore = it.roundImpactScore + hitPoints,
                lastImpactForce = hitPoints,
                maxImpactForce = maxOf(it.maxImpactForce, hitPoints),
            )
        }
        journaller.record(
            JournalEvent.Impact(
                time = timeProvider.instant(),
                score = hitPoints
            )
        )
    }

    /**
     * The connected-once flag is sticky. Once CONNECTED is seen it stays true through later
     * disconnects, and only stopSession clears it.
     */
    private fun onSensorStateUpdated(state: app.bluetooth.LegacyHrmSensorController.SensorState) {
        coordinator.dispatch {
            it.copy(
                impactSensorState = state,
                wasImpactSensorConnectedAtLeastOnce = it.wasImpactSensorConnectedAtLeastOnce ||
                    state.connectionState == ConnectionState.CONNECTED,
            )
        }
    }
}
