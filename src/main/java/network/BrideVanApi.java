/*
 * Retrofit calls for a check-in workout: one polls the status of a check-in and one finishes the
 * open workout. Both send the id as the checkinId query parameter and are Kotlin suspend functions
 * seen from Java.
 */
package network;

import si.garratia.impactwrap.bridevan.model.BrideVan;
import si.garratia.impactwrap.workout.data.model.EndWorkoutResponse;

public interface BrideVanApi {

    @retrofit2.http.GET("workouts/check-in-status")
    Object checkSessionStatus(
            @retrofit2.http.Query("checkinId") String checkinId,
            kotlin.coroutines.Continuation<? super BrideVan> continuation);

    @retrofit2.http.POST("workouts/finish-open-workout")
    Object endWorkout(
            @retrofit2.http.Query("checkinId") String checkinId,
            kotlin.coroutines.Continuation<? super EndWorkoutResponse> continuation);
}
