/*
 * Repository contract for workout history: cached and fresh lists of WorkoutSummary, refresh of a
 * single item, and rename, share and update, all in Kotlin suspend form. The nested DefaultImpls
 * holds static bridges used when a caller leaves out defaulted arguments. Each bridge fills in
 * those defaults from a bitmask and then calls the matching interface method.
 */
package app.workout4;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import si.garratia.impactwrap.workout.data.model.RenameWorkoutBodyModel;
import si.garratia.impactwrap.workout.data.model.WorkoutSummary;

public interface WorkoutHistoryRepository2 {
    // Bridges for calls that omit arguments; each set bit in the mask selects a default value.
    public abstract class DefaultImpls {
        /**
         * Bit 2 stands for the second parameter, refresh, and sets it to true. For example, mask 2
         * with refresh passed as false still calls with true. No bit is tested for workoutId, so
         * it has no default.
         */
        public static Object getHistoryAndUpdateCacheItem$default(WorkoutHistoryRepository2 repository, String workoutId, boolean refresh, Continuation continuation, int defaultsMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHistoryAndUpdateCacheItem");
            }
            if ((defaultsMask & 2) != 0) {
                refresh = true;
            }
            return repository.getHistoryAndUpdateCacheItem(workoutId, refresh, continuation);
        }

        /**
         * Bits 1, 2 and 4 stand for the three options in order, with defaults false, false and
         * true. For example, mask 5 gives false, the caller's secondOption, and true.
         */
        public static Object getHistoryWorkouts$default(WorkoutHistoryRepository2 repository, boolean firstOption, boolean secondOption, boolean thirdOption, Continuation continuation, int defaultsMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHistoryWorkouts");
            }
            if ((defaultsMask & 1) != 0) {
                firstOption = false;
            }
            if ((defaultsMask & 2) != 0) {
                secondOption = false;
            }
            if ((defaultsMask & 4) != 0) {
                thirdOption = true;
            }
            return repository.getHistoryWorkouts(firstOption, secondOption, thirdOption, continuation);
        }
    }

    void clearCache();

    Object getCachedHistory(Continuation<? super List<WorkoutSummary>> continuation);

    Object getHistory(Continuation<? super Flow<? extends List<WorkoutSummary>>> continuation);

    Object getHistoryAndUpdateCacheItem(String workoutId, boolean refresh, Continuation<? super WorkoutSummary> continuation);

    Object getHistoryWorkouts(boolean firstOption, boolean secondOption, boolean thirdOption, Continuation<? super Flow<? extends List<WorkoutSummary>>> continuation);

    Object renameWorkout(String workoutId, RenameWorkoutBodyModel renameWorkoutBodyModel, Continuation continuation);

    Object shareWorkout(String workoutId, String value, Continuation continuation);

    Object updateHistory(String workoutId, String value, boolean flag, Continuation<? super WorkoutSummary> continuation);
}
