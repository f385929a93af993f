/*
 * Sends comment changes for a workout to the comment API, then has the history repository refetch
 * that workout so its cached entry matches. Each method calls the API first, so a failing call
 * throws before any reload.
 */
package app.workout4

import si.garratia.impactwrap.workout.data.model.CommentBody

class WorkoutCommentsRepository(private val historyRepository: WorkoutHistoryRepository2, private val commentsFunctions: CommentApi) : CommentSource {
    /**
     * Adds the text as a new comment wrapped in a CommentBody.
     */
    override suspend fun getComment(workoutId: String, comment: String) {
        commentsFunctions.addComment(workoutId, CommentBody(comment))

        // Reload comment for the workout
        historyRepository.getHistoryAndUpdateCacheItem(workoutId)
    }

    override suspend fun updateComment(workoutId: String, commentId: String, comment: String) {
        commentsFunctions.updateComment(workoutId, commentId, CommentBody(comment))

        // Reload comment for the workout
        historyRepository.getHistoryAndUpdateCacheItem(workoutId)
    }

    override suspend fun deleteComment(workoutId: String, commentId: String) {
        commentsFunctions.deleteComment(workoutId, commentId)

        // Reload comment for the workout
        historyRepository.getHistoryAndUpdateCacheItem(workoutId)
    }
}
