package weeklygoal.factory

import app.datetime.TimeProvider
import app.homefeed.cache.FeedRepository
import java.time.format.DateTimeFormatter
import si.garratia.impactwrap.weeklygoal.WeeklyGoalBody
import si.garratia.impactwrap.home.data.model.HomeFeedItem

class WeeklyGoalService(
    private val functions: ApiService,
    private val homeFeedRepository: FeedRepository,
    private val timeProvider: TimeProvider
) : GoalService {
    /**
     * The current time is sent as a local date-time with no zone or offset, for example
     * 2024-03-04T09:05:00.
     */
    override suspend fun getWeeklyGoal(): Int =
        functions.getWeeklyGoal(
            timeProvider.localDateTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
        )

    /**
     * The remote call runs first, so if it throws, the cached home feed is not updated and keeps
     * the old goal.
     */
    override suspend fun setWeeklyGoal(goal: Int) {
        functions.setWeeklyGoal(WeeklyGoalBody(goal))
        homeFeedRepository.updateWeeklyGoal(goal)
    }

    /**
     * The weekly-goal progress of the home feed, fetched again; no entries when the feed has none
     * (a failed fetch gives the cached feed's).
     */
    suspend fun getProgress(): HomeFeedItem.Progress =
        homeFeedRepository.fetchHomeFeed().data.orEmpty().filterIsInstance<HomeFeedItem.Progress>().firstOrNull()
            ?: HomeFeedItem.Progress(emptyList())
}
