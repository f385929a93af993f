/*
 * Connects the workout coordinator to a watch over the Wearable Data Layer, in both directions.
 * Once startListening registers the listener, incoming data items are routed by path to status
 * updates, parsed actions, heart-rate state, or a resend of the current workout. Each send method
 * builds an urgent PutDataMapRequest on a fixed path and puts it. sendWorkoutData flattens
 * WorkoutData into primitive keys, with timer durations computed against one reading of the
 * current time.
 */
package workout.wear

import app.datetime.TimeProvider
import app.workout3.ClickAction
import app.workout3.TimerMode
import app.workout3.WorkoutAction
import app.workout3.WorkoutData
import app.workout3.WorkoutDataKeys
import app.workout3.WorkoutPaths
import app.workout3.WorkoutStatus
import app.workout5.WorkoutCoordinator
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.PutDataMapRequest
import dispatch.core.MainCoroutineScope
import java.util.Random
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import si.garratia.impactwrap.workout.data.model.isOpenEndedExercise

class WearWorkoutSender(
  private val wearableDataClient: DataClient,
  private val timeProvider: TimeProvider,
  private val coordinator: WorkoutCoordinator,
  private val coroutineScope: MainCoroutineScope,
) : WearCommunication {
  /**
   * Starts false and holds the last support flag reported by the watch.
   */
  private val hrSupportedState = MutableStateFlow(false)
  private val hrSupportedFlow: Flow<Boolean> = hrSupportedState.asStateFlow()
  /**
   * Null until the first heart-rate reading arrives, then holds the latest value.
   */
  private val heartRateState = MutableStateFlow<Int?>(null)
  override val heartRateFlow: Flow<Int?> = heartRateState.asStateFlow()

  /**
   * Writes nothing when totalDuration is null; otherwise the elapsed time sent is timeSoFar minus
   * a pause offset chosen by the timer mode.
   */
  private fun DataMap.putTimings(timer: TimerMode, timeSoFar: Duration?, now: Long, totalDuration: Duration?) {
    if (totalDuration == null) return
    // CountDown example: now=10_000, totalDuration=60s and to=40_000 give an offset of 30_000 ms;
    // Fixed gives null, and so 0, when its pre-pause total is null.
    val pauseDiff = when (timer) {
      is TimerMode.CountDown ->
        now + timer.totalDuration.inWholeMilliseconds - timer.to

      is TimerMode.CountUp -> null

      is TimerMode.Fixed -> timer.totalCountdownDurationBeforePause?.plus(timer.fixedTimer)?.inWholeMilliseconds

      is TimerMode.Off -> null
    } ?: 0L
    // Without timeSoFar the elapsed duration is sent as 0.
    val duration = if (timeSoFar != null) {
      (timeSoFar - pauseDiff.toDuration(DurationUnit.MILLISECONDS))
        .inWholeMilliseconds
    } else {
      Duration.ZERO.inWholeMilliseconds
    }
    putLong(WorkoutDataKeys.DURATION_SO_FAR.key(), duration)
    putLong(WorkoutDataKeys.TOTAL_DURATION.key(), totalDuration.inWholeMilliseconds)
  }

  private fun handleDataEvents(dataEvents: DataEventBuffer) = dataEvents.forEach { event ->

    if (event.type == 1) {
      val path = event.dataItem.uri.path ?: ""
      // Branches are tried in order with contains, and only the first path that matches is
      // handled.
      when {
        path.contains(WorkoutPaths.WORKOUT_STATE.key()) -> {
          val state = DataMapItem.fromDataItem(event.dataItem).dataMap.getString(WorkoutDataKeys.STATE.key())
          if (state != null) {
            // valueOf throws IllegalArgumentException for a name not in WorkoutStatus.
            val newState = WorkoutStatus.valueOf(state)
            coordinator.updateStatus(newState)
          }
        }

        path.contains(WorkoutPaths.WORKOUT_EVENT.key()) -> {
          val eventName = DataMapItem.fromDataItem(event.dataItem).dataMap.getString(WorkoutDataKeys.EVENT.key())
          if (eventName != null) {
            val workoutEvent = WorkoutAction.factory.parse(eventName)

            // Names the factory cannot parse give null and are dropped.
            if (workoutEvent != null) {
              coordinator.handleAction(workoutEvent)
            }
          }
        }

        // Replies asynchronously with the first value of each coordinator flow, sending status
        // before data and the countdown last.
        path.contains(WorkoutPaths.GET_INIT_DATA.key()) -> coroutineScope.launch {
          val data = coordinator.getData().first()
          val status = coordinator.getStatus().first()

          sendState(status)
          sendWorkoutData(data)
          sendCountdown(data.countdownValue)
        }

        path.contains(WorkoutPaths.START_WORKOUT_IF_RUNNING.key()) ->
          openHomeWorkout()

        path.contains(WorkoutPaths.HRM_SUPPORTED.key()) -> {
          val supported = DataMapItem
            .fromDataItem(event.dataItem)
            .dataMap
            .getBoolean(WorkoutDataKeys.IS_HR_SUPPORTED.key())
          hrSupportedState.value = supported
        }

        path.contains(WorkoutPaths.HRM.key()) -> {
          // The reading arrives as a double and is truncated toward zero, so 72.9 becomes 72.
          val heartRate = DataMapItem
            .fromDataItem(event.dataItem)
            .dataMap
            .getDouble(WorkoutDataKeys.HR.key())
            .toInt()
          heartRateState.value = heartRate
        }

        else -> Unit
      }
    }
  }

  override fun sendCountdown(value: Int) {
    // setUrgent asks the Data Layer to deliver the item without its usual batching delay.
    val request = PutDataMapRequest.create(WorkoutPaths.WORKOUT_COUNTDOWN.key()).setUrgent()
    request.dataMap.putInt(WorkoutDataKeys.COUNTDOWN_VALUE.key(), value)
    val dataItem = request.asPutDataRequest()
    wearableDataClient.putDataItem(dataItem)
  }

  override fun sendWorkoutData(data: WorkoutData) {
    val request = PutDataMapRequest.create(WorkoutPaths.WORKOUT_IN_PROGRESS.key()).setUrgent()
    data.currentSegmentName?.also { name ->
      request.dataMap.putString(WorkoutDataKeys.WORKOUT_NAME.key(), name)
    }

    // Paused is inferred only from whether a pause start time is set.
    request.dataMap.putBoolean(WorkoutDataKeys.PAUSED.key(), data.pauseStartTime != null)
    request.dataMap.putBoolean(WorkoutDataKeys.CAN_SAVE.key(), data.canSaveWorkout)
    request.dataMap.putBoolean(WorkoutDataKeys.CAN_SKIP.key(), data.clickAction == ClickAction.ADVANCE)
    request.dataMap.putBoolean(WorkoutDataKeys.CAN_GO_BACK.key(), data.canGoBack)
    request.dataMap.putBoolean(
      WorkoutDataKeys.IS_FREE_WORKOUT.key(),
      data.processedTemplate.template.isOpenEndedExercise(),
    )

    val now = timeProvider.currentMillis()

    // Milliseconds: remaining time for CountDown, elapsed time for CountUp, the fixed length for
    // Fixed, otherwise 0. For example, to=70_000 at now=50_000 gives 20_000; a countdown already
    // past its end gives a negative value.
    val exeTimeDur = when (val exerciseTimer = data.exerciseTimer) {
      is TimerMode.CountDown -> exerciseTimer.to - now
      is TimerMode.CountUp -> now - exerciseTimer.from
      is TimerMode.Fixed -> exerciseTimer.fixedTimer.inWholeMilliseconds
      else -> 0L
    }

    request.dataMap.putLong(WorkoutDataKeys.EXE_TIME_DUR.key(), exeTimeDur)
    request.dataMap.putString(
      WorkoutDataKeys.EXE_TIME_NAME.key(),
      TimerMode.factory.toMode(data.exerciseTimer).name,
    )

    // Uses the same now as the exercise timer so that both values describe the same instant.
    val setTimeDur = when (val setTimer = data.setTimer) {
      is TimerMode.CountDown -> setTimer.to - now
      is TimerMode.CountUp -> now - setTimer.from
      is TimerMode.Fixed -> setTimer.fixedTimer.inWholeMilliseconds
      else -> 0L
    }

    request.dataMap.putLong(WorkoutDataKeys.SET_TIME_DUR.key(), setTimeDur)
    request.dataMap.putString(WorkoutDataKeys.SET_TIME_NAME.key(), TimerMode.factory.toMode(data.setTimer).name)

    // An empty string is sent when there is no target, so this key is always present.
    request.dataMap.putString(WorkoutDataKeys.CUR_SEG_TARGET.key(), data.currentSegmentTarget ?: "")

    data.heartRateData?.zoneColor?.also { color ->
      request.dataMap.putString(WorkoutDataKeys.HR_COLOR.key(), color)
    }

    // The set timer drives the timings unless it is Off, in which case the exercise timer does.
    request.dataMap.putTimings(
      timer =
        if (data.setTimer is TimerMode.Off) {
          data.exerciseTimer
        } else {
          data.setTimer
        },
      timeSoFar = data.timerDurationSoFar,
      now = now,
      totalDuration = data.processedTemplate.totalDuration,
    )

    val dataItem = request.asPutDataRequest()

    wearableDataClient.putDataItem(dataItem)
  }

  /**
   * A single listener instance lets removeListener detach the exact object that addListener
   * registered.
   */
  private val dataListener = DataClient.OnDataChangedListener { dataEvents -> handleDataEvents(dataEvents) }

  override fun startListening() {
    wearableDataClient.addListener(dataListener)
  }

  override fun stopListening() {
    wearableDataClient.removeListener(dataListener)
  }

  override fun openHomeWorkout() {
    val request =
      PutDataMapRequest.create(WorkoutPaths.OPEN_HOME_WORKOUT.key())
        .setUrgent()
    // The Data Layer reports a change only when an item's content differs, so a random trigger
    // lets repeated identical requests still reach the watch.
    request.dataMap.putString(WorkoutDataKeys.TRIGGER.key(), Random().nextInt().toString())
    wearableDataClient.putDataItem(request.asPutDataRequest())
  }

  override fun sendState(state: WorkoutStatus) {
    val request =
      PutDataMapRequest.create(WorkoutPaths.WORKOUT_STATE.key())
        .setUrgent()
    // Same random trigger, so resending an unchanged status still produces a change event.
    request.dataMap.putString(WorkoutDataKeys.TRIGGER.key(), Random().nextInt().toString())
    request.dataMap.putString(WorkoutDataKeys.STATE.key(), state.name)
    wearableDataClient.putDataItem(request.asPutDataRequest())
  }
}
