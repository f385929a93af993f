/*
 * Dagger factory for WorkoutHistoryRepository. get() resolves the HistoryFunctions and
 * PackRepository providers at call time and passes them to newInstance, which calls the
 * constructor, so each get() builds a new repository with its own empty list. create() only wraps
 * the providers and is static for Java callers.
 */
package app.workout4

import app.purchase.PackRepository

class WorkoutHistoryRepositoryFactory(private val historyFunctions: javax.inject.Provider<HistoryFunctions>, private val packRepository: javax.inject.Provider<PackRepository>) :
    dagger.internal.Factory<WorkoutHistoryRepository> {
    override fun get(): WorkoutHistoryRepository {
        return newInstance(historyFunctions.get(), packRepository.get())
    }

    companion object {
        @JvmStatic
        fun create(historyFunctions: javax.inject.Provider<HistoryFunctions>, packRepository: javax.inject.Provider<PackRepository>): WorkoutHistoryRepositoryFactory {
            return WorkoutHistoryRepositoryFactory(historyFunctions, packRepository)
        }

        fun newInstance(historyFunctions: HistoryFunctions, packRepository: PackRepository): WorkoutHistoryRepository {
            return WorkoutHistoryRepository(historyFunctions, packRepository)
        }
    }
}
