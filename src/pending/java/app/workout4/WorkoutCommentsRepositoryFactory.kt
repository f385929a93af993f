package app.workout4

class WorkoutCommentsRepositoryFactory(private val historyRepository: zf.a_2<WorkoutHistoryRepository2>, private val commentsFunctions: zf.a_2<CommentApi>) :
    mf.e_2<WorkoutCommentsRepository> {
    /**
     * Builds a new repository on every call. Nothing is cached here.
     */
    override fun get(): WorkoutCommentsRepository {
        return newInstance(historyRepository.get(), commentsFunctions.get())
    }

    companion object {
        @JvmStatic
        fun create(historyRepository: zf.a_2<WorkoutHistoryRepository2>, commentsFunctions: zf.a_2<CommentApi>): WorkoutCommentsRepositoryFactory {
            return WorkoutCommentsRepositoryFactory(historyRepository, commentsFunctions)
        }

        /**
         * Takes resolved dependencies, so it can be called directly without providers.
         */
        fun newInstance(historyRepository: WorkoutHistoryRepository2, commentsFunctions: CommentApi): WorkoutCommentsRepository {
            return WorkoutCommentsRepository(historyRepository, commentsFunctions)
        }
    }
}
