/*
 * Keeps per-segment start times in the coordinator's data and runs a segment timer that races data
 * changes, skip/finish actions and back actions against a timeout. runWorkoutTimer calls
 * refreshSegments first, so start times match the current segment's children before it waits. The
 * timer takes wall-clock time off the remaining budget only while unpaused and adds paused time to
 * a separate total. It returns both along with the LoopResult set by the branch that ended the
 * loop. withTimeOffset turns a running timer mode into a Fixed one at a given time.
 */
package workout

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import app.workout3.TimerMode
import app.workout3.WorkoutAction
import workout.segment.childrenFlow

/**
 * Helper function to refresh the stored segment start times.
 */
suspend fun refreshSegments(environment: WorkoutEnvironment) {
  val workoutData = environment.workoutCoordinator.data.first()
  val segments = workoutData.currentSegment?.childrenFlow()?.toList() ?: emptyList()

  val updatedImpactScores =
    workoutData.segmentStartTimes.toMutableMap().apply {
      // Remove any segments that are no longer present.
      keys.removeAll { segmentId -> segments.none { it.id == segmentId } }

      // Add start time for any new segments.
      segments.forEach { segment ->
        if (!containsKey(segment.id)) {
          this[segment.id] = environment.timeProvider.currentMillis()
        }
      }
    }

  // The coordinator is written only when the map actually changed.
  if (updatedImpactScores != workoutData.segmentStartTimes) {
    environment.workoutCoordinator.update {
      it.copy(segmentStartTimes = updatedImpactScores)
    }
  }
}

/**
 * Runs the segment timer until it elapses or a workout action ends it early.
 * If the timer fires much later than expected, the battery optimization warning is shown.
 */
suspend fun runWorkoutTimer(
  environment: WorkoutEnvironment,
  duration: Duration,
  pauseStartTimeMs: Duration = Duration.ZERO,
): TimerResult {
  return coroutineScope {
    refreshSegments(environment)

    // drop(1) skips the first emission, so only later data changes wake the select.
    val workoutData = environment.workoutCoordinator.data.drop(1).produceIn(this)
    val workoutActions = environment.workoutCoordinator.actions
      .filter { it is WorkoutAction.SkipSegment || it is WorkoutAction.FinishAndStop }
      .produceIn(this)

    val skippedBackSegment = environment.workoutCoordinator.actions
      .filterIsInstance<WorkoutAction.PreviousSegment>()
      .filter { environment.workoutCoordinator.data.first().isCanGoBack }
      .produceIn(this)

    try {
      var isPaused = false
      var loopResult = LoopResult.NORMAL
      // The offset shortens the budget: duration 60 s with pauseStartTimeMs 15 s gives 45000 ms
      // left.
      var durationLeft = (duration - pauseStartTimeMs).inWholeMilliseconds
      var totalPauseTime = 0L
      var isActionTriggered = false

      while (coroutineContext.isActive && durationLeft > 0L && !isActionTriggered) {
        val startTimeMs = environment.timeProvider.currentMillis()

        // Each clause charges the time since startTimeMs to durationLeft or totalPauseTime,
        // according to the pause state before the event.
        select<Unit> {
          // handle paused
          workoutData.onReceive {
            val currentTimeMs = environment.timeProvider.currentMillis()
            val elapsedTime = currentTimeMs - startTimeMs

            if (!isPaused) {
              durationLeft -= elapsedTime
            } else {
              totalPauseTime += elapsedTime
            }

            // The flag is updated after charging, so time up to this emission counts under the
            // previous state.
            isPaused = it.pauseStartTime != null
          }

          workoutActions.onReceive { action ->
            val currentTimeMs = environment.timeProvider.currentMillis()
            val elapsedTime = currentTimeMs - startTimeMs

            if (!isPaused) {
              durationLeft -= elapsedTime
            } else {
              totalPauseTime += elapsedTime
            }

            loopResult = if (action is WorkoutAction.FinishAndStop) {
              LoopResult.END_WORKOUT
            } else {
              LoopResult.SKIP
            }

            isActionTriggered = true
          }

          skippedBackSegment.onReceive {
            val currentTimeMs = environment.timeProvider.currentMillis()
            val elapsedTime = currentTimeMs - startTimeMs

            if (!isPaused) {
              durationLeft -= elapsedTime
            } else {
              totalPauseTime += elapsedTime
            }

            loopResult = LoopResult.GO_TO_PREVIOUS
            isActionTriggered = true
          }

          // Check for the segment end
          if (duration.isFinite() && !isPaused) {
            val timerStartTimeMs = environment.timeProvider.currentMillis()
            onTimeout(durationLeft) {
              val elapsedMillis = environment.timeProvider.currentMillis() - timerStartTimeMs
              // With 30000 ms left and 37000 ms actually elapsed, drift is about 1.23 and elapsed
              // exceeds 10000, so the warning shows; waits of 10 s or less never warn.
              val drift = elapsedMillis.toFloat() / durationLeft
              val driftThresholdHigh = 1.20f // exceeds the threshold by more than 20%
              val exceedsThreshold = elapsedMillis > 10_000L && drift > driftThresholdHigh
              if (exceedsThreshold) {
                environment.batteryOptimizationWarningHandler.showWarning()
              }

              durationLeft = 0L
            }
          }
        }
      }

      // Elapsed time is the full duration minus what remains, so the pauseStartTimeMs offset
      // counts as elapsed.
      TimerResult(
        elapsedTime = (duration.inWholeMilliseconds - durationLeft).toDuration(DurationUnit.MILLISECONDS),
        pausedTime = totalPauseTime.toDuration(DurationUnit.MILLISECONDS),
        style = loopResult,
      )
    } finally {
      // This cancels the three produceIn collectors; coroutineScope would otherwise keep waiting
      // on these children and never return.
      coroutineContext.cancelChildren()
    }
  }
}

fun TimerMode.withTimeOffset(
  offset: Long,
): TimerMode {
  // CountUp measures time since from and CountDown measures time left until to; Off and Fixed come
  // back unchanged.
  val timestamp = when (this) {
    is TimerMode.Off -> return TimerMode.Off
    is TimerMode.Fixed -> return this
    is TimerMode.CountUp -> offset - from
    is TimerMode.CountDown -> to - offset
  }

  // Only a CountDown carries its totalDuration into the Fixed result; CountUp passes null.
  val countDownCompatibility = (this as? TimerMode.CountDown)?.totalDuration
  return TimerMode.Fixed(timestamp.milliseconds, totalCountdownDurationBeforePause = countDownCompatibility)
}
