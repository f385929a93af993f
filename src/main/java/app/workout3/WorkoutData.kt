/*
 * Holds one recorded workout's live state as an immutable data class. Only the constructor fields
 * are stored, and every value declared in the body is a getter computed from them, so copy, equals
 * and hashCode involve only the constructor fields. Many getters are second names, either
 * is-prefixed or used by other callers, for a single field, so both names always agree, and a
 * change is made only by copying with a new constructor value. The derived values follow the same
 * rule: timerMode picks setTimer whenever it is not Off, and progressFraction with
 * globalProgressRoundIndex 2 and 8 total segments gives 3 / 8 = 0.375, is 0 while the index is
 * negative, and never exceeds 1.
 */
package app.workout3

import app.bluetooth.HrmSensorController
import app.bluetooth.LegacyHrmSensorController
import app.common.ChartState
import sensor.ConnectionState
import si.garratia.impactwrap.workout.data.model.ProcessedWorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import kotlin.time.Duration

/**
 * The live state of one recorded workout, kept by the workout coordinator and replaced as a whole
 * on each change (copy). The screens, the notification, the watch and the audio read it.
 */
data class WorkoutData(
    val templateId: String?,
    val processedTemplate: ProcessedWorkoutTemplate,
    val packId: String? = null,
    val sensorMac: String? = null,
    val hrmSensor: String? = null,
    /** Result of the upload: loading (the new session id), or an error. */
    val uploadStatus: ChartState<String>? = null,
    /** The number shown by the 3-2-1 countdown before the start. */
    val countdownValue: Int = 3,
    val areWorkoutSoundsMuted: Boolean = false,
    val isTextToSpeechEanbled: Boolean = false,
    val isTextToSpeechAvailable: Boolean = false,
    val currentSegment: WorkoutTemplate.Segment? = null,
    val currentSegmentName: String? = null,
    val currentSegmentSubtitle: String? = null,
    val currentSegmentTarget: String? = null,
    val nextSegmentName: String? = null,
    /** When each running segment (by id) started, moved forward by every pause. */
    val segmentStartTimes: Map<String, Long> = emptyMap(),
    val isResting: Boolean = false,
    /** Index of the running round over the whole workout; -1 before the first round. */
    val globalRoundIndex: Int = -1,
    /** Index of the running round in the progress bar; negative hides the progress views. */
    val globalProgressRoundIndex: Int = -1,
    val clickAction: ClickAction = ClickAction.NONE,
    val canGoBack: Boolean = false,
    val setTimer: TimerMode = TimerMode.Off,
    val exerciseTimer: TimerMode = TimerMode.Off,
    /** Time the timed part of the workout has run so far, for the watch and the progress bar. */
    val timerDurationSoFar: Duration? = null,
    val workoutStartTime: Long? = null,
    /** Start of the running pause, or null when not paused. */
    val pauseStartTime: Long? = null,
    val totalPausedTime: Duration = Duration.ZERO,
    val totalTimerDuration: Duration = Duration.ZERO,
    /** Set once enough unpaused time has passed for the workout to be worth saving. */
    val canSaveWorkout: Boolean = false,
    /** False once the workout has ended and its timers are stopped for good. */
    val isRunning: Boolean = true,
    /** Hits are counted (and heart rate recorded) only once the workout has started. */
    val countHits: Boolean = false,
    val impactSensorState: LegacyHrmSensorController.SensorState =
        LegacyHrmSensorController.SensorState(ConnectionState.OFF, 0f),
    val hrSensorState: HrmSensorController.SensorState? = null,
    val wasImpactSensorConnectedAtLeastOnce: Boolean = false,
    val wasHeartRateSensorConnectedAtLeastOnce: Boolean = false,
    val heartRateData: HrDataReading? = null,
    val heartRateReceived: Boolean = false,
    val impactCount: Int = 0,
    /** Sum of the punch scores (as journalled) of the whole workout, and of the running round. */
    val impactScore: Float = 0f,
    val roundImpactScore: Float = 0f,
    val lastImpactForce: Float = 0f,
    val maxImpactForce: Float = 0f,
    /** Whether the segments before and after the running one are timed (the screen's skip and back buttons). */
    val previousSegmentHasDuration: Boolean = false,
    val nextSegmentHasDuration: Boolean = false,
    /** Set when a rest starts: the screen restarts its timer display. */
    val resetTimer: Boolean = false,
    /** Where the workout's timeline should stand at the start of the running round or rest. */
    val totalExpectedTime: Duration? = null,
    /** Time of the rounds and rests that ran inside sets so far. */
    val elapsedTime: Duration = Duration.ZERO,
) {
    // Read from templateId on every access, so a copy with a new templateId changes workoutId too;
    // both are null together.
    val workoutId: String? get() = templateId
    val hrmSensorMac: String? get() = hrmSensor
    // Reads through processedTemplate each time, so the name always follows the template the
    // current copy holds.
    val workoutName: String get() = processedTemplate.template.name
    val workout: ProcessedWorkoutTemplate get() = processedTemplate

    /** The screen's names: what a tap does, the sensor's hits counted (the start step ran), the timer shown. */
    val workoutStatus: ClickAction get() = clickAction
    // isStarted mirrors countHits, which defaults to false and stays so until the start step sets
    // it.
    val isStarted: Boolean get() = countHits
    // lapStartTime is null until workoutStartTime is set, as it is by default.
    val lapStartTime: Long? get() = workoutStartTime
    val heartRateReading: HrDataReading? get() = heartRateData
    /** The upload's result (the new session id once it is saved). */
    val message: ChartState<String>? get() = uploadStatus
    /** The set timer while a timed set runs, else the exercise timer. */
    val timerMode: TimerMode get() = if (setTimer != TimerMode.Off) setTimer else exerciseTimer
    /** Share of the workout's rounds begun so far, 0 before the first. */
    val progressFraction: Float
        get() = if (globalProgressRoundIndex < 0 || processedTemplate.totalNumSegments <= 0) 0f
        else ((globalProgressRoundIndex + 1).toFloat() / processedTemplate.totalNumSegments).coerceAtMost(1f)

    // Both names read areWorkoutSoundsMuted, so they always agree.
    val muteWorkoutSounds: Boolean get() = areWorkoutSoundsMuted
    val isMuteWorkoutSounds: Boolean get() = areWorkoutSoundsMuted
    // resting is only the isResting flag; nothing here relates it to the timers.
    val resting: Boolean get() = isResting

    // isPaused is derived from pauseStartTime alone: a copy that sets pauseStartTime to null ends
    // the pause for every reader, and totalPausedTime is not updated here.
    val pausedAt: Long? get() = pauseStartTime
    val isPaused: Boolean get() = pauseStartTime != null

    // Is-prefixed names for the boolean constructor fields, for callers that expect is-style
    // accessors; each returns its field unchanged.
    val isCanGoBack: Boolean get() = canGoBack
    val isCanSaveWorkout: Boolean get() = canSaveWorkout
    val isCountHits: Boolean get() = countHits
    val isWasImpactSensorConnectedAtLeastOnce: Boolean get() = wasImpactSensorConnectedAtLeastOnce
    val isWasHeartRateSensorConnectedAtLeastOnce: Boolean get() = wasHeartRateSensorConnectedAtLeastOnce

    /** A tap moves on to the next segment (the watch shows it as "can skip"). */
    val canSkipSegment: Boolean get() = clickAction == ClickAction.ADVANCE

    companion object {
        /**
         * The same ClickAction.ADVANCE value, so comparing clickAction with it matches
         * canSkipSegment.
         */
        val ADVANCE = ClickAction.ADVANCE
    }
}
