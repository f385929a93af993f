/*
 * Retrofit definition of the home feed request: the language goes in the Accept-Language header
 * and the caller's local time in a query parameter.
 */
package app.homefeed.cache

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import si.garratia.impactwrap.home.data.model.HomeFeed

/** The home feed, in the given language, for the caller's local time. */
interface HomeFeedService {
    @GET("home-feed")
    suspend fun getHomeFeed(
        @Header("Accept-Language") language: String,
        @Query("localTime") localTime: String,
    ): HomeFeed
}
