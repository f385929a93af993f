/*
 * Runs a workout as a suspend action. It marks the wear side as in progress, stamps the start
 * time, logs a start event and launches the round loop with an environment built from its
 * dependencies. A select loop then handles coordinator actions, forwards each data update to wear,
 * and arms a timeout that sets the save flag. Every state change goes through
 * workoutCoordinator.update with a copy function, so pausing an already paused workout or resuming
 * a running one leaves the data unchanged.
 */
package workout

import android.content.Context
import app.coroutine.SuspendAction
import app.datetime.TimeProvider
import app.notify.Notifier
import app.workout.analytics.WorkoutEventLogger
import app.workout3.TimerMode
import app.workout3.WorkoutAction
import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import app.workout5.WorkoutCoordinator
import journal.Journaller
import sensor.ConnectionState
import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import workout.wear.RollbackController
import workout.wear.WearCommunication
import user.UserInfoRepository
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

class WorkoutController(
    private val context: Context,
    private val workoutCoordinator: WorkoutCoordinator,
    private val timeProvider: TimeProvider,
    private val journaller: Journaller,
    private val workoutAnalytics: WorkoutEventLogger,
    private val userInfoRepository: UserInfoRepository,
    private val batteryOptimizationWarningHandler: Notifier,
    private val wearCommunication: WearCommunication
) : SuspendAction {

    override suspend fun execute() {
        coroutineScope {
            // Turning both flows into channels in this scope lets the select below wait on either
            // stream at once.
            val data = workoutCoordinator.data.produceIn(this)
            val actions = workoutCoordinator.actions.produceIn(this)
            wearCommunication.setStatus(WorkoutStatus.IN_PROGRESS)
            resetStartTime()
            workoutAnalytics.logEvent("start_workout", workoutCoordinator.data.first())

            val userInfo = userInfoRepository.load()

            val workoutEnvironment = WorkoutEnvironment(
                context, workoutCoordinator, timeProvider, journaller, userInfo, batteryOptimizationWarningHandler, RollbackController()
            )

            // The round loop runs as a child of this scope, so execute does not return while it is
            // still running unless the scope is cancelled.
            launch { runRoundLoop(workoutEnvironment) }

            if (!isActive) return@coroutineScope
            // lastData is read again after every select, so the save timeout is re-armed from
            // current data on each pass.
            var lastData = workoutCoordinator.data.first()

            while (true) {
                // Whichever comes first wins: an action, a data update or, when registered, the
                // save timeout; the other branches are dropped for this pass.
                select<Unit> {
                    actions.onReceive { processAction(it) }
                    data.onReceive { sendToWear(it) }
                    showPausedWarning(this, lastData)
                }
                if (!isActive) return@coroutineScope
                lastData = workoutCoordinator.data.first()
            }
        }
    }

    /**
     * Resuming first folds the open pause into totalPausedTime and turns Fixed timers back into
     * running ones, so PauseTimeAdjuster measures a live timer instead of adding 0.
     */
    private suspend fun discardWorkout() {
        var data = workoutCoordinator.data.first()

        if (data.pauseStartTime != null) {
            resumeWorkout()
        }

        workoutCoordinator.update(PauseTimeAdjuster())
        data = workoutCoordinator.data.first()

        workoutAnalytics.logEvent("discard_workout", data)

        workoutCoordinator.setStatus(WorkoutStatus.DISPOSED)
    }

    /**
     * The timeout is registered only while saving is not yet allowed and the workout is running.
     * Example: started at 0, now 10_000, paused 2_000 in total, so 8_000 ms have counted and the
     * timeout fires in 21_500 ms. A zero or negative wait selects it at once.
     */
    private fun showPausedWarning(selectionBuilder: SelectBuilder<Unit>, workoutData: WorkoutData) {
        if (!workoutData.isCanSaveWorkout && workoutData.pauseStartTime == null) {
            // Allows saving once 29.5 s of unpaused workout time have passed
            val cancelTime = 29_500L
            val pauseMillis = pausedMillis(workoutData)
            val untilMillis = cancelTime - pauseMillis

            selectionBuilder.onTimeout(untilMillis) { workoutCoordinator.update(FlagSetter) }
        }
    }

    /**
     * Returns time since workoutStartTime minus total paused time, with a missing start time
     * treated as 0.
     */
    private fun pausedMillis(workoutData: WorkoutData) =
        timeProvider.currentMillis() - (workoutData.workoutStartTime ?: 0L) - workoutData.totalPausedTime.inWholeMilliseconds

    /**
     * Pauses automatically when the impact sensor was connected at least once and is now
     * connecting again, but only if the workout is not already paused.
     */
    private fun sendToWear(workoutData: WorkoutData) {
        if (workoutData.pauseStartTime == null && workoutData.isWasImpactSensorConnectedAtLeastOnce && workoutData.impactSensorState.connectionState == ConnectionState.CONNECTING) {
            pauseWorkout()
        }

        wearCommunication.sendWorkout(workoutData)
    }

    /**
     * FinishAndStop and SkipSegment only resume a paused workout here. PreviousSegment resumes
     * only when going back is allowed. Every other action is ignored.
     */
    private suspend fun processAction(workoutAction: WorkoutAction) { when (workoutAction) {
        WorkoutAction.Pause -> pauseWorkout()
        WorkoutAction.Resume -> resumeWorkout()
        WorkoutAction.CancelRecording -> discardWorkout()
        WorkoutAction.FinishAndStop -> {
            val workoutData = workoutCoordinator.data.first()
            if (workoutData.pauseStartTime != null) {
                resumeWorkout()
            }
        }
        WorkoutAction.SkipSegment -> {
            val workoutData = workoutCoordinator.data.first()
            if (workoutData.pauseStartTime != null) {
                resumeWorkout()
            }
        }
        WorkoutAction.PreviousSegment -> {
            val workoutData = workoutCoordinator.data.first()
            if (workoutData.isCanGoBack && workoutData.pauseStartTime != null) {
                resumeWorkout()
            }
        }
        else -> {
        }
    } }

    /**
     * One clock reading is shared by both timers and pauseStartTime. The journal entry is written
     * even when the update leaves already paused data unchanged.
     */
    private fun pauseWorkout() {
        val currentTime = timeProvider.currentMillis()

        journaller.write(JournalEvent.PauseStart(timeProvider.instant()))

        workoutCoordinator.update {
            if (it.pauseStartTime != null) {
                it
            } else {
                it.copy(
                    setTimer = it.setTimer.toPaused(currentTime),
                    exerciseTimer = it.exerciseTimer.toPaused(currentTime),
                    pauseStartTime = currentTime,
                    wasHeartRateSensorConnectedAtLeastOnce = false
                )
            }
        }
    }

    /**
     * Example: a pause started at 5_000 and stopped at 8_000 adds 3_000 ms to totalPausedTime and
     * shifts every segment start time by 3_000, so segments do not count the pause.
     */
    private fun resumeWorkout() {
        val stopTime = timeProvider.currentMillis()
        journaller.write(JournalEvent.PauseStop(timeProvider.instant()))

        workoutCoordinator.update {
            val pauseStartTime = it.pauseStartTime
            if (pauseStartTime == null) {
                it
            } else {
                val durationInMillis = stopTime - pauseStartTime
                val totalTime =
                    it.totalPausedTime + durationInMillis.milliseconds

                it.copy(
                    setTimer = it.setTimer.withTimeOffset(stopTime),
                    exerciseTimer = it.exerciseTimer.withTimeOffset(stopTime),
                    pauseStartTime = null,
                    totalPausedTime = totalTime,
                    segmentStartTimes = it.segmentStartTimes.mapValues { keyValue -> keyValue.value + durationInMillis },
                    wasHeartRateSensorConnectedAtLeastOnce = true
                )
            }
        }
    }

    private fun resetStartTime() {
        // Both pausedMillis and the save timeout measure from this stamp.
        workoutCoordinator.update { it.copy(workoutStartTime = timeProvider.currentMillis()) }
    }

    // Restarts a fixed (paused) timer so that it runs again from the given time
    private fun TimerMode.withTimeOffset(offset: Long) =
        when (this) {
            is TimerMode.Fixed -> {
                // For a count-up timer, from is set soFar before offset, so it reads soFar at
                // once: offset 100_000 and soFar 40_000 give CountUp(60_000). For a countdown, the
                // end becomes offset plus soFar.
                val soFar = fixedTimer.inWholeMilliseconds
                totalCountdownDurationBeforePause?.let { duration ->
                    TimerMode.CountDown(offset + soFar, duration)
                } ?: run {
                    TimerMode.CountUp(offset - soFar)
                }
            }
            else -> this
        }

    /**
     * Sets the save flag when the select timeout fires.
     */
    private object FlagSetter : (WorkoutData) -> WorkoutData {
        override fun invoke(workoutData: WorkoutData): WorkoutData = workoutData.copy(canSaveWorkout = true)
    }

    /**
     * Adds the time the active timer has run to totalTimerDuration. The set timer is used unless
     * it is Off, in which case the exercise timer is used. Countdown example: total 60_000, ending
     * at 130_000, now 100_000, so 60_000 − 30_000 adds 30_000 ms. A count-up timer adds now minus
     * from; any other mode adds 0.
     */
    private inner class PauseTimeAdjuster : (WorkoutData) -> WorkoutData {
        override fun invoke(workoutData: WorkoutData): WorkoutData {

            val timerMode = when {
                workoutData.setTimer == TimerMode.Off -> null
                else -> workoutData.setTimer
            } ?: workoutData.exerciseTimer

            val timedDurationInMillis = when (timerMode) {
                is TimerMode.CountDown -> timerMode.totalDuration.inWholeMilliseconds - (timerMode.to - timeProvider.currentMillis())
                is TimerMode.CountUp -> timeProvider.currentMillis() - timerMode.from
                else -> 0L
            }

            return workoutData.copy(
                totalTimerDuration = workoutData.totalTimerDuration + timedDurationInMillis.milliseconds
            )
        }
    }
}
