package app.workout4;

import ag.Unit;

import eg.Continuation;

import pi.Body;
import pi.DELETE;
import pi.PUT;
import pi.POST;
import pi.Path;

import si.garratia.impactwrap.workout.data.model.CommentBody;

public interface CommentApi {
    /**
     * Each call completes with Unit, so success carries no body; the workout id is substituted
     * into the path.
     */
    @POST("workout-history/{workoutId}/comment")
    Object addComment(
            @Path("workoutId") String workoutId,
            @Body CommentBody commentBody,
            Continuation<? super Unit> continuation);

    /**
     * Both ids are required path segments; the comment is addressed within its workout.
     */
    @DELETE("workout-history/{workoutId}/comment/{commentId}")
    Object deleteComment(
            @Path("workoutId") String workoutId,
            @Path("commentId") String commentId,
            Continuation<? super Unit> continuation);

    /**
     * Replaces the comment text with the given body at the same address used for delete.
     */
    @PUT("workout-history/{workoutId}/comment/{commentId}")
    Object updateComment(
            @Path("workoutId") String workoutId,
            @Path("commentId") String commentId,
            @Body CommentBody commentBody,
            Continuation<? super Unit> continuation);
}
