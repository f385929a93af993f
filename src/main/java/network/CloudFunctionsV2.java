/*
 * Uploads a FIT file in one multipart request, alongside parts for the user id and workout history
 * id. Each argument is a prebuilt part, so the caller sets names and content types, and the parts
 * appear in parameter order.
 */
package network;

import retrofit2.http.Multipart;
import retrofit2.http.Part;

import si.garratia.impactwrap.workout.data.model.FitFileUploadResponse;

import okhttp3.MultipartBody;

public interface CloudFunctionsV2 {

    @Multipart
    @retrofit2.http.POST("workout/process-fit")
    Object uploadFitFile(@Part MultipartBody.Part dataPart,
                         @Part MultipartBody.Part userIdPart,
                         @Part MultipartBody.Part workoutHistoryIdPart,
                         kotlin.coroutines.Continuation<? super FitFileUploadResponse> continuation);
}
