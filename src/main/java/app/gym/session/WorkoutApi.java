/*
 * Retrofit interface whose methods take a Continuation and return Object, which is how Kotlin
 * suspend functions look from Java. It lists check-ins, polls the status of one check-in, and
 * claims or unclaims a bag for a check-in.
 */
package app.gym.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import si.garratia.impactwrap.bridevan.model.BrideVan;
import si.garratia.impactwrap.bridevan.model.BrideVanList;
import si.garratia.impactwrap.workout.data.model.ClaimBagRequest;
import si.garratia.impactwrap.workout.data.model.ClaimBagResponse;

public interface WorkoutApi {
    @GET("workouts/check-in")
    public Object getSessions(Continuation<? super BrideVanList> completion);
    @GET("workouts/check-in-status")
    public Object checkSessionStatus(@Query("checkinId") String sessionId, Continuation<? super BrideVan> completion);
    @POST("workouts/claim-bag")
    public Object claimBag(@Query("checkinId") String sessionId, @Body ClaimBagRequest request, Continuation<? super ClaimBagResponse> completion);
    @POST("workouts/unclaim-bag")
    public Object unclaimBag(@Query("checkinId") String sessionId, Continuation<? super Unit> completion);
}
