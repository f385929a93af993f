/*
 * Assembles a WorkoutUploader from twelve injected dependencies, including the
 * WorkoutUploadManager queue and a FitWorkoutUploadManager. The factory keeps one Provider per
 * dependency, and get() resolves eleven of them. It passes those, together with the unresolved
 * FitFormatWorkoutGeneratorFactory provider, to createFromResolved, which forwards them in order
 * to the WorkoutUploader constructor. create() only wraps providers, and createFromResolved serves
 * callers that already hold the objects.
 */
package app.auth

import android.content.Context
import app.datetime.TimeProvider
import app.journal.WorkoutJournalReader
import app.purchase.PackRepository
import app.workouthistory.WorkoutHistoryRepository
import app.workout5.WorkoutServiceStatus
import dagger.internal.Factory
import javax.inject.Provider
import network.CloudFunctions
import network.CloudFunctionsV2

/**
 * Dependency order here must stay identical in create(), get() and createFromResolved(), since
 * every call passes its arguments positionally.
 */
class WorkoutRepositoryFactory(
    private val functions: Provider<CloudFunctions>,
    private val functionsV2: Provider<CloudFunctionsV2>,
    private val context: Provider<android.content.Context>,
    private val workoutManager: Provider<WorkoutUploadManager>,
    private val fitWorkoutManager: Provider<FitWorkoutUploadManager>,
    private val workoutHistoryRepository: Provider<WorkoutHistoryRepository>,
    private val packRepository: Provider<PackRepository>,
    private val fitFormatWorkoutGeneratorFactory: Provider<FitFormatWorkoutGeneratorFactory>,
    private val workoutJournalReader: Provider<WorkoutJournalReader>,
    private val timeProvider: Provider<TimeProvider>,
    private val workoutServiceStatus: Provider<WorkoutServiceStatus>,
    private val scope: Provider<dispatch.core.MainCoroutineScope>,
) : Factory<WorkoutUploader> {
    companion object {
        /**
         * Builds the factory only, and no provider is resolved until get() is called.
         */
        @JvmStatic
        fun create(
            functions: Provider<CloudFunctions>,
            functionsV2: Provider<CloudFunctionsV2>,
            context: Provider<android.content.Context>,
            workoutManager: Provider<WorkoutUploadManager>,
            fitWorkoutManager: Provider<FitWorkoutUploadManager>,
            workoutHistoryRepository: Provider<WorkoutHistoryRepository>,
            packRepository: Provider<PackRepository>,
            fitFormatWorkoutGeneratorFactory: Provider<FitFormatWorkoutGeneratorFactory>,
            workoutJournalReader: Provider<WorkoutJournalReader>,
            timeProvider: Provider<TimeProvider>,
            workoutServiceStatus: Provider<WorkoutServiceStatus>,
            scope: Provider<dispatch.core.MainCoroutineScope>,
        ): WorkoutRepositoryFactory {
            return WorkoutRepositoryFactory(
                functions,
                functionsV2,
                context,
                workoutManager,
                fitWorkoutManager,
                workoutHistoryRepository,
                packRepository,
                fitFormatWorkoutGeneratorFactory,
                workoutJournalReader,
                timeProvider,
                workoutServiceStatus,
                scope,
            )
        }

        /**
         * All parameters are resolved objects except fitFormatWorkoutGeneratorFactory, which stays
         * a Provider so the uploader can fetch a generator factory when it needs one instead of at
         * construction.
         */
        fun createFromResolved(
            functions: CloudFunctions,
            functionsV2: CloudFunctionsV2,
            context: android.content.Context,
            workoutManager: WorkoutUploadManager,
            fitWorkoutManager: FitWorkoutUploadManager,
            workoutHistoryRepository: WorkoutHistoryRepository,
            packRepository: PackRepository,
            fitFormatWorkoutGeneratorFactory: Provider<FitFormatWorkoutGeneratorFactory>,
            workoutJournalReader: WorkoutJournalReader,
            timeProvider: TimeProvider,
            workoutServiceStatus: WorkoutServiceStatus,
            scope: dispatch.core.MainCoroutineScope,
        ): WorkoutUploader {
            // The scope passed here is a MainCoroutineScope, a different scope type from the
            // DefaultCoroutineScope given to UserAuthRepository.
            return WorkoutUploader(
                functions,
                functionsV2,
                context,
                workoutManager,
                fitWorkoutManager,
                workoutHistoryRepository,
                packRepository,
                fitFormatWorkoutGeneratorFactory,
                workoutJournalReader,
                timeProvider,
                workoutServiceStatus,
                scope,
            )
        }
    }

    override fun get(): WorkoutUploader {
        // Resolves providers left to right, once per uploader built.
        // fitFormatWorkoutGeneratorFactory is forwarded as the Provider itself, not its get()
        // result.
        val instance = createFromResolved(
            functions.get(),
            functionsV2.get(),
            context.get(),
            workoutManager.get(),
            fitWorkoutManager.get(),
            workoutHistoryRepository.get(),
            packRepository.get(),
            fitFormatWorkoutGeneratorFactory,
            workoutJournalReader.get(),
            timeProvider.get(),
            workoutServiceStatus.get(),
            scope.get(),
        )
        // Nothing is cached on the factory, so repeated get() calls return distinct uploader
        // instances.
        return instance
    }
}
