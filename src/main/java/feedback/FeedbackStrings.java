/*
 * Holds the string ids for the author lines of feedback comments and reactions, copied from
 * R.string.
 */
package feedback;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class FeedbackStrings {
    public static final int commentAuthor = R.string.feedback_comment_author;
    public static final int reactionAuthor = R.string.feedback_reaction_author;
}
