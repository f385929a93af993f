/*
 * Retrofit endpoints in suspend form for a pack's enroll resource. DELETE cancels the enrolment.
 * Two POSTs share one path: one sends a PayerDataBodyModel body and one sends no body. Each
 * completes with Unit, so no response body is read.
 */
package app.purchase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

import si.garratia.impactwrap.workoutpack.data.model.PayerDataBodyModel;

public interface PackEnrollApi {

    @DELETE("packs/{packId}/enroll")
    Object cancelPackEnroll(
            @Path("packId") String packId,
            Continuation<? super Unit> continuation
    );

    /**
     * Same path and verb as enrollPack; only the presence of the body separates the two requests.
     */
    @POST("packs/{packId}/enroll")
    Object claimAndEnrollPack(
            @Path("packId") String packId,
            @Body PayerDataBodyModel body,
            Continuation<? super Unit> continuation
    );

    @POST("packs/{packId}/enroll")
    Object enrollPack(
            @Path("packId") String packId,
            Continuation<? super Unit> continuation
    );
}
