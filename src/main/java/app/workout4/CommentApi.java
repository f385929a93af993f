/*
 * Retrofit endpoints for the comments on a workout-history entry: POST adds a comment, PUT
 * replaces one and DELETE removes one. All three resolve to Unit, so callers get no value back,
 * only completion or an exception.
 */
package app.workout4;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.POST;
import retrofit2.http.Path;

import si.garratia.impactwrap.workout.data.model.CommentBody;

public interface CommentApi {
    @POST("workout-history/{workoutId}/comment")
    Object addComment(
            @Path("workoutId") String workoutId,
            @Body CommentBody commentBody,
            Continuation<? super Unit> continuation);

    @DELETE("workout-history/{workoutId}/comment/{commentId}")
    Object deleteComment(
            @Path("workoutId") String workoutId,
            @Path("commentId") String commentId,
            Continuation<? super Unit> continuation);

    /**
     * Editing and deleting target an existing comment, so they need commentId in the path as well
     * as workoutId.
     */
    @PUT("workout-history/{workoutId}/comment/{commentId}")
    Object updateComment(
            @Path("workoutId") String workoutId,
            @Path("commentId") String commentId,
            @Body CommentBody commentBody,
            Continuation<? super Unit> continuation);
}
