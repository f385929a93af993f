/*
 * Suspend-style operations on stored workouts: listing them, saving or syncing a WorkoutSummary
 * (syncing also takes a list of items), and checking for a pending celebration.
 */
package app.workout4;

import kotlin.coroutines.Continuation;

import java.util.List;

import si.garratia.impactwrap.workout.data.model.WorkoutSummary;

public interface WorkoutRepository {
    Object getWorkouts(Continuation continuation);

    Object saveWorkout(WorkoutSummary workoutSummary, Continuation continuation);

    Object syncWorkout(WorkoutSummary workoutSummary, List items, Continuation continuation);

    /** Whether a weekly-goal celebration is still waiting to be shown. */
    Object isCelebrationPending(Continuation continuation);
}
