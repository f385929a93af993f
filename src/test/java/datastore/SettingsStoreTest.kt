/*
 * Tests the main-tab setting held by SettingsStoreFactory's store. The store sits over a
 * Preferences DataStore whose file is in a fresh temporary directory for each test instance, so
 * each test starts from an empty file. The DataStore runs in an IO scope that is cancelled after
 * each test. Reads take the first value from the store's flow.
 */
package datastore

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.keys.MainBottomNavigationScreenKey.MainTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    /**
     * The SupervisorJob keeps one failed DataStore coroutine from cancelling the whole scope
     * before tearDown does.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * createTempDirectory makes a new directory every time, so no earlier test's settings carry
     * over.
     */
    private val file = Files.createTempDirectory("settings").resolve("settings.preferences_pb").toFile()
    private val store = SettingsStoreFactory.createStore(PreferenceDataStoreFactory.create(scope = scope) { file })

    @After
    fun tearDown() {
        // Cancelling the scope stops the DataStore's coroutines so they do not outlive the test.
        scope.cancel()
    }

    @Test
    fun startsOnTheHomeTabAndRemembersTheGymTab() = runBlocking {
        // With an empty file, the flow's first value is Home.
        assertEquals(MainTab.Home, store.flow.first())

        store.setMode(MainTab.Gym)

        assertEquals(MainTab.Gym, store.flow.first())
    }

    @Test
    fun historyAndMeTabsAreNotRemembered() = runBlocking {
        store.setMode(MainTab.Gym)

        // Setting History and then Me after Gym leaves the stored value at Gym.
        store.setMode(MainTab.History)
        store.setMode(MainTab.Me)

        assertEquals(MainTab.Gym, store.flow.first())
    }

    @Test
    fun clearGoesBackToTheHomeTab() = runBlocking {
        store.setMode(MainTab.Gym)

        // After clear, reads fall back to the same default as an empty file.
        store.clear()

        assertEquals(MainTab.Home, store.flow.first())
    }
}
