/*
 * Retrofit declarations for the user's profile, gyms, bags, push tokens, workout sessions,
 * sharing, templates and statistics. Each method is a Kotlin suspend function seen from Java: the
 * trailing Continuation carries the result type, and the Object return follows the coroutine
 * calling convention. A Unit result means the caller receives no decoded value, only success or an
 * exception.
 */
package network;

import kotlin.Unit;

import retrofit2.http.Multipart;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

import si.garratia.impactwrap.oneplatform.data.JoinGymResult;
import si.garratia.impactwrap.oneplatform.data.workout.WorkoutUploadResult;
import si.garratia.impactwrap.usershared.data.EditProfileDataRequest;
import si.garratia.impactwrap.usershared.data.PlatformBags;
import si.garratia.impactwrap.usershared.data.PublicGymsResponse;
import si.garratia.impactwrap.usershared.data.RemoveBagDataRequest;
import si.garratia.impactwrap.usershared.data.RemoveHrmRequest;
import si.garratia.impactwrap.usershared.data.RemoveProfileImageDataRequest;
import si.garratia.impactwrap.usershared.data.UserInfo;
import si.garratia.impactwrap.workout.data.model.DeletePushBody;
import si.garratia.impactwrap.workout.data.model.PostWorkoutBody;
import si.garratia.impactwrap.workout.data.model.RegisterPushBody;
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsResponse;
import si.garratia.impactwrap.workout.data.model.WorkoutShareResponse;
import si.garratia.impactwrap.workout.data.model.WorkoutTemplateRequestBody;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

public interface CloudFunctions {

    /**
     * The same path serves reading, deleting and, below, updating the profile; the HTTP verb alone
     * separates them.
     */
    @retrofit2.http.GET("me")
    Object getUserInfo(kotlin.coroutines.Continuation<? super UserInfo> continuation);

    @retrofit2.http.DELETE("me")
    Object deleteUser(kotlin.coroutines.Continuation<? super Unit> continuation);

    @retrofit2.http.POST("me")
    Object postUserInfo(
            @retrofit2.http.Body EditProfileDataRequest req,
            kotlin.coroutines.Continuation<? super Unit> continuation
    );

    /**
     * Same verb and path as postUserInfo and the two methods after it; only the body class, and so
     * the serialised JSON, differs between these four calls.
     */
    @retrofit2.http.POST("me")
    Object removeUserImageInfo(
            @retrofit2.http.Body RemoveProfileImageDataRequest req,
            kotlin.coroutines.Continuation<? super Unit> continuation
    );

    @retrofit2.http.POST("me")
    Object removeUserBagInfo(
            @retrofit2.http.Body RemoveBagDataRequest req,
            kotlin.coroutines.Continuation<? super Unit> continuation
    );

    @retrofit2.http.POST("me")
    Object removeUserHrm(
            @retrofit2.http.Body RemoveHrmRequest req,
            kotlin.coroutines.Continuation<? super Unit> continuation
    );

    /**
     * The body is serialised by the Moshi converter for PostWorkoutBody, and the response is
     * decoded as WorkoutUploadResult.
     */
    @retrofit2.http.POST("workout-session")
    Object postWorkoutSession(
            @retrofit2.http.Body PostWorkoutBody postWorkoutBody,
            kotlin.coroutines.Continuation<? super WorkoutUploadResult> continuation
    );

    @retrofit2.http.GET("public-gyms")
    Object getAvailableGyms(kotlin.coroutines.Continuation<? super PublicGymsResponse> continuation);

    /**
     * The name in Path must match the {gymId} placeholder exactly, or the path is not filled.
     */
    @retrofit2.http.POST("join-gym/{gymId}")
    Object postJoinGym(@retrofit2.http.Path("gymId") String gymId, kotlin.coroutines.Continuation<? super JoinGymResult> continuation);

    /**
     * Unlike postJoinGym, this sends no gym id and no body.
     */
    @retrofit2.http.POST("unjoin-gym")
    Object leaveGym(kotlin.coroutines.Continuation<? super Unit> continuation);

    @retrofit2.http.GET("platform/bags")
    Object getAvailableBags(kotlin.coroutines.Continuation<? super PlatformBags> continuation);

    /**
     * Registration is a plain POST, while removal below needs the generic HTTP form to send a
     * body.
     */
    @retrofit2.http.POST("enroll-push-notifications")
    Object registerPushToken(@retrofit2.http.Body RegisterPushBody registerPushToken, kotlin.coroutines.Continuation<? super Unit> continuation);

    /**
     * The generic form is used so this delete can carry a body. hasBody = true is what allows the
     * parameter annotated with Body.
     */
    @retrofit2.http.HTTP(method = "DELETE", path = "enroll-push-notifications", hasBody = true)
    Object deletePushToken(@retrofit2.http.Body DeletePushBody deleteRequest, kotlin.coroutines.Continuation<? super Unit> continuation);

    @Multipart
    @retrofit2.http.POST("workout-history/{id}/share")
    Object shareWorkoutAsync(
            @Path("id") String id, @Part("metadata") RequestBody metadataRequestBody,
            @Part MultipartBody.Part imagePart, kotlin.coroutines.Continuation<? super WorkoutShareResponse> continuation
    );

    @retrofit2.http.POST("me/workout-templates-v2")
    Object createNewWorkoutTemplate(@retrofit2.http.Body WorkoutTemplateRequestBody requestBody, kotlin.coroutines.Continuation<? super Unit> continuation);

    /**
     * PUT replaces the template whose id fills the path; the request body has the same type as the
     * one used for creation.
     */
    @PUT("me/workout-templates-v2/{workoutId}")
    Object editExistingWorkoutTemplate(
            @Path("workoutId") String workoutId, @retrofit2.http.Body WorkoutTemplateRequestBody requestBody, kotlin.coroutines.Continuation<? super Unit> continuation);

    /**
     * The id is URL-encoded when placed in the path, so a slash in it becomes %2F rather than a
     * new segment.
     */
    @retrofit2.http.DELETE("me/workout-templates/{workoutId}")
    Object deleteExistingWorkoutTemplate(@Path("workoutId") String workoutId, kotlin.coroutines.Continuation<? super Unit> continuation);

    /**
     * Takes no parameters; the response is decoded as WorkoutHistoryStatisticsResponse.
     */
    @retrofit2.http.GET("workout-history-statistics")
    Object getUserWorkoutStatistics(kotlin.coroutines.Continuation<? super WorkoutHistoryStatisticsResponse> continuation);
}
