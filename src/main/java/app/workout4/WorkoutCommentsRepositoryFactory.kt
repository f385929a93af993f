/*
 * Dagger factory for WorkoutCommentsRepository. get() resolves both providers at call time and
 * passes the results to newInstance, which calls the constructor, so every get() yields a new
 * repository. create() only wraps the providers, and @JvmStatic lets Java call it as a static
 * method.
 */
package app.workout4

class WorkoutCommentsRepositoryFactory(private val historyRepository: javax.inject.Provider<WorkoutHistoryRepository2>, private val commentsFunctions: javax.inject.Provider<CommentApi>) :
    dagger.internal.Factory<WorkoutCommentsRepository> {
    override fun get(): WorkoutCommentsRepository {
        return newInstance(historyRepository.get(), commentsFunctions.get())
    }

    companion object {
        @JvmStatic
        fun create(historyRepository: javax.inject.Provider<WorkoutHistoryRepository2>, commentsFunctions: javax.inject.Provider<CommentApi>): WorkoutCommentsRepositoryFactory {
            return WorkoutCommentsRepositoryFactory(historyRepository, commentsFunctions)
        }

        fun newInstance(historyRepository: WorkoutHistoryRepository2, commentsFunctions: CommentApi): WorkoutCommentsRepository {
            return WorkoutCommentsRepository(historyRepository, commentsFunctions)
        }
    }
}
