/*
 * Retrofit endpoints written in Kotlin suspend form: each takes a trailing Continuation and
 * returns Object. The first sends an Accept-Language header; the second puts packId into the
 * request path.
 */
package app.purchase;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import si.garratia.impactwrap.home.data.model.PackResponse;
import si.garratia.impactwrap.home.data.model.WorkoutPacksHomeFeed;

public interface HomeFeedApi {
    @GET("home-feed/workout-packs")
    Object getWorkoutPacksHomeFeed(
            @Header("Accept-Language") String acceptLanguage,
            Continuation<? super WorkoutPacksHomeFeed> completion);

    @GET("home-feed/workout-packs/{packId}")
    Object getWorkoutPacksHomeFeedDetails(
            @Path("packId") String packId,
            Continuation<? super PackResponse> completion);
}
