package app.workout4

import app.purchase.PackRepository

class WorkoutHistoryRepositoryFactory(private val historyFunctions: zf.a_2<HistoryFunctions>, private val packRepository: zf.a_2<PackRepository>) :
    mf.e_2<WorkoutHistoryRepository> {
    /**
     * Builds a new repository on every call.
     */
    override fun get(): WorkoutHistoryRepository {
        return newInstance(historyFunctions.get(), packRepository.get())
    }

    companion object {
        @JvmStatic
        fun create(historyFunctions: zf.a_2<HistoryFunctions>, packRepository: zf.a_2<PackRepository>): WorkoutHistoryRepositoryFactory {
            return WorkoutHistoryRepositoryFactory(historyFunctions, packRepository)
        }

        fun newInstance(historyFunctions: HistoryFunctions, packRepository: PackRepository): WorkoutHistoryRepository {
            return WorkoutHistoryRepository(historyFunctions, packRepository)
        }
    }
}
