/*
 * Retrofit endpoints under me/leaderboards: one lists all of the user's leaderboards, and the
 * other fetches a single leaderboard whose id fills the path.
 */
package app.leaderboard3

import retrofit2.http.GET
import retrofit2.http.Path
import si.garratia.impactwrap.api.model.Leaderboards
import si.garratia.impactwrap.api.model.data.Leaderboard

/** The leaderboards the user takes part in. */
interface LeaderboardService {
    @GET("me/leaderboards")
    suspend fun getUserLeaderboards(): Leaderboards

    @GET("me/leaderboards/{leaderboardId}")
    suspend fun getUserLeaderboard(@Path("leaderboardId") leaderboardId: String): Leaderboard
}
