package app.workout.progress

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.datetime.TimeProvider
import app.workout3.TimerMode
import valronex.valroNex
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Looks at the current timer mode and updates progress accordingly.
 *
 * Returns the progress paired with whether at most 10 seconds remain until [endDuration],
 * or null if [endDuration] is not set.
 */
@Composable
fun calculateTimerProgress(
    timer: TimerMode,
    startDuration: Duration?,
    timeProvider: TimeProvider,
    endDuration: Duration?,
): Pair<Float, Boolean>? {
    //if endDuration is not set, timer should not have progress
    if (endDuration == null) return null
    // One Animatable per call site. It is not reset when the timer changes, so a new round
    // animates from the old value.
    val animatedProgress = remember { Animatable(0f) }

    //remember if we have already reported timer finished.
    val timerHasFinished = remember { mutableStateOf(false) }

    //run whenever timerMode changed (ex new round)
    LaunchedEffect(timer, startDuration) {
        // The periodic flow is expected to tick every 100 ms. Each tick recomputes the fraction
        // and the 10-second flag.
        TimerFractionFlow(
            timeProvider.valroNex(100L),
            timer,
            startDuration,
            timerHasFinished,
            endDuration,
        ).collect(AnimatedProgressCollector(animatedProgress))
    }

    // Reading both states here makes the caller recompose on each progress and flag change.
    return Pair(animatedProgress.value, timerHasFinished.value)
}

/**
 * @see updateProgress
 */
private class AnimatedProgressCollector(
    private val progress: Animatable<Float, AnimationVector1D>,
) : FlowCollector<Float> {
    /**
     * Suspends until the snap or animation returns, so ticks are not processed while an animation
     * runs.
     */
    override suspend fun emit(value: Float) {
        progress.updateProgress(value)
    }
}

/**
 * A flow that maps each value of [timerFlow] to the progress fraction of the timer.
 */
private class TimerFractionFlow(
    val timerFlow: Flow<Long>,
    val timerMode: TimerMode,
    val startDuration: Duration?,
    val timerHasFinished: MutableState<Boolean>,
    val endDuration: Duration,
) : Flow<Float> {
    /**
     * Cold flow: every collect starts a fresh collection of timerFlow.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        timerFlow.collect(
            TimerFractionEmitter(
                collector,
                timerMode,
                startDuration,
                timerHasFinished,
                endDuration,
            )
        )
    }
}

/**
 * Converts each time value into a fraction of [endDuration]
 * and delivers it to the downstream collector.
 */
private class TimerFractionEmitter(
    private val downstream: FlowCollector<Float>,
    private val timerMode: TimerMode,
    private val startDuration: Duration?,
    private val timerHasFinished: MutableState<Boolean>,
    private val endDuration: Duration,
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        // Extra milliseconds on top of startDuration. For CountDown with value 1000, totalDuration
        // 30s and to 6000, the add-on is 1000 + 30000 - 6000 = 25000.
        val fixedTimerDurationAddOn = when (timerMode) {
            is TimerMode.Fixed -> {
                val totalCountDownDuration = timerMode.totalCountdownDurationBeforePause
                // Fixed without a countdown-before-pause adds nothing, so progress rests on
                // startDuration alone.
                if (totalCountDownDuration != null) {
                    (totalCountDownDuration - timerMode.fixedTimer)
                        .inWholeMilliseconds
                } else null
            }
            is TimerMode.CountDown -> (value + timerMode.totalDuration.inWholeMilliseconds) - timerMode.to
            else -> null
        }
        // With no startDuration the progress is zero whatever the add-on. With startDuration 20s
        // and an add-on of 5000 ms it is 25s.
        val currentDuration: Duration =
            startDuration?.plus((fixedTimerDurationAddOn ?: 0L).milliseconds)
                ?: Duration.ZERO

        // True once 10 seconds or less remain, and stays true past the end, since the difference
        // then goes negative.
        timerHasFinished.value = (endDuration - currentDuration) <= 10.seconds
        downstream.emit(
            (currentDuration / endDuration).toFloat()
        )
    }
}

/**
 * The 0.1 threshold is in fraction units, where 1.0 is the whole endDuration.
 */
private suspend fun Animatable<Float, AnimationVector1D>.updateProgress(value: Float) {
    // Steps smaller than 0.1 snap at once, while larger jumps such as a new round are animated.
    if (abs(value - this.value) < 0.1) {
        this.snapTo(value)
    } else {
        this.animateTo(value)
    }
}
