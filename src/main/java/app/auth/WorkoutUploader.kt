/*
 * Uploads finished workouts to cloud functions whenever the network becomes available. It also
 * lets callers post a workout session or share a workout image directly. A network-ready pass runs
 * under a mutex and is skipped while the workout service runs. It first posts the bodies queued in
 * workoutManager. It then turns each journal file into a FitWorkout record stored in
 * fitWorkoutManager, and finally uploads every stored record through uploadWorkout. That method
 * rebuilds a FIT file from the journal with a fresh JournalWriter and sends it as multipart.
 */
package app.auth

import android.content.Context
import android.graphics.Bitmap
import api.error.ServiceException
import com.google.gson.Gson
import network.NetworkException
import app.datetime.TimeProvider2
import dispatch.core.MainCoroutineScope
import app.fit.export.JournalWriter
import app.workout4.WorkoutHistoryRepository2
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.UnknownHostException
import java.time.Duration
import java.time.Instant
import journal.WorkoutJournalReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import network.CloudFunctions
import network.CloudFunctionsV2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.errors.ParseException
import app.purchase.PackRepository
import repository.WorkoutUploadRepository
import app.workout5.WorkoutServiceStatus
import si.garratia.impactwrap.oneplatform.logic.repo.FitWorkout
import si.garratia.impactwrap.workout.data.model.FitFileUploadResponse
import si.garratia.impactwrap.workout.data.model.PostWorkoutBody
import si.garratia.impactwrap.workout.data.model.WorkoutShareDimens
import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import javax.inject.Provider

/**
 * The onNetworkReady override drives the background pass, and uploadWorkout serves as the
 * WorkoutUploadRepository entry point for direct callers; both paths re-save or delete
 * fitWorkoutManager records depending on the outcome.
 */
