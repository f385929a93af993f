package app.workout3

import sensor.SensorReading

/** @see Factory.parse */
sealed class WorkoutAction {
  /**
   * Each object here needs a matching branch in parse, or its name will parse to null.
   */
  object FinishAndStop : WorkoutAction()
  object Start : WorkoutAction()
  object Pause : WorkoutAction()
  object Resume : WorkoutAction()
  /**
   * The only action carrying data, so it is a data class and cannot be restored by name through
   * parse.
   */
  data class Hit(val reading: SensorReading) : WorkoutAction()
  object CancelRecording : WorkoutAction()
  object ContinueWithoutSensor : WorkoutAction()
  object PreviousSegment : WorkoutAction()
  object SkipSegment : WorkoutAction()
  object ToggleTextToSpeech : WorkoutAction()
  object ToggleMuteWorkoutSounds : WorkoutAction()
  object MarkVideoBufferingEnded : WorkoutAction()
  object IntroVideoWatched : WorkoutAction()
  /** The screen asks for the sensor connection before the service reports the workout started. */
  object ConnectAction : WorkoutAction()
  /** A one-shot event for the screen to show; like Hit it carries data and does not parse by name. */
  data class DisplayEvent(val event: events.WorkoutEvent) : WorkoutAction()

  companion object Factory {
    /** The screen's names: start the countdown, and a tap that moves on to the next segment. */
    val StartAction: WorkoutAction get() = Start
    val Advance: WorkoutAction get() = SkipSegment

    /**
     * Maps an action's simple name back to the action, or null when the name is unknown or is
     * "Hit". Matching is exact and case-sensitive.
     */
    fun String.parse(): WorkoutAction? = when (this) {
      "FinishAndStop" -> FinishAndStop
      "Start" -> Start
      "Pause" -> Pause
      "Resume" -> Resume
      "Hit" -> null // a hit cannot be built from its name alone, it needs a SensorReading
      "CancelRecording" -> CancelRecording
      "ContinueWithoutSensor" -> ContinueWithoutSensor
      "PreviousSegment" -> PreviousSegment
      "SkipSegment" -> SkipSegment
      "ToggleTextToSpeech" -> ToggleTextToSpeech
      "ToggleMuteWorkoutSounds" -> ToggleMuteWorkoutSounds
      "MarkVideoBufferingEnded" -> MarkVideoBufferingEnded
      "IntroVideoWatched" -> IntroVideoWatched
      "ConnectAction" -> ConnectAction
      else -> null
    }
  }
}
