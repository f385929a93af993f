/*
 * Feeds heart rate readings during a workout into the shared coordinator state and the journal.
 * run builds user parameters, connects the sensor when the coordinator state holds its MAC
 * address, then turns three sources into channels and loops on a select over them. Both numeric
 * sources go through recordHeartRate, which journals the value and stores it with elapsed workout
 * time, running maximum and zone color. When nothing arrives before the timeout, the shown value
 * is hidden until the next reading.
 */
package app.workout.control

import si.garratia.impactwrap.bluetooth.HrmWorkoutSensorReceiver
import app.datetime.TimeProvider
import app.user.UserInfoRepository
import app.util.yearsBetween
import app.workout.text.UserHrData
import workout.wear.WearCommunication
import app.workout3.HrDataReading
import app.workout5.WorkoutCoordinator
import app.journal.Journaller
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import androidx.lifecycle.asFlow
import si.garratia.impactwrap.usershared.data.UserData
import si.garratia.impactwrap.workout.recording.storage.JournalEvent

internal class HeartRateRecorder(
    private val coordinator: WorkoutCoordinator,
    private val sensorReceiver: HrmWorkoutSensorReceiver,
    private val userInfoRepository: UserInfoRepository,
    private val journaller: Journaller,
    private val timeProvider: TimeProvider,
    private val wearCommunication: WearCommunication
) : WorkoutTask {

    /**
     * Set once at the start of run; stays null when the user, birth date or weight is missing or
     * weight is below 1.
     */
    private var params: UserHrData? = null

    private fun createParams(userData: UserData): UserHrData? {
        // ISO_DATE parsing throws on a malformed date instead of returning null.
        val birthDate = userData.birthDate?.let { LocalDate.parse(it, DateTimeFormatter.ISO_DATE) } ?: return null
        val weight = userData.weight ?: return null
        if (weight < 1) return null
        return UserHrData(
            birthDate.yearsBetween(timeProvider.localDate()),
            weight,
            userData.gender != "female"
        )
    }

    override suspend fun run() = coroutineScope {
        val userData = userInfoRepository.currentUserInfo()?.userData
        params = userData?.let { createParams(it) }

        // use closes the receiver when the loop ends, including on cancellation.
        sensorReceiver.use {
            val currentState = coordinator.data.first()
            currentState.hrmSensorMac?.let { mac -> sensorReceiver.connect(mac) }

            // listen on sensor data
            val sensorState = sensorReceiver.connectionState.asFlow().produceIn(this)
            val hrValueFlow = sensorReceiver.batteryLiveData.asFlow().produceIn(this)
            val watchHRFlow = wearCommunication.heartRateFlow().produceIn(this)

            // Each pass waits for whichever channel delivers first, so the timeout restarts after
            // every message and fires only after a full quiet period.
            while (isActive) {
                select<Unit> {
                    sensorState.onReceive(::onSensorStateUpdated)
                    hrValueFlow.onReceive { data ->
                        recordHeartRate(data)
                    }
                    watchHRFlow.onReceive { data ->
                        recordHeartRate(data)
                    }

                    // hide the shown heart rate when no new reading arrives in time
                    onTimeout(HEART_RATE_TIMEOUT) {
                        coordinator.update {
                            it.copy(
                                heartRateData = it.heartRateData?.copy(displayHr = false)
                            )
                        }
                    }
                }
            }
        }
    }

    private suspend fun recordHeartRate(heartRate: Int) {
        val current = coordinator.data.first()
        // Zero readings, and readings while hits are not counted, are dropped without journaling.
        if (heartRate != 0 && current.isCountHits) {
            journaller.journal(JournalEvent.HeartRateSensorReading(timeProvider.instant(), heartRate))

            coordinator.update { old ->
                val workoutStartTime = old.workoutStartTime
                val time = if (workoutStartTime != null) {
                    // Elapsed active time: start 1,000,000, now 1,600,000 and 100 s paused give
                    // 500,000 ms; before the workout starts it is 0.
                    timeProvider.currentMillis().minus(workoutStartTime.toLong()).minus(old.totalPausedTime.inWholeMilliseconds)
                } else {
                    0L
                }
                val currentUserInfo = userInfoRepository.currentUserInfo()?.userData
                val zones = currentUserInfo?.hrmZones
                val maxHeartRate = currentUserInfo?.maxHeartBeat
                val color = if (zones != null && maxHeartRate != null) {
                    // Percent of maximum, capped at 100: 150 of 190 gives 78.9, rounded to 79; 200
                    // of 190 gives 100. The first zone whose range includes it gives the color,
                    // otherwise null.
                    val location = ((heartRate * 100.0) / maxHeartRate).coerceAtMost(100.0).roundToInt()
                    zones.find { it.max >= location && location >= it.min }?.hexColor
                } else {
                    null
                }

                old.copy(
                    heartRateData = HrDataReading(
                        hrValue = heartRate,
                        maxHrValue = max(heartRate, old.heartRateData?.maxHrValue ?: Int.MIN_VALUE),
                        timestamp = time,
                        displayHr = true,
                        zoneColor = color
                    ),
                    heartRateReceived = true
                )
            }
        }
    }

    private fun onSensorStateUpdated(sensorState: app.bluetooth.HrmSensorController.SensorState) {
        coordinator.update {
            it.copy(hrSensorState = sensorState)
        }
    }
}
