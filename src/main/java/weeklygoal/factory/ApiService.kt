/*
 * Retrofit interface that reads and writes the weekly goal at me/weekly-goal; both calls suspend.
 */
package weeklygoal.factory

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import si.garratia.impactwrap.weeklygoal.WeeklyGoalBody

/** The user's weekly workout goal. */
interface ApiService {
    /** [localTime] is the caller's local date-time (`yyyy-MM-dd'T'HH:mm:ss`). */
    @GET("me/weekly-goal")
    suspend fun getWeeklyGoal(@Query("localTime") localTime: String): Int

    /**
     * Same path as the read; the WeeklyGoalBody is sent as the request body and no value comes
     * back.
     */
    @POST("me/weekly-goal")
    suspend fun setWeeklyGoal(@Body body: WeeklyGoalBody)
}
