/*
 * Builds the in-progress workout screen in Compose: a dark full-screen area with a header, the
 * workout data and a footer, with a hit animation drawn over them. WholeProgressDisplay maps the
 * workout data, media player and image URLs onto displayWholeProgress. That function sends a tap
 * or left swipe anywhere on the content to the skip-or-pause callback, and a right swipe to the
 * go-back callback. The footer reads the workout data to decide whether to show stats, the
 * progress bar and the next-up row. A screen height below a threshold switches the data display to
 * its smaller form.
 */
package app.workout.progress2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.datetime.TimeProvider
import app.header.HeaderBackground
import app.workout3.ClickAction
import app.workout3.WorkoutData
import app.workout3.isTimerActive
import si.garratia.impactwrap.workout.data.model.WorkoutType
import si.garratia.impactwrap.workout.data.model.isOpenEndedExercise

/**
 * Screens shorter than this count as compact, which turns off the large workout data display.
 */
private val compactHeightThreshold = 680.dp


/**
 * Chooses the footer from the workout data. An open-ended exercise that cannot be skipped, or a
 * round index below zero, gives stats only. Otherwise stats appear only when the segment can be
 * skipped, and exercises that are not open-ended add the progress bar and next-up row.
 */
@Composable
private fun renderFooter(workoutData: WorkoutData, timeProvider: TimeProvider, compact: Boolean) {
    val isOpenEnded = workoutData.processedTemplate.template.isOpenEndedExercise()
    // && binds tighter than ||, so this reads as (open-ended and not skippable) or negative round
    // index.
    val hidden = isOpenEnded && !workoutData.canSkipSegment || workoutData.globalProgressRoundIndex < 0
    if (hidden || workoutData.canSkipSegment) {
        showWorkoutStats(
            workoutData = workoutData,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
    }

    if (!hidden) {
        // For an open-ended exercise nothing is drawn inside the column, so it only adds
        // navigation-bar inset space below the stats.
        val modifier = if (isOpenEnded) Modifier.windowInsetsPadding(WindowInsets.navigationBars) else Modifier
        Column(modifier = modifier) {
            if (!isOpenEnded) {
                WorkoutProgressBar(
                    workoutData = workoutData,
                    timeProvider = timeProvider,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )

                val nextSegmentNmae = workoutData.nextSegmentName
                val clickAction = workoutData.clickAction
                // The row reacts to taps only when a click action exists and either the workout is
                // flexible or a next segment exists. For example, a non-flexible workout on its
                // last segment is never active.
                val active = clickAction != ClickAction.NONE && (workoutData.processedTemplate.template.type == WorkoutType.FLEXIBLE || nextSegmentNmae != null)
                // Finish is offered on the last segment once the exercise timer stops, or earlier
                // if a click action is set.
                val showFinish = nextSegmentNmae == null && (workoutData.exerciseTimer.isTimerActive.not() || clickAction != ClickAction.NONE)
                WorkoutNextUp(nextSegmentName = nextSegmentNmae, clickable = active, showFinish = showFinish)
            }
        }
    }
}




/**
 * Lays out the screen. The caller's modifier goes on the inner column, not the outer box, so taps
 * and swipes register only on the column.
 */
@Composable
internal fun displayWholeProgress(
    workoutData: WorkoutData,
    header: HeaderBackground?,
    title: String?,
    subtitle: String?,
    timeProvider: TimeProvider,
    hitAnimationController: RippleAnimationController,
    onPauseClick: () -> Unit,
    onSkipOrPauseAction: () -> Unit,
    onGoBackAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // propagateMinConstraints passes the full-screen size down as minimum constraints. The column
    // therefore fills the box, and SpaceBetween spreads the header, data and footer over the whole
    // height.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF1A1A1A)),
        propagateMinConstraints = true
    ) {
        val compact = this.maxHeight < compactHeightThreshold
        // Remembered so the same interaction source survives recomposition; with indication set to
        // null, a tap shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Column(
            modifier = modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onSkipOrPauseAction() },
                ).detectSwipes(
                    onSwipeLeft = { onSkipOrPauseAction() },
                    onSwipeRight = onGoBackAction,
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            WorkoutProgressHeader(
                headerBackground = header,
                title = title,
                subTitle = subtitle,
                onPauseClick = onPauseClick,
            )

            WorkoutDataDisplay(
                workoutData = workoutData,
                timeProvider = timeProvider,
                modifier = Modifier.padding(horizontal = 16.dp),
                isLarge = !compact,
            )

            renderFooter(workoutData, timeProvider, compact)
        }

        // Placed after the column so the box draws it above the content.
        HitAnimation(hitAnimationController)
    }
}

/**
 * Reports horizontal swipes when the drag ends. Calls [onSwipeRight] when the last drag movement was to the right,
 * otherwise calls [onSwipeLeft].
 */
private fun Modifier.detectSwipes(
    onSwipeLeft: () -> Unit,
    onSwipeRight: () -> Unit,
): Modifier = composed {
    // Holds only the latest drag delta, not a running sum, so the final movement sets the
    // direction. A final delta of zero counts as a left swipe.
    val deltaX = remember { mutableFloatStateOf(0f) }

    pointerInput(Unit) {
        detectHorizontalDragGestures(
            onDragEnd = {
                if (deltaX.floatValue > 0) {
                    onSwipeRight()
                } else {
                    onSwipeLeft()
                }
            },
            onHorizontalDrag = { _, dragAmount -> deltaX.floatValue = dragAmount },
        )
    }
}

/**
 * The in-progress screen's display: the header shows [mediaPlayer] while a video plays (with the
 * default image if it fails), else the displayed image or the default one; the running segment's
 * name and subtitle title it.
 */
@Composable
internal fun WholeProgressDisplay(
    workoutData: WorkoutData,
    mediaPlayer: androidx.media3.exoplayer.ExoPlayer?,
    displayedImageUrl: String?,
    defaultImageUrl: String?,
    timeProvider: TimeProvider,
    hitAnimationController: RippleAnimationController,
    onPauseTapped: () -> Unit,
    onSkipIntro: () -> Unit,
    onPreviousTapped: () -> Unit,
) = displayWholeProgress(
    workoutData = workoutData,
    header = HeaderBackground(
        videoSource = mediaPlayer?.let { media.VideoSource(it, defaultImageUrl ?: "") },
        imageUrl = displayedImageUrl ?: defaultImageUrl,
    ),
    title = workoutData.currentSegmentName,
    subtitle = workoutData.currentSegmentSubtitle,
    timeProvider = timeProvider,
    hitAnimationController = hitAnimationController,
    onPauseClick = onPauseTapped,
    onSkipOrPauseAction = onSkipIntro,
    onGoBackAction = onPreviousTapped,
)

/**
 * The next-up row as the footer calls it: the next segment's name, the tap hint while a tap does
 * something or finishing is shown, in its active status when finishing.
 */
@Composable
private fun WorkoutNextUp(nextSegmentName: String?, clickable: Boolean, showFinish: Boolean) =
    WorkoutNextUp(text = nextSegmentName, animate = clickable || showFinish, useTrainerTheme = showFinish)
