/*
 * Builds WorkoutHistoryPresenter instances from injected Providers, resolving each dependency only
 * when a presenter is requested, not when this provider is made. get() calls every Provider once
 * and passes the results to createPresenter. The companion's create builds the provider itself and
 * is exposed as a static method for Java callers.
 */
package workouthistory.ui.list

import app.common.ResourceController
import app.workout4.WorkoutCache
import app.workout4.WorkoutHistoryRepository2
import app.workout4.WorkoutRepository
import javax.inject.Provider

/**
 * The supertype is written with its package name, which keeps it apart from this class's companion
 * object, also named Factory.
 */
class WorkoutHistoryPresenterProvider(
    private val resources: Provider<ResourceController>,
    private val workoutHistoryRepository: Provider<WorkoutHistoryRepository2>,
    private val historyByTemplateRepository: Provider<WorkoutCache>,
    private val historyCelebrationRepository: Provider<WorkoutRepository>,
) : workouthistory.ui.list.Factory<WorkoutHistoryPresenter> {

    /**
     * Each call builds a new presenter. Whether its dependencies are new as well depends on how
     * each Provider is scoped.
     */
    override fun get(): WorkoutHistoryPresenter = createPresenter(
        resources = resources.get(),
        workoutHistoryRepository = workoutHistoryRepository.get(),
        historyByTemplateRepository = historyByTemplateRepository.get(),
        historyCelebrationRepository = historyCelebrationRepository.get()
    )

    companion object Factory {
        @JvmStatic
        fun create(
            resources: Provider<ResourceController>,
            workoutHistoryRepository: Provider<WorkoutHistoryRepository2>,
            historyByTemplateRepository: Provider<WorkoutCache>,
            historyCelebrationRepository: Provider<WorkoutRepository>,
        ): WorkoutHistoryPresenterProvider {
            return WorkoutHistoryPresenterProvider(
                resources,
                workoutHistoryRepository,
                historyByTemplateRepository,
                historyCelebrationRepository
            )
        }

        // Builds a presenter straight from resolved dependencies, without going through Providers.
        fun createPresenter(
            resources: ResourceController,
            workoutHistoryRepository: WorkoutHistoryRepository2,
            historyByTemplateRepository: WorkoutCache,
            historyCelebrationRepository: WorkoutRepository,
        ): WorkoutHistoryPresenter {
            return WorkoutHistoryPresenter(
                resources,
                workoutHistoryRepository,
                historyByTemplateRepository,
                historyCelebrationRepository,
            )
        }
    }
}
