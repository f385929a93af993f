package presentation

import navigation.AllowAllContext
import navigation.TestKey
import navigation.keys.MainBottomNavigationScreenKey
import navigation.keys.MainBottomNavigationScreenKey.MainTab
import org.junit.Assert.assertEquals
import org.junit.Test

/** The "sessions" deep link's instruction: back to the main tabs, on the gym tab. */
class FocusAchievementsTabTest {
    @Test
    fun screensAboveTheMainTabsCloseAndTheGymTabShows() {
        val backstack = listOf(TestKey("before"), MainBottomNavigationScreenKey(MainTab.History), TestKey("details"))

        val result = FocusAchievementsTab.resolve(backstack, AllowAllContext)

        assertEquals(listOf(TestKey("before"), MainBottomNavigationScreenKey(MainTab.Gym)), result.newBackstack)
        assertEquals(-1, result.direction)
    }

    @Test
    fun withoutMainTabsTheyOpenOnTheGymTab() {
        val result = FocusAchievementsTab.resolve(listOf(TestKey("only")), AllowAllContext)

        assertEquals(listOf(TestKey("only"), MainBottomNavigationScreenKey(MainTab.Gym)), result.newBackstack)
        assertEquals(1, result.direction)
    }
}
