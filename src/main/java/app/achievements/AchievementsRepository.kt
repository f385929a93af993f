/*
 * Keeps a cached achievement list under ACHIEVEMENTS_LIST and a side list of seen ids under
 * "SEEN_ACHIEVEMENTS", both stored through ValueCache. A refresh pulls the list from
 * AchievementsApi and carries each wasNotified flag over from the old cache or the seen ids, then
 * empties the seen ids. Marking an achievement seen flags its cached entry, or stores the id so
 * the next refresh applies it. Observers read the cache through achievementsFlow. Sharing writes
 * the bitmap to a temporary JPEG and uploads it with its dimensions as JSON.
 */
package app.achievements

import android.content.Context
import android.graphics.Bitmap
import si.AchievementItem
import si.mergeItem
import app.store.Resolver
import app.store.ValueCache
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream
import si.garratia.impactwrap.achievements.module.Achievement
import si.garratia.impactwrap.workout.data.model.WorkoutShareDimens
import javax.inject.Provider

class AchievementsRepository(
    context: Context,
    private val moshi: Provider<Moshi>,
    private val achievementsFunctions: AchievementsApi,
) : ValueCache(TAG, context, moshi),
    app.domain.AchievementsRepository,
    Resolver {

    /**
     * The refresh flag goes to fetch unchanged, and the returned flow reads the cache, not the
     * fetch result.
     */
    override suspend fun refreshAchievements(refresh: Boolean): Flow<List<Achievement>> {
        val achievementsListType = Types.newParameterizedType(List::class.java, Achievement::class.java)

        fetch(
            identifier = ACHIEVEMENTS_LIST,
            adapter = achievementsListType,
            refresh = refresh,
        ) {
            // This is read before fetch stores the new list, so it still holds the previous flags.
            val currentAchievements = getCachedAchievements()

            val achievements = achievementsFunctions.getAchievements()
            val seenAchievements = getSeenAchievements()
            // Seen markers are folded into the fresh list below, so the separate store is reset
            clearSeenAchievements()

            achievements.achievements.map { newAchievement ->
                val oldAchievementIndex = currentAchievements.indexOfFirst { it.id == newAchievement.id }

                // The first matching case wins, so a cached entry's flag beats the seen ids. For
                // example, with an empty cache, earned a and unearned b give a true and b false.
                // With a cached as false and a also in the seen ids, a stays false.
                val wasNotified = when {
                    currentAchievements.isEmpty() -> newAchievement.hasEarned
                    oldAchievementIndex != -1 -> currentAchievements[oldAchievementIndex].wasNotified
                    seenAchievements.contains(newAchievement.id) -> true
                    else -> false
                }

                newAchievement.copy(wasNotified = wasNotified)
            }
        }

        return achievementsFlow()
    }

    override suspend fun markAchievementSeen(achievementId: String): Boolean {
        val achievements = achievementsFlow().first()
        val achievementIndex = achievements.indexOfFirst { it.id == achievementId }

        // Returns false only when the entry exists and is already flagged. It returns true for an
        // unknown id as well.
        if (achievementIndex != -1 && achievements[achievementIndex].wasNotified) {
            return false
        }

        if (achievementIndex != -1) {
            val achievementsListType = Types.newParameterizedType(List::class.java, Achievement::class.java)

            // Rewrites the stored list, flagging the position found in the snapshot read above.
            getOrLoad(
                identifier = ACHIEVEMENTS_LIST,
                adapter = achievementsListType,
            ) { currentAchievements ->
                currentAchievements.mapIndexed { index, achievement ->
                    if (index == achievementIndex) {
                        achievement.copy(wasNotified = true)
                    } else {
                        achievement
                    }
                }
            }
        } else {
            // Ids not yet cached are kept without duplicates until the next refresh applies them
            // through its seen-ids case and then clears them.
            val seenAchievements = getSeenAchievements().toMutableList().apply {
                if (!contains(achievementId)) add(achievementId)
            }

            val adapter = Types.newParameterizedType(List::class.java, String::class.java)
            write("SEEN_ACHIEVEMENTS", seenAchievements, adapter)
        }

        return true
    }

    override suspend fun saveAchievements(item: AchievementItem) {
        val achievementsListType = Types.newParameterizedType(List::class.java, Achievement::class.java)

        getOrLoad(
            identifier = ACHIEVEMENTS_LIST,
            adapter = achievementsListType,
        ) { currentAchievements ->
            currentAchievements.flatMap {
                if (it.id == item.id) {
                    listOf(item.mergeItem(it))
                } else {
                    listOf(it)
                }
            }
        }
    }

    override suspend fun observeAchievement(achievementId: String): Flow<Achievement?> {
        return achievementsFlow().map { it.firstOrNull { it.id == achievementId } }
    }

    override suspend fun getUnlockedAchievements(): Flow<List<Achievement>> {
        // Always forces a refresh, then keeps only achievements that are earned but not yet
        // flagged as notified.
        return refreshAchievements(true).map { it.filter { it.hasEarned && !it.wasNotified } }
    }

    override suspend fun shareAchievementImage(achievementId: String, image: Bitmap): String {
        val filename = "achievementShareImage-$achievementId.jpg"
        // The name is only the temp file's prefix, and the null suffix gives it a ".tmp" ending.
        // The multipart part still sends the ".jpg" name.
        val file = File.createTempFile(filename, null)

        FileOutputStream(file).apply {
            image.compress(Bitmap.CompressFormat.JPEG, 100, this)
            close()
        }

        val requestFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val imageDimensions = WorkoutShareDimens(width = image.width, height = image.height)
        val imageDimensionsJsonAdapter = moshi.get().adapter(WorkoutShareDimens::class.java).nullSafe()
        // The nullSafe adapter returns a nullable string, so requireNotNull throws if the encoding
        // yields null.
        val imageDimensionsJson = requireNotNull(imageDimensionsJsonAdapter.toJson(imageDimensions))
        val body = MultipartBody.Part.createFormData("image", filename, requestFile)

        val shareAchievementResponse = achievementsFunctions.shareAchievement(
            achievementId,
            imageDimensionsJson.toRequestBody(),
            body
        )

        file.delete()

        return shareAchievementResponse.shareUrl
    }

    /**
     * Only empties the seen ids, and the cached achievement list is left untouched.
     */
    override suspend fun clearAchievement() = clearSeenAchievements()

    private fun achievementsFlow(): Flow<List<Achievement>> {
        // A missing cache entry is emitted as an empty list, so collectors never see null.
        return observe<List<Achievement>>(ACHIEVEMENTS_LIST).map { it ?: emptyList() }
    }

    private suspend fun getCachedAchievements(): List<Achievement> {
        val achievementsListAdapter = Types.newParameterizedType(List::class.java, Achievement::class.java)

        return read(ACHIEVEMENTS_LIST, achievementsListAdapter) ?: emptyList()
    }

    private suspend fun getSeenAchievements(): List<String> {
        val adapter = Types.newParameterizedType(List::class.java, String::class.java)
        return read<List<String>>("SEEN_ACHIEVEMENTS", adapter) ?: listOf()
    }

    private suspend fun clearSeenAchievements() {
        val adapter = Types.newParameterizedType(List::class.java, String::class.java)

        return write("SEEN_ACHIEVEMENTS", emptyList<String>(), adapter)
    }

    companion object {
        private const val ACHIEVEMENTS_LIST = "ACHIEVEMENTS_LIST"
        private const val TAG = "AchievementsRepository"
    }
}
