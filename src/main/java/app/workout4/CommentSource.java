/*
 * Suspend-style comment access addressed by workout id and comment id; an update takes the new
 * text as a plain string.
 */
package app.workout4;

import kotlin.coroutines.Continuation;

public interface CommentSource {
    Object getComment(String workoutId, String commentId, Continuation continuation);

    Object updateComment(String workoutId, String commentId, String text, Continuation continuation);

    Object deleteComment(String workoutId, String commentId, Continuation continuation);
}
