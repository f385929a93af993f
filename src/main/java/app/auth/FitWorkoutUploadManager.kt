/*
 * Keeps FIT workout records waiting for upload in a ValueCache store, one entry per workout inside
 * a single folder. Every public method first makes sure that folder exists, then reads, lists,
 * writes or removes entries. Saving and deleting build the entry key by Base64-encoding the
 * workout's file path, while fetchWorkout appends the given id unchanged. So an id only matches a
 * saved entry if it is already in that encoded form.
 */
package app.auth

import android.content.Context
import android.util.Base64
import app.store.ValueCache
import com.squareup.moshi.Moshi
import javax.inject.Provider
import si.garratia.impactwrap.oneplatform.logic.repo.FitWorkout
import java.nio.charset.Charset

class FitWorkoutUploadManager(
    context: Context,
    moshi: Provider<Moshi>
) : ValueCache(
    storageName = "FitWorkoutUploadManager",
    context = context,
    moshiProvider = moshi
) {

    /**
     * Every public method calls this first, so a read or write never meets a missing folder.
     */
    private suspend fun ensureUploadFolder() {
        createKeyDir(FIT_WORKOUTS_TO_UPLOAD_FOLDER)
    }

    /**
     * The id is not encoded here. A null id is interpolated as the text "null" in the path.
     */
    suspend fun fetchWorkout(id: String?): FitWorkout? {
        ensureUploadFolder()
        return readCached(
            path = "$FIT_WORKOUTS_TO_UPLOAD_FOLDER/$id",
            clazz = FitWorkout::class.java
        )
    }

    suspend fun listWorkouts(): List<String> {
        ensureUploadFolder()
        return listNames(FIT_WORKOUTS_TO_UPLOAD_FOLDER)
    }

    /**
     * The key comes from the workout's filePath, as in saveWorkout, so this removes the entry
     * saved for that same path.
     */
    suspend fun deleteWorkout(workout: FitWorkout) {
        ensureUploadFolder()
        val path = uploadPathFor(filePath = workout.filePath)
        remove(path = path)
    }

    /**
     * Saving twice with the same filePath targets the same key, so the second record takes the
     * place of the first.
     */
    suspend fun saveWorkout(sessionId: String, timestamp: Long, filePath: String) {
        ensureUploadFolder()
        val path = uploadPathFor(filePath = filePath)
        writeCached(
            path = path,
            value = FitWorkout(
                workout = sessionId,
                timeStampData = timestamp,
                filePath = filePath
            ),
            clazz = FitWorkout::class.java
        )
    }

    /**
     * Encodes the UTF-8 bytes of the path with Android's Base64.DEFAULT flags, so any characters
     * in a file path become Base64 text in the key.
     */
    private fun encodeBase64(value: String): String {
        val charset = Charset.forName("UTF-8")
        return Base64.encodeToString(value.toByteArray(charset), Base64.DEFAULT)
    }

    private fun uploadPathFor(filePath: String): String {
        return "$FIT_WORKOUTS_TO_UPLOAD_FOLDER/${encodeBase64(filePath)}"
    }

    companion object {
        /**
         * Shared folder for every entry this class reads or writes.
         */
        private const val FIT_WORKOUTS_TO_UPLOAD_FOLDER = "fit_workouts_to_upload"
    }
}
