package app.workout3

import kotlin.time.Duration

sealed class TimerMode {
  object Off : TimerMode() // no timer
  data class CountUp(val from: Long) : TimerMode()
  data class CountDown(
    val to: Long,
    val totalDuration: Duration
  ) : TimerMode()

  data class Fixed(
    val fixedTimer: Duration,
    val totalCountdownDurationBeforePause: Duration?,
  ) : TimerMode()

  companion object ModeMapper {
    enum class Mode { OFF, COUNT_DOWN, COUNT_UP, FIXED }

    fun TimerMode.toMode(): Mode {
      // The when has no else branch, so a new TimerMode variant will not compile until it is
      // mapped here.
      return when (this) {
        is Off -> Mode.OFF
        is CountUp -> Mode.COUNT_UP
        is CountDown -> Mode.COUNT_DOWN
        is Fixed -> Mode.FIXED
      }
    }
  }
}
