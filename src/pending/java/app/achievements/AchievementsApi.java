package app.achievements;

import eg.Continuation;

import pi.GET;
import pi.Multipart;
import pi.POST;
import pi.Part;
import pi.Path;

import si.garratia.impactwrap.achievements.module.AchievementsResponse;
import si.garratia.impactwrap.workout.data.model.WorkoutShareResponse;

import xh.MultipartBody;
import xh.RequestBody;

public interface AchievementsApi {
    /**
     * Suspending calls: the continuation receives the parsed response, and the returned Object is
     * the coroutine result or suspension marker.
     */
    @GET("me/achievements")
    Object getAchievements(
            Continuation<? super AchievementsResponse> continuation);

    /**
     * Sent as multipart: a metadata part plus one file part whose name comes from the part itself.
     */
    @Multipart
    @POST("achievement/{achievementId}/share")
    Object shareAchievement(
            @Path("achievementId") String achievementId,
            @Part("metadata") RequestBody metadata,
            @Part MultipartBody.Part filePart,
            Continuation<? super WorkoutShareResponse> continuation);
}
