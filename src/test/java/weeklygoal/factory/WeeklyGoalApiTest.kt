package weeklygoal.factory

import api.error.ServiceException
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.weeklygoal.WeeklyGoalBody

/** The weekly goal through the ApiService that app.api.module builds: kept per user, 1 to 7. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WeeklyGoalApiTest {
    private val fixture = BackendFixture()
    private val api: ApiService by lazy { app.api.module.ApiServiceModule().provideApiService(fixture.serviceFactory) }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun goalIsStoredPerUserAndChecked(): Unit = runBlocking {
        fixture.signUp("first")
        assertEquals(3, api.getWeeklyGoal("2024-03-04T09:05:00"))
        api.setWeeklyGoal(WeeklyGoalBody(5))
        assertEquals(5, api.getWeeklyGoal("2024-03-04T09:05:00"))
        try {
            api.setWeeklyGoal(WeeklyGoalBody(9))
            fail("a week has seven days")
        } catch (e: ServiceException) {
            assertEquals(400, e.code)
        }
        assertEquals(5, api.getWeeklyGoal("2024-03-04T09:05:00"))

        fixture.signUp("second")
        assertEquals(3, api.getWeeklyGoal("2024-03-04T09:05:00"))
    }
}
