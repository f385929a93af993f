/*
 * Turns the workout coordinator's status and state streams into notification text and hands each
 * result to a poster supplied by the caller. startNotifications must run first, because it stores
 * the poster that every later post goes through. It then follows the status flow with
 * collectLatest, so each new status emission cancels the collection started for the previous one.
 * While a workout is in progress, state is paired with values from timeProvider.valroNex(), which
 * act as the current time, to show the active timer, a pause marker and an impact or heart-rate
 * value. A countdown posts each distinct countdown value, and several other statuses post one
 * fixed message.
 */
package app.notify

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.datetime.TimeProvider
import app.resources2.DialogStringResources
import app.util.formatClock
import app.util.enlighten
import app.workout3.TimerMode
import app.workout3.WorkoutStatus
import app.workout5.WorkoutCoordinator
import app.workout5.WorkoutStrings
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import valronex.valroNex
import si.garratia.impactwrap.workout.data.model.ProcessedWorkoutTemplate

class WorkoutNotificationController(
    private val timeProvider: TimeProvider,
    private val coordinator: WorkoutCoordinator,
    private val context: Context
) {

    /**
     * Callback that shows or updates the notification; this controller only builds the strings and
     * never talks to the notification system itself.
     */
    fun interface NotificationPoster {
        fun post(contentText: CharSequence, contentTitle: CharSequence, showWhen: Boolean)
    }


    /**
     * Set only by startNotifications; posting before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notificationPoster: NotificationPoster

    /**
     * Suspends for as long as the status flow keeps emitting; cancelling the caller's coroutine
     * stops all updates.
     */
    suspend fun startNotifications(poster: NotificationPoster) {
        notificationPoster = poster

        coordinator.observeWorkoutStatus()
            .collectLatest { workoutStatus ->
                when (workoutStatus) {
                    // This collection runs until cancelled, and collectLatest cancels it when the
                    // status flow emits again, so only one update loop is ever active.
                    WorkoutStatus.IN_PROGRESS -> collectWorkoutPhases()
                    // Throwing inside the collector ends startNotifications with this exception.
                    WorkoutStatus.RESTING -> throw UnsupportedOperationException(
                        "WorkoutNotificationController should never reach RESTING state"
                    )
                    WorkoutStatus.COUNTDOWN -> runElapsedUpdates()
                    WorkoutStatus.WAITING_TO_START -> postNotification(
                        context.getString(WorkoutStrings.notification_readying),
                        context.getString(WorkoutStrings.workout_status_pause)
                    )
                    WorkoutStatus.BUFFERING_VIDEO -> postNotification(
                        context.getString(WorkoutStrings.notification_buffering),
                        context.getString(WorkoutStrings.workout_status_pause)
                    )
                    WorkoutStatus.INTRO_VIDEO -> postNotification(
                        context.getString(WorkoutStrings.notification_intro_video),
                        context.getString(WorkoutStrings.workout_status_cool_down)
                    )
                    // Statuses not listed here post nothing and leave the last notification in
                    // place.
                    WorkoutStatus.UPLOADING -> postNotification(
                        context.getString(WorkoutStrings.notification_uploading_workout),
                        context.getString(WorkoutStrings.ending_sound)
                    )
                    else -> {
                    }
                }
            }
    }

    /**
     * Posts once per distinct countdownValue, so state emissions that repeat the same countdown do
     * not repost; the text is the waiting label, a dash, then the clock-formatted value.
     */
    private suspend fun runElapsedUpdates() {
        coordinator.data
            .map { it.countdownValue }
            .distinctUntilChanged()
            .collect { countdownValue ->
                val bigText = TextUtils.concat(
                    context.getString(WorkoutStrings.workout_status_waiting),
                    context.getString(DialogStringResources.unequal_teams_dash),
                    enlighten(
                        countdownValue.formatClock(context, false)
                    )
                ).toString()
                val title = context.getString(WorkoutStrings.workout_title_few_seconds)
                postNotification(bigText, title)
            }
    }

    private suspend fun collectWorkoutPhases() {
        // transformLatest restarts the time-driven stream on each new state, so every tick formats
        // the newest state snapshot.
        coordinator.data.transformLatest { state ->
            emitAll(
                timeProvider.valroNex()
                    .map { now ->
                        // The exercise timer wins unless it is off, then the set timer is shown
                        val selfGovernedTimer = state.exerciseTimer.takeIf { it !is TimerMode.Off } ?: state.setTimer

                        // Milliseconds to show. For example, CountDown with to = 90000 at now =
                        // 30000 gives 60000, CountUp from 10000 at now = 25000 gives 15000, and
                        // Off gives 0; Fixed ignores now.
                        val timer: Long = when (selfGovernedTimer) {
                            is TimerMode.Fixed -> selfGovernedTimer.fixedTimer.inWholeMilliseconds
                            is TimerMode.CountDown -> selfGovernedTimer.to - now
                            is TimerMode.CountUp -> now - selfGovernedTimer.from
                            TimerMode.Off -> 0L
                        }

                        // Milliseconds become whole seconds via roundToInt, so 1499 ms shows as 1
                        // and 1500 ms as 2; with a null segment name the text starts with the
                        // dash.
                        var exerciseText: CharSequence =
                            TextUtils.concat(
                                state.currentSegmentName ?: "",
                                context.getString(DialogStringResources.unequal_teams_dash),
                                enlighten(timer.toDuration(DurationUnit.MILLISECONDS)
                                            .toDouble(DurationUnit.SECONDS)
                                            .roundToInt()
                                    .formatClock(
                                        context,
                                        false
                                    )
                                )
                            )

                        // A non-null pause start puts the pause label and a dash in front of the
                        // timer text.
                        if (state.pauseStartTime != null) {
                            exerciseText = TextUtils.concat(
                                context.getString(DialogStringResources.pause_updated),
                                context.getString(DialogStringResources.unequal_teams_dash),
                                exerciseText
                            )
                        }

                        val hrData = state.heartRateData
                        // The impact score wins: once an impact sensor has been connected, heart
                        // rate is never appended, even when marked for display.
                        if (state.isWasImpactSensorConnectedAtLeastOnce) {
                            exerciseText = TextUtils.concat(
                                exerciseText, context.getString(DialogStringResources.unequal_teams_dash),
                                enlighten(state.roundImpactScore.toString()),
                                context.getString(WorkoutStrings.notification_hw_sensor_events)
                            )
                        } else if (hrData != null && hrData.isDisplayHr) {
                            exerciseText = TextUtils.concat(
                                exerciseText, context.getString(DialogStringResources.unequal_teams_dash),
                                enlighten(hrData.hrValue.toString()), context.getString(WorkoutStrings.split_hr_colon)
                            )
                        }
                        // The title is the resting label while state.isResting is true, otherwise
                        // the app name; the text built above becomes the content.
                        val tickerText = context.getString(
                            if (state.isResting) {
                                WorkoutStrings.status_resting
                            } else {
                                WorkoutStrings.workout_name_app
                            }
                        )
                        postNotification(exerciseText, tickerText)
                    }
            )
        }.collect()
    }

    /**
     * Every post from this class passes showWhen as true.
     */
    private fun postNotification(contentText: CharSequence, contentTitle: CharSequence) {
        notificationPoster.post(contentText, contentTitle, true)
    }

    /**
     * Builds Intents either for a selected workout template or for an action text with an optional
     * class name.
     */
    interface IntentFactory {
        fun createTemplateIntent(
            context: Context, selectedTemplate: ProcessedWorkoutTemplate
        ): Intent

        fun createActionIntent(
            context: Context, actionText: String, className: String?
        ): Intent
    }

}
