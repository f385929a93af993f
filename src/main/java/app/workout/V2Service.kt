/*
 * Retrofit interface; both calls are suspend functions whose relative paths are resolved against
 * the client's base URL.
 */
package app.workout

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import si.garratia.impactwrap.home.data.model.WorkoutHomeFeed
import si.garratia.impactwrap.workout.data.model.WorkoutResponse

/** The v2 workout endpoints: the workouts feed and one workout with its template. */
interface V2Service {
    /**
     * The feed is localized by whatever Accept-Language value the caller passes.
     */
    @GET("home-feed/workouts")
    suspend fun getWorkoutHomeFeed(@Header("Accept-Language") language: String): WorkoutHomeFeed

    /**
     * workoutId is URL-encoded into the path segment.
     */
    @GET("workout-templates/{workoutId}")
    suspend fun getWorkoutAsync(@Path("workoutId") workoutId: String): WorkoutResponse
}
