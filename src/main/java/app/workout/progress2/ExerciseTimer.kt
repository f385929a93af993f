package app.workout.progress2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import theme.AppColors as ThemeColors
import kotlinx.coroutines.delay
import app.workout3.TimerMode
import app.workout3.WorkoutData
import app.datetime.TimeProvider
import app.ui.TimeFormatter
import valronex.valroNex
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun ExerciseTimer(
    timer: TimerMode,
    primaryTimer: TimerMode,
    timeProvider: TimeProvider,
    text: @Composable (text: String, color: Color) -> Unit
) {
    val context = LocalContext.current
    // Formatted once up front so the first frame shows a value before the effect runs.
    var state by remember { mutableStateOf (formatDisplay(timer, timeProvider.currentMillis(), context)) }
    var primaryState by remember { mutableStateOf<TimerMode>(TimerMode.Off) }

    // Periodic updates are offset by the sub-second part of the primary timer's anchor, e.g. to =
    // 12345 gives a 345 ms offset, so ticks land on its second boundaries.
    val delay = when (primaryTimer) {
        is TimerMode.CountDown -> (primaryTimer.to % 1000L).toInt()
        is TimerMode.CountUp -> (primaryTimer.from % 1000L).toInt()
        is TimerMode.Fixed -> 0
        TimerMode.Off -> 0
    }

    // Restarts whenever the timer changes; the previous effect is cancelled.
    LaunchedEffect (timer) {
        // wait for the timer's next full second before starting the updates
        awaitNextSecond(timer, primaryState, timeProvider)
        // remember this timer so that the next run knows which timer preceded it
        primaryState = timer
        // collect periodic time updates until the effect is cancelled
        timeProvider.valroNex(phase = delay)
            .collect {
                state = formatDisplay(timer, it, context)
            }
    }

    text(
        state.displayedTime,
        if (state.red) ThemeColors.textDark else Color.Unspecified,
    )
}

/**
 * Waits until the timer reaches its next full second, but only when the preceding timer was off or fixed
 * and the new timer is not fixed.
 */
private suspend fun awaitNextSecond(timer: TimerMode, primaryTimer: TimerMode, timeProvider: TimeProvider) {
    // Alignment is skipped when coming from a running countdown or count-up, since ticks are
    // already on second boundaries.
    if ((primaryTimer == TimerMode.Off || primaryTimer is TimerMode.Fixed ) &&
        timer !is TimerMode.Fixed) {
        when (timer) {
            is TimerMode.CountDown -> delay((timer.to - timeProvider.currentMillis()) % 1000L)
            is TimerMode.CountUp -> delay(1000L - (timeProvider.currentMillis() - timer.from) % 1000L)
            is TimerMode.Fixed,
            TimerMode.Off -> {}
        }
    }
}

/** Rounds a duration up to full seconds. Used for fixed timers that have a countdown duration before the pause. */
private fun roundUpToSecond(duration: Duration): Duration {
    // Example: 2300 ms becomes 3000 ms, so a countdown shows 3 until it drops below 2001 ms.
    val newMillis = ceil(duration.inWholeMilliseconds / 1000.0).toLong() * 1000L
    return newMillis.milliseconds
}

private fun truncateToSecond(duration: Duration): Duration {
    // Example: 2900 ms becomes 2000 ms; negative values truncate toward zero.
    return (duration.inWholeMilliseconds / 1000L * 1000L).milliseconds
}

private fun formatDisplay(
    timer: TimerMode,
    time: Long,
    context: Context
): TimerState {
    val remainingTime = when (timer) {
        is TimerMode.CountDown -> (timer.to - time).milliseconds
        is TimerMode.CountUp -> (time - timer.from).milliseconds
        is TimerMode.Fixed ->
            if (timer.totalCountdownDurationBeforePause != null) roundUpToSecond(timer.fixedTimer)
            else truncateToSecond(timer.fixedTimer)
        TimerMode.Off -> null
    }

    return if (remainingTime == null) {
        // Off shows empty text and is never red.
        TimerState("", false)
    } else {
        // Rounds to the nearest second, e.g. 9499 ms shows 9 and 9500 ms shows 10.
        val remainingTimeAsInt = (remainingTime.inWholeMilliseconds / 1000f).roundToInt()
        // Only countdowns, including fixed timers with a pre-pause countdown, turn red, at 10
        // seconds or less.
        val isRed = ((timer is TimerMode.CountDown) || (timer is TimerMode.Fixed && timer.totalCountdownDurationBeforePause != null))
                && remainingTimeAsInt <= 10
        val display = TimeFormatter.formatDuration(remainingTimeAsInt, context, false)
        TimerState(display, isRed)
    }
}

/**
 * Prefers the set timer and falls back to the exercise timer only when the set timer is off.
 */
val WorkoutData.currentTimer: TimerMode get() = setTimer
    .takeIf {
        it !is TimerMode.Off
    } ?: exerciseTimer
