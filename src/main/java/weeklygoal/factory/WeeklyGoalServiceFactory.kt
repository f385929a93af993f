/*
 * Builds WeeklyGoalService instances for Dagger, resolving the service's three dependencies from
 * providers on each get() call and passing them to the service's constructor through newService.
 */
package weeklygoal.factory

import app.datetime.TimeProvider
import app.homefeed.cache.FeedRepository
import dagger.internal.Factory
import javax.inject.Provider

class WeeklyGoalServiceFactory(
    private val functions: Provider<ApiService>,
    private val homeFeedRepository: Provider<FeedRepository>,
    private val timeProvider: Provider<TimeProvider>,
) : Factory<WeeklyGoalService> {
    companion object {
        @JvmStatic
        fun create(
            functions: Provider<ApiService>,
            homeFeedRepository: Provider<FeedRepository>,
            timeProvider: Provider<TimeProvider>
        ) = WeeklyGoalServiceFactory(functions, homeFeedRepository, timeProvider)

        /**
         * Builds the service directly from already-resolved dependencies, without providers.
         */
        fun newService(
            functions: ApiService,
            homeFeedRepository: FeedRepository,
            timeProvider: TimeProvider
        ) = WeeklyGoalService(functions, homeFeedRepository, timeProvider)
    }

    /**
     * Each call reads all three providers again and constructs a new service; nothing is cached
     * here.
     */
    override fun get(): WeeklyGoalService = newService(
        functions.get(),
        homeFeedRepository.get(),
        timeProvider.get()
    )

}
