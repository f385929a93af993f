/*
 * Contract for achievement storage and sharing, plus default methods that give the abstract
 * operations the names callers use. Every default only forwards, except markSeen, which combines
 * two calls, so implementers need to supply only the abstract members.
 */
package app.domain

import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import si.AchievementItem
import si.garratia.impactwrap.achievements.module.Achievement

/**
 * The user's achievements: the cached list refreshed from the backend, which of them were already
 * announced, and sharing an achievement image.
 */
interface AchievementsRepository {
    /** Reloads the list (from the backend when [refresh] or nothing is cached) and observes it. */
    suspend fun refreshAchievements(refresh: Boolean): Flow<List<Achievement>>

    /** Marks the achievement announced; false when it already was. */
    suspend fun markAchievementSeen(achievementId: String): Boolean

    /** Merges an achievement received in a push message into the cached list. */
    suspend fun saveAchievements(item: AchievementItem)

    suspend fun observeAchievement(achievementId: String): Flow<Achievement?>

    /** Earned achievements that were not announced yet, after a refresh. */
    suspend fun getUnlockedAchievements(): Flow<List<Achievement>>

    /** Uploads the image and returns the link to share. */
    suspend fun shareAchievementImage(achievementId: String, image: Bitmap): String

    /** Forgets the ids marked announced before they were in the cached list. */
    suspend fun clearAchievement()

    // The names the screens and the push handling use for the members above.

    suspend fun achievements(): Flow<List<Achievement>> = refreshAchievements(false)

    suspend fun fetchAchievements(refresh: Boolean): Flow<List<Achievement>> = refreshAchievements(refresh)

    suspend fun markNotified(achievementId: String): Boolean = markAchievementSeen(achievementId)

    /**
     * Returns the link from shareAchievementImage unchanged, and its failures propagate to the
     * caller.
     */
    suspend fun shareAchievement(achievementId: String, image: Bitmap): String =
        shareAchievementImage(achievementId, image)

    /** An achievement from a push message arrived while the app is open. */
    suspend fun markAchievementReceived(item: AchievementItem) = saveAchievements(item)

    /** An achievement from a push message is being opened: stored and marked announced. */
    suspend fun markSeen(item: AchievementItem) {
        // Saving first puts the item in the cached list before it is marked, so the mark applies
        // to a stored achievement rather than to an id ahead of the list.
        saveAchievements(item)
        // The Boolean saying whether the achievement was already announced is ignored, so opening
        // the same message twice is not an error.
        markAchievementSeen(item.id)
    }
}
