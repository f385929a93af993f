/*
 * Holds a fixed set of composable lambdas that each render `WorkoutDataDisplay`, plus one text
 * lambda, all with hard-coded inputs. Each workout lambda builds a `WorkoutData` from a template
 * helper and one or more `TimerMode` values, then pairs it with a `DurationConfig` whose
 * `currentMillisProvider` returns a constant, so the displayed times never move with the real
 * clock. The lambdas share no state and need no call order; most differ from a neighbour in one or
 * two arguments, so each shows the display under one distinct combination of timers, titles and
 * flags.
 */
package app.workout.progress2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import app.datetime.DurationConfig
import app.workout3.TimerMode
import app.workout3.WorkoutData
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import theme.AppColors as ThemeColors
import theme.ThemeTypography
import kotlin.time.Duration.Companion.seconds

/**
 * Keeping the lambdas as `val` properties of an `object` means each one is built once and the same
 * instance is returned on every access.
 */
internal object WorkoutDataDisplaySingletons {
    
    /**
     * Renders the given string with the brand primary light colour and the body typography style
     * from the app theme.
     */
    val textLambda1: @Composable (String, TextUnit) -> Unit = { text, textSize ->
        Text(
            text = text,
            color = ThemeColors.brandPrimaryLight,
            style = ThemeTypography.bodyStyle,
        )
    }
    
    /**
     * Shows the pistols template with only a counting-down round timer, and a clock fixed at 2000
     * milliseconds.
     */
    val pistolsLambda2: @Composable () -> Unit = {
        WorkoutDataDisplay(
            workoutData = WorkoutData(
                id = "someId",
                workout = pistolsTemplate(),
                roundTimerMode = TimerMode.CountDown(
                    secondsLeft = 16000L,
                    maximumCount = 17.seconds
                ),
                name = "Pistols (alternate legs) 1 / 3"
            ),
            durationConfig = DurationConfig(
                currentMillisProvider = {
                    2000L
                }
            )
        )
    }
    
    /**
     * Matches the lambda above in every argument except the clock, which returns 10000 instead of
     * 2000, so the two show how the display reacts when only the current time changes.
     */
    val pistolsLambda3: @Composable () -> Unit = {
        WorkoutDataDisplay(
            workoutData = WorkoutData(
                id = "someId",
                workout = pistolsTemplate(),
                roundTimerMode = TimerMode.CountDown(
                    secondsLeft = 16000L,
                    maximumCount = 17.seconds
                ),
                name = "Pistols (alternate legs) 1 / 3"
            ),
            durationConfig = DurationConfig(
                currentMillisProvider = {
                    10000
                }
            )
        )
    }
    
    /**
     * Keeps the pistols setup, but the round countdown starts from 3616000 rather than 16000, with
     * the clock back at 2000.
     */
    val pistolsLambda4: @Composable () -> Unit = {
        WorkoutDataDisplay(
            workoutData = WorkoutData(
                id = "someId",
                workout = pistolsTemplate(),
                roundTimerMode = TimerMode.CountDown(
                    secondsLeft = 3616000L,
                    maximumCount = 17.seconds
                ),
                name = "Pistols (alternate legs) 1 / 3"
            ),
            durationConfig = DurationConfig(
                currentMillisProvider = {
                    2000
                }
            )
        )
    }
    
    /**
     * Differs from the lambda above only in the countdown start value, 3602000 instead of 3616000.
     */
    val pistolsLambda5: @Composable () -> Unit = {
        WorkoutDataDisplay(
            workoutData = WorkoutData(
                id = "someId",
                workout = pistolsTemplate(),
                roundTimerMode = TimerMode.CountDown(
                    secondsLeft = 3602000L,
                    maximumCount = 17.seconds
                ),
                name = "Pistols (alternate legs) 1 / 3"
            ),
            durationConfig = DurationConfig(
                currentMillisProvider = {
                    2000
                }
            )
        )
    }
    
    /**
     * The only case built on the free-workout template, and the only one whose round timer counts
     * up rather than down while no other timer mode is given; the clock returns 10000.
     */
    val freeWorkoutLambda6: @Composable () -> Unit = {
        WorkoutDataDisplay(
            workoutData = WorkoutData(
                id = "",
                workout = freeWorkoutTemplate(),
                roundTimerMode = TimerMode.CountUp(
                    secondsPassed = 2000L
                ),
                name = "Free Workout"
            ),
            durationConfig = DurationConfig(
                currentMillisProvider = {
                    10000
                }
            )
        )
    }
    
    /**
     * Moves the countdown from `roundTimerMode` to `timerMode` and adds a segment title, a reps
     * text and a current segment with a single 10.0 duration, so the display has all of its text
     * fields filled.
     */
    val pushUpsLambda7: @Composable () -> Unit = {
        WorkoutDataDisplay(
            workoutData = WorkoutData(
                id = "someId",
                workout = pushUpsCompletedTemplate(),
                timerMode = TimerMode.CountDown(
                    secondsLeft = 16000L,
                    maximumCount = 17.seconds
                ),
                name = "Pistols (alternate legs)",
                currentSegmentTitle = "10 Completed sets",
                repsText = "5 reps",
                currentSegment = WorkoutTemplate.Segment(
                    id = "2",
                    title = "Push-ups",
                    durations = listOf(10.0)
                ),
            ),
            durationConfig = DurationConfig(
                currentMillisProvider = {
                    2000
                }
            )
        )
    }
    
