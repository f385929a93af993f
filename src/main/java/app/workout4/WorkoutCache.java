package app.workout4;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import si.garratia.impactwrap.workout.data.model.WorkoutSummary;

/**
 * Holds workout summaries by id; getWorkoutSummary reads without suspending, while load and remove
 * may suspend.
 */
public interface WorkoutCache {
    Object loadWorkoutSummary(boolean refresh, String workoutId, Continuation<? super Flow<? extends List<WorkoutSummary>>> continuation);

    void putWorkoutSummary(WorkoutSummary workoutSummary);

    WorkoutSummary getWorkoutSummary(String workoutId);

    void clear();

    Object removeWorkoutSummary(String workoutId, String packId, Continuation continuation);
}
