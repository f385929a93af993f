/*
 * Maps the names the workout activity and pause overlay use onto the members that WorkoutData,
 * WorkoutViewModel, ProcessedWorkoutTemplate and MainActivityIntents actually have, and wraps the
 * system-bar, issues-sheet and dashboard-intent calls. Every property is a getter with no backing
 * field, so each read reflects the WorkoutData snapshot it is called on and nothing is cached.
 * setSystemBarsHidden passes the negation of its flag on, so true hides the bars and false shows
 * them.
 */
package si.garratia.impactwrap.workout.recording.ui.main

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import app.ui.android.setSystemBarsAppearance
import app.workout2.WorkoutViewModel
import app.workout3.ClickAction
import app.workout3.TimerMode
import app.workout3.WorkoutData
import pauseoverlay.ConnectingIssueDialog
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.usershared.data.UserData
import si.garratia.impactwrap.workout.data.model.ProcessedWorkoutTemplate

/* The workout screen's names for the live workout state it shows in the pause overlay. */

/** The running segment's name. */
internal val WorkoutData.title: String? get() = currentSegmentName

/** The workout's first intro image or video. */
internal val WorkoutData.defaultImageUrl: String? get() = processedTemplate.template.media?.url

/** The running segment's first media. */
internal val WorkoutData.mediaUrl: String? get() = currentSegment?.media?.firstOrNull()?.url

/** The running round's index in the progress bar. */
internal val WorkoutData.roundIndex: Int get() = globalProgressRoundIndex

/**
 * The whole processed template, not a single round; its count gives the round total that
 * roundIndex is measured against.
 */
internal val WorkoutData.roundInfo: ProcessedWorkoutTemplate get() = processedTemplate

/** The number of rounds in the progress bar. */
internal val ProcessedWorkoutTemplate.count: Int get() = totalNumSegments

/** No segment follows the running one. */
internal val WorkoutData.isLastExercise: Boolean get() = nextSegmentName == null

/**
 * The timer mode unchanged, under the overlay's name.
 */
internal val WorkoutData.timerState: TimerMode get() = timerMode

/** What the end of the running round waits for (a tap to advance, or nothing). */
internal val WorkoutData.roundEndAction: ClickAction get() = clickAction

/**
 * Calls getUserData on every read, so the value can be null and is never held here.
 */
internal val WorkoutViewModel.userData: UserData? get() = getUserData()

/** Hides the status and navigation bars (they come back on a swipe), or shows them again. */
internal fun AppCompatActivity.setSystemBarsHidden(hidden: Boolean) = setSystemBarsAppearance(!hidden)

/** The connecting-issue card shown in the issues sheet. */
@Composable
internal fun ConnectingIssuesContent() = ConnectingIssueDialog()

/** The main screen on its home tab, in a fresh task. */
internal fun MainActivityIntents.createDashboardIntent(context: Context): Intent =
    createHomeTabIntent(context, homeTab = true)
