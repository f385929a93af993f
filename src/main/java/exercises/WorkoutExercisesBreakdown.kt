/*
 * Renders a column of exercise rows with at most one row expanded at a time, tracked by expandedId
 * in remembered state. Each row records its own vertical position within the column at layout. A
 * tap uses that position as it toggles expansion, starts or stops the first media item, and asks
 * the caller to scroll. Conditions come from generateConditions on each exercise, and instructions
 * show only in the expanded row.
 */
package exercises

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.media3.exoplayer.ExoPlayer
import app.workout.presets.generateConditions
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutType
import workout.details.MediaWithFlag

/**
 * The exercises of a workout template on its details screen: one row per exercise of [segment]
 * (or the segment itself when it has none) with its name and conditions (targets in metric units
 * when [isMetric], rounds, duration). Tapping a row expands it to show its instructions, tells
 * [onToggleExpanded] and asks [onScrollTo] to bring the row (its offset in this list) into view.
 * In a gym session ([isGymSession]) the durations are left out.
 */
@Composable
fun workoutExercisesBreakdown(
    segment: WorkoutTemplate.Segment,
    type: WorkoutType,
    isMetric: Boolean,
    isGymSession: Boolean,
    modifier: Modifier,
    roundsVideoMuted: LiveData<Boolean>,
    onToggleExpanded: () -> Unit,
    onScrollTo: (Float) -> Unit,
    onPlayerCreated: (ExoPlayer) -> Unit,
    onIsPlayingChanged: (Boolean) -> Unit,
    onPlaybackChanged: (Boolean, MediaWithFlag) -> Unit,
) {
    // LiveData.value is read here, not observed, so a change alone does not recompose; while there
    // is no value yet, the videos count as muted.
    val muted = roundsVideoMuted.value ?: true
    var expandedId by remember { mutableStateOf<String?>(null) }
    val exercises = segment.exercises.ifEmpty { listOf(segment) }

    Column(modifier) {
        exercises.forEach { exercise ->
            var offset by remember { mutableStateOf(0f) }
            Column(
                Modifier
                    .onGloballyPositioned { offset = it.positionInParent().y }
                    .clickable {
                        // Tapping the expanded row collapses it; tapping another row moves the
                        // expansion there.
                        expandedId = if (expandedId == exercise.id) null else exercise.id
                        onToggleExpanded()
                        // The play flag is true only when this tap expanded the row and sound is
                        // not muted; expanding while muted and collapsing both send false with the
                        // same media.
                        exercise.media.firstOrNull()?.let { media ->
                            onPlaybackChanged(expandedId == exercise.id && !muted, MediaWithFlag(media, muted))
                        }
                        // offset is the row's position from the last layout, taken before the
                        // tap's recomposition.
                        if (expandedId == exercise.id) onScrollTo(offset)
                    }
                    .padding(vertical = 8.dp)
            ) {
                Text(exercise.name)
                val conditions = exercise.generateConditions(withUnit = isMetric, hideDuration = isGymSession)
                if (conditions.isNotEmpty()) {
                    // With no conditions, the line is left out rather than shown empty; otherwise
                    // the values are joined with two spaces.
                    Text(conditions.joinToString("  ") { it.value })
                }
                if (expandedId == exercise.id) {
                    exercise.instructions?.let { Text(it) }
                }
            }
        }
    }
}