    /**
     * Identical to the lambda above except that it passes `ambient = true` to
     * `WorkoutDataDisplay`, so the two render the same data with and without that flag.
     */
    val pushUpsLambda8: @Composable () -> Unit = {
        WorkoutDataDisplay(
            workoutData = WorkoutData(
                id = "someId",
                workout = pushUpsCompletedTemplate(),
                timerMode = TimerMode.CountDown(
                    secondsLeft = 16000L,
                    maximumCount = 17.seconds
                ),
                name = "Pistols (alternate legs)",
                currentSegmentTitle = "10 Completed sets",
                repsText = "5 reps",
                currentSegment = WorkoutTemplate.Segment(
                    id = "2",
                    title = "Push-ups",
                    durations = listOf(10.0)
                ),
            ),
            durationConfig = DurationConfig(
                currentMillisProvider = {
                    2000
                }
            ),
            ambient = true
        )
    }
    
    /**
     * Sets `timerMode` and `roundTimerMode` together: the first counts down from 16000 with a
     * 17-second maximum, the second from 8000 with a 10-second maximum. `repsText` is passed as
     * null, so this case shows the display with no reps line.
     */
    val pushUpsLambda9: @Composable () -> Unit = {
        WorkoutDataDisplay(
            workoutData = WorkoutData(
                id = "someId",
                workout = pushUpsCompletedTemplate(),
                timerMode = TimerMode.CountDown(
                    secondsLeft = 16000L,
                    maximumCount = 17.seconds
                ),
                roundTimerMode = TimerMode.CountDown(
                    secondsLeft = 8000L,
                    maximumCount = 10.seconds
                ),
                name = "Pistols (alternate legs)",
                currentSegmentTitle = "10 Completed sets",
                repsText = null,
                currentSegment = WorkoutTemplate.Segment(
                    id = "2",
                    title = "Push-ups",
                    durations = listOf(10.0)
                ),
            ),
            durationConfig = DurationConfig(
                currentMillisProvider = {
                    2000
                }
            )
        )
    }
    
    /**
     * Uses two count-up timers on the pistols template, one given -10000 and the round timer given
     * 0, with a current segment and reps text but no segment title.
     */
    val pushUpsLambda10: @Composable () -> Unit = {
        WorkoutDataDisplay(
            workoutData = WorkoutData(
                id = "someId",
                workout = pistolsTemplate(),
                timerMode = TimerMode.CountUp(
                    secondsPassed = -10000L
                ),
                roundTimerMode = TimerMode.CountUp(
                    secondsPassed = 0L
                ),
                currentSegment = WorkoutTemplate.Segment(id = "2", title = "Push-ups", durations = listOf(10.0)),
                repsText = "5 reps",
                name = "Pistols (alternate legs)"
            ),
            durationConfig = DurationConfig(
                currentMillisProvider = {
                    2000
                }
            )
        )
    }
    
    /**
     * Repeats the lambda above and adds the segment title "Round 3/5", so the two show the layout
     * with and without that title.
     */
    val pushUpsLambda11: @Composable () -> Unit = {
        WorkoutDataDisplay(
            workoutData = WorkoutData(
                id = "someId",
                workout = pistolsTemplate(),
                timerMode = TimerMode.CountUp(
                    secondsPassed = -10000L
                ),
                roundTimerMode = TimerMode.CountUp(
                    secondsPassed = 0L
                ),
                currentSegment = WorkoutTemplate.Segment(id = "2", title = "Push-ups", durations = listOf(10.0)),
                repsText = "5 reps",
                currentSegmentTitle = "Round 3/5",
                name = "Pistols (alternate legs)"
            ),
            durationConfig = DurationConfig(
                currentMillisProvider = {
                    2000
                }
            )
        )
    }
    
    /**
     * Uses the plain push-ups template with two countdowns of larger maximums, 1800 seconds
     * overall and 60 seconds per round. `currentSegmentTitle` is set to null explicitly while
     * `repsText` is filled.
     */
    val pushUpsLambda12: @Composable () -> Unit = {
        WorkoutDataDisplay(
            workoutData = WorkoutData(
                id = "someId",
                workout = pushUpsTemplate(),
                timerMode = TimerMode.CountDown(
                    secondsLeft = 60000L,
                    maximumCount = 1800.seconds
                ),
                roundTimerMode = TimerMode.CountDown(
                    secondsLeft = 9000L,
                    maximumCount = 60.seconds
                ),
                name = "Push Ups",
                currentSegmentTitle = null,
                currentSegment = WorkoutTemplate.Segment(
                    id = "2",
                    title = "Push-ups",
                    durations = listOf(10.0)
                ),
                repsText = "10 reps"
            ),
            durationConfig = DurationConfig(
                currentMillisProvider = {
                    2000
                }
            )
        )
    }
    
    /**
     * Carries the same workout, segment and texts as the lambda above, but both timers are
     * `TimerMode.Fixed` with a duration and a start point: 1800 and 1400 seconds overall, 60 and
     * 30 seconds for the round. The two lambdas compare fixed timers with countdowns.
     */
    val pushUpsLambda13: @Composable () -> Unit = {
        WorkoutDataDisplay(
            workoutData = WorkoutData(
                id = "someId",
                workout = pushUpsTemplate(),
                timerMode = TimerMode.Fixed(
                    durationMillis = 1800.seconds,
                    timerStart = 1400.seconds
                ),
                roundTimerMode = TimerMode.Fixed(
                    durationMillis = 60.seconds,
                    timerStart = 30.seconds
                ),
                name = "Push Ups",
                currentSegmentTitle = null,
                currentSegment = WorkoutTemplate.Segment(
                    id = "2",
                    title = "Push-ups",
                    durations = listOf(10.0)
                ),
                repsText = "10 reps"
            ),
            durationConfig = DurationConfig(
                currentMillisProvider = {
                    2000
                }
            )
        )
    }
}
