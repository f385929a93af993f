/*
 * Calls workoutExercisesBreakdown with the given segment, type, units and session flags, and with
 * fixed values for its remaining arguments.
 */
package breakdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.MutableLiveData
import exercises.workoutExercisesBreakdown
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutType

/**
 * The exercises of a finished workout's template, as the workout details list them, but without
 * playing their videos: nothing scrolls or plays along.
 */
@Composable
fun WorkoutBreakdown(
    segment: WorkoutTemplate.Segment,
    type: WorkoutType,
    isMetric: Boolean,
    isGymSession: Boolean,
    modifier: Modifier = Modifier,
) {
    // A new MutableLiveData holding true is made on each recomposition, and the four empty lambdas
    // and the two-argument one drop whatever the breakdown reports through them.
    workoutExercisesBreakdown(
        segment,
        type,
        isMetric,
        isGymSession,
        modifier,
        MutableLiveData(true),
        {},
        {},
        {},
        {},
        { _, _ -> },
    )
}