class WorkoutUploader(
    private val functions: CloudFunctions,
    private val functionsV2: CloudFunctionsV2,
    private val context: Context,
    private val workoutManager: WorkoutUploadManager,
    private val fitWorkoutManager: FitWorkoutUploadManager,
    private val workoutHistoryRepository: WorkoutHistoryRepository2,
    private val packRepository: PackRepository,
    private val fitFormatWorkoutGeneratorFactory: Provider<JournalWriter>,
    private val workoutJournalReader: WorkoutJournalReader,
    private val timeProvider: TimeProvider2,
    private val workoutServiceStatus: WorkoutServiceStatus,
    scope: MainCoroutineScope
) : NetworkAvailabilityWatcher(context, scope), WorkoutUploadRepository {

    /**
     * Serializes onNetworkReady passes, so overlapping callbacks cannot list and upload the same
     * records at the same time.
     */
    private val mutex = Mutex()

    init {
        register()
    }

    /**
     * Streams every journal event into a new writer from the provider, then closes it before
     * returning its file, so the file is complete when uploaded; the caller deletes that temporary
     * file.
     */
    private suspend fun readJournal(journalFile: File): File {
        return coroutineScope {
            val events = workoutJournalReader.read(journalFile, this)
            fitFormatWorkoutGeneratorFactory.get().also { generator ->
                for (event in events) {
                    generator.write(event)
                }
                generator.close()
            }.file
        }
    }

    /**
     * Makes one pass over the journal, collecting the workout info, the summed pause seconds and
     * the earliest and latest event times, then hands them to createFitWorkout.
     */
    private suspend fun convertJournal(journalFile: File): FitWorkout? {
        var hasRoundStart = false
        var workoutInfo: JournalEvent.WorkoutInfo? = null
        var workoutStart: JournalEvent.WorkoutStart? = null
        var pauseStart: Instant? = null
        var sumPauseSeconds = 0L
        var minTime: Instant? = null
        var maxTime: Instant? = null
        coroutineScope {
            for (event in workoutJournalReader.read(journalFile, this)) {
                when (event) {
                    is JournalEvent.WorkoutStart -> {
                        workoutInfo = event.workoutInfo
                        workoutStart = event
                    }
                    is JournalEvent.PauseStart -> pauseStart = event.time
                    is JournalEvent.PauseStop -> {
                        // A PauseStop without an earlier PauseStart adds nothing; Duration.seconds
                        // drops fractions, so a 2.9 s pause counts as 2.
                        pauseStart?.let { sumPauseSeconds += Duration.between(it, event.time).seconds }
                    }
                    // These events do not count towards the workout time range
                    is JournalEvent.MinTimeEvent -> continue
                    is JournalEvent.RoundStart -> hasRoundStart = true
                    else -> Unit
                }
                // Because MinTimeEvent skips here via continue, only the other events widen the
                // min/max time range.
                with(event.time) {
                    val currentMin = minTime
                    if (currentMin == null || this < currentMin) minTime = this
                    val currentMax = maxTime
                    if (currentMax == null || this > currentMax) maxTime = this
                }
            }
        }
        // A journal with no RoundStart is logged and yields null, which makes
        // uploadJournalWorkouts delete the file.
        if (!hasRoundStart) {
            ErrorLogger.logError(IllegalStateException("Found a journal for workout $workoutStart that is missing any round starts"))
            return null
        }

        return createFitWorkout(workoutInfo, minTime, maxTime, sumPauseSeconds, journalFile)
    }

    private fun createFitWorkout(
        workoutInfo: JournalEvent.WorkoutInfo?,
        startTime: Instant?,
        endTime: Instant?,
        sumPauseSeconds: Long,
        journalFile: File
    ): FitWorkout? {
        if (workoutInfo == null || startTime == null || endTime == null) {
            // Journal did not have workout start or end time
            return null
        }
        // Active time is the span minus pauses: from 10:00:00 to 10:01:00 with 40 s paused leaves
        // 20 s, below 30, so no workout is produced.
        if (Duration.between(startTime, endTime).toSeconds() - sumPauseSeconds < 30) {
            return null
        }
        // Shifts the end instant into local wall-clock seconds: under a +02:00 offset, epoch
        // second 1000 becomes 8200.
        val zoneOffset = timeProvider.zoneId().rules.getOffset(endTime).totalSeconds
        return FitWorkout(workoutInfo.templateName, endTime.epochSecond + zoneOffset, journalFile.path)
    }

    /**
     * A journal that converts is kept on disk and its path saved in the record; one that yields
     * null is deleted and never retried.
     */
    private suspend fun uploadJournalWorkouts() {
        workoutJournalReader.getJournalFiles().forEach { file ->
            convertJournal(file)?.let { fitWorkout ->
                fitWorkoutManager.saveWorkout(fitWorkout.workout, fitWorkout.timeStampData, fitWorkout.filePath)
            } ?: file.delete()
        }
    }

    /**
     * Failures are handled per id, so one bad workout does not stop the rest; an id whose
     * uploadWorkout result is null is skipped.
     */
    private suspend fun uploadWorkoutManagerWorkouts() {
        try {
            workoutManager.loadWorkoutsToUpload().forEach { id ->
                val postWorkoutBody = workoutManager.uploadWorkout(id) ?: return@forEach
                try {
                    postWorkout(postWorkoutBody)
                    workoutManager.queueWorkout(postWorkoutBody)
                } catch (e: Throwable) {
                    // UnknownHostException means the device is offline, so it is dropped quietly
                    // rather than logged.
                    if (e !is UnknownHostException) {
                        ErrorLogger.logError(e)
                    }
                }
            }
        } catch (e: NullPointerException) {
            val message = "Nullable exception on uploading workout\nworkoutManager %s\nworkoutManager.getPendingWorkouts() %s"
            ErrorLogger.logFormatted(e, message, workoutManager, workoutManager?.loadWorkoutsToUpload())
        } catch (e: Exception) {
            ErrorLogger.logWarning("Unable to upload pending workouts from workout manager with $e")
        }
    }

    override suspend fun onNetworkReady() {
        mutex.withLock {
            // While workoutServiceStatus reports running, the pass does nothing and waits for the
            // next network-ready callback.
            if (workoutServiceStatus.isRunning()) return
            // Upload workoutManager workouts
            uploadWorkoutManagerWorkouts()

            // Convert new journals to fit workouts
            try {
                // Journals are converted before the records are listed, so workouts saved in this
                // step upload in the same pass.
                uploadJournalWorkouts()

                // Upload fit workouts
                fitWorkoutManager.listWorkouts().forEach { id ->
                    fitWorkoutManager.fetchWorkout(id)?.let { fitWorkout ->
                        try {
                            uploadWorkout(fitWorkout.workout, fitWorkout.timeStampData, File(fitWorkout.filePath), null)
                            // The record is removed only after a successful upload; uploadWorkout
                            // itself re-saves or deletes it on failure.
                            fitWorkoutManager.deleteWorkout(fitWorkout)
                        } catch (e: Throwable) {
                            // Network failures are expected when offline and leave the record for
                            // a later pass; other errors are logged.
                            if (e is UnknownHostException || e is NetworkException) {
                                // Ignore
                            } else {
                                ErrorLogger.logError(e)
                            }
                        }
                    }
                }
            } catch (e: NullPointerException) {
                val message = "Nullable exception on uploading FIT workout \nfitWorkoutManager %s \nfitWorkoutManager.getPendingWorkouts() %s"
                ErrorLogger.logFormatted(e, message, fitWorkoutManager, fitWorkoutManager.listWorkouts())
            } catch (e: Exception) {
                ErrorLogger.logWarning("Unable to upload pending workouts from fit workout manager with $e")
            }
        }
    }

    /**
     * Returns the new workout id; the history cache is cleared only once the server answers "ok".
     */
    suspend fun postWorkout(postWorkoutBody: PostWorkoutBody): String {
        val workoutResult = try {
            functions.postWorkoutSession(postWorkoutBody)
        } catch (e: Throwable) {
            // On a failed call the queued body is updated before the error is rethrown to the
            // caller.
            workoutManager.updateQueuedWorkout(postWorkoutBody)
            throw e
        }
        val message = workoutResult.message ?: throw ParseException("WorkoutResult.message missing")
        // Any message other than "ok" throws IllegalStateException, so the id is never read for a
        // rejected session.
        check(message == "ok") { "Operation result not ok, instead: $message" }
        workoutHistoryRepository.clearCache()
        val workoutId = workoutResult.workoutId ?: throw ParseException("WorkoutResult.message missing")
        return workoutId
    }

    /**
     * Runs on the IO dispatcher; runCatching with getOrThrow still rethrows every failure, so null
     * comes back only when the response has no shareUrl.
     */
    suspend fun shareWorkoutImage(name: String, bitmap: Bitmap): String? {
        return withContext(Dispatchers.IO) {
            runCatching {
                val fileName = "shareImage-$name.jpg"
                // The name is used as the temp-file prefix with a null suffix, so the file on disk
                // ends in ".tmp".
                val sharedImage = File.createTempFile(fileName, null)
                val outputStream = FileOutputStream(sharedImage)
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    // The stream is closed before building the request body so all compressed
                    // bytes are on disk.
                    outputStream.close()
                    val requestBody = sharedImage.asRequestBody("image/jpeg".toMediaType())
                    val dimensions = Gson().toJson(WorkoutShareDimens(628, 628))
                        .toRequestBody()
                    val imagePart = MultipartBody.Part.createFormData("image", fileName, requestBody)
                    functions.shareWorkoutAsync(name, dimensions, imagePart).shareUrl
                } finally {
                    // The temp image is removed whether the upload succeeds or throws.
                    sharedImage.delete()
                }
            }.getOrThrow()
        }
    }

    /**
     * Uploads one journal as a FIT file and settles its fitWorkoutManager record by outcome.
     */
    override suspend fun uploadWorkout(
        workoutName: String,
        localTimestamp: Long,
        file: File,
        purchaseId: String?
    ): FitFileUploadResponse {
        val workoutNamePart = MultipartBody.Part.createFormData("workoutName", workoutName)
        // FIT timestamps count seconds from 1989-12-31T00:00:00Z instead of the Unix epoch
        val localTimestampPart =
            MultipartBody.Part.createFormData("localTimestamp", (localTimestamp - 631065600).toString())
        // A missing journal cannot be retried, so its record is dropped and FileNotFoundException
        // is thrown, which onNetworkReady logs.
        if (!file.exists()) {
            fitWorkoutManager.deleteWorkout(FitWorkout(workoutName, localTimestamp, file.path))
            throw FileNotFoundException()
        }
        var fitFile: File? = null
        try {
            // The FIT file is rebuilt from the journal on each attempt and removed in finally; the
            // journal stays until upload succeeds.
            fitFile = readJournal(file)
            val fileReqBody = fitFile.asRequestBody(null)
            val fileFitPart = MultipartBody.Part.createFormData("fitFile", fitFile.name, fileReqBody)
            val response = functionsV2.uploadFitFile(workoutNamePart, localTimestampPart, fileFitPart)
            // On success the journal is deleted and cached history cleared; with a purchaseId,
            // that cached pack is also dropped.
            file.delete()
            workoutHistoryRepository.clearCache()
            if (purchaseId != null) {
                packRepository.removeCachedPack(purchaseId)
            }
            return response
        } catch (e: ServiceException) {
            // A 400 is treated as permanent: both record and journal are deleted so the upload is
            // not retried.
            if (e.code == 400) {
                fitWorkoutManager.deleteWorkout(FitWorkout(workoutName, localTimestamp, file.path))
                file.delete()
                throw e
            } else {
                // Any other service code re-saves the record with the same name, timestamp and
                // path for a later pass.
                fitWorkoutManager.saveWorkout(workoutName, localTimestamp, file.path)
                throw e
            }
        } catch (e: Throwable) {
            // Any other failure, including a network error, also keeps the record for retry before
            // rethrowing.
            fitWorkoutManager.saveWorkout(workoutName, localTimestamp, file.path)
            throw e
        } finally {
            fitFile?.delete()
        }
    }
}
