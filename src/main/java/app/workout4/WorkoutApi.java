/*
 * Retrofit endpoints for workout history: listing all entries or those for one template, and
 * fetching, renaming and deleting a single entry. The list calls pass a token in a request header
 * named Continuation. That header is separate from the Kotlin Continuation parameter, which every
 * method takes so that it can suspend.
 */
package app.workout4;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import si.garratia.impactwrap.workout.data.model.RenameWorkoutBodyModel;
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryResponse;
import si.garratia.impactwrap.workout.data.model.WorkoutSummary;

public interface WorkoutApi {
    @DELETE("workout-history/{id}")
    Object deleteWorkout(@Path("id") String id, Continuation<? super Unit> continuation);

    @GET("user-workouts-history-by-template/{templateId}")
    Object getHistoryByTemplate(
            @Header("Continuation") String continuationToken,
            @Path("templateId") String templateId,
            Continuation<? super WorkoutHistoryResponse> continuation);

    @GET("workout-history")
    Object getHistoryWorkouts(
            @Header("Continuation") String continuationToken,
            Continuation<? super WorkoutHistoryResponse> continuation);

    @GET("workout-history/{id}")
    Object getWorkoutById(@Path("id") String id, Continuation<? super WorkoutSummary> continuation);

    /**
     * Uses the same path as getWorkoutById but adds query parameters. Because encoded is true,
     * keys and values are sent as given without further URL encoding, so they must already be
     * encoded.
     */
    @GET("workout-history/{id}")
    Object getWorkoutByIdShared(
            @Path("id") String id,
            @QueryMap(encoded = true) Map<String, String> queryParameters,
            Continuation<? super WorkoutSummary> continuation);

    /**
     * PATCH on the name sub-path sends only the RenameWorkoutBodyModel as the body.
     */
    @PATCH("workout-history/{workoutId}/name")
    Object renameWorkout(
            @Path("workoutId") String workoutId,
            @Body RenameWorkoutBodyModel renameWorkoutBodyModel,
            Continuation<? super Unit> continuation);
}
