/*
 * Retrofit service for achievements: a GET fetches them from me/achievements, and a multipart POST
 * shares one by id. Each method ends in a Kotlin Continuation, so Kotlin callers use it as a
 * suspend function.
 */
package app.achievements;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import si.garratia.impactwrap.achievements.module.AchievementsResponse;
import si.garratia.impactwrap.workout.data.model.WorkoutShareResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface AchievementsApi {
    @GET("me/achievements")
    Object getAchievements(
            Continuation<? super AchievementsResponse> continuation);

    /**
     * The metadata body is sent as the part named metadata, while the file part supplies its own
     * name and headers.
     */
    @Multipart
    @POST("achievement/{achievementId}/share")
    Object shareAchievement(
            @Path("achievementId") String achievementId,
            @Part("metadata") RequestBody metadata,
            @Part MultipartBody.Part filePart,
            Continuation<? super WorkoutShareResponse> continuation);
}
