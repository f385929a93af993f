/*
 * Checks the Fit upload queue held by the manager. Saved workouts stay listed until deleted, and
 * saving under an existing journal path replaces that entry rather than adding one.
 */
package app.auth

import app.network2.MoshiModule
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FitWorkoutUploadManagerTest {
    private val manager = FitWorkoutUploadManagerProvider.create(
        RuntimeEnvironment.getApplication(),
        Provider { MoshiModule.createMoshi(MoshiModule.defaultAdapters(), emptySet()) },
    )

    /** The workouts waiting for upload, as the uploader reads them back. */
    private suspend fun pending() =
        manager.listWorkouts().mapNotNull { manager.fetchWorkout(it) }.map { it.filePath to it.workout }.toSet()

    @Test
    fun savedWorkoutsWaitUntilDeleted() = runBlocking {
        manager.saveWorkout("Jab drill", 1_000L, "/journals/a.journal")
        manager.saveWorkout("Power rounds", 2_000L, "/journals/b.journal")

        assertEquals(setOf("/journals/a.journal" to "Jab drill", "/journals/b.journal" to "Power rounds"), pending())

        // Deletion takes the fetched entry itself, so the test first looks it up by workout name.
        manager.deleteWorkout(manager.listWorkouts().mapNotNull { manager.fetchWorkout(it) }.first { it.workout == "Jab drill" })

        assertEquals(setOf("/journals/b.journal" to "Power rounds"), pending())
    }

    @Test
    fun savingTheSameJournalAgainReplacesItsEntry() = runBlocking {
        manager.saveWorkout("Jab drill", 1_000L, "/journals/a.journal")
        // Same journal path with a new name and time: the path acts as the key, so only one entry
        // survives.
        manager.saveWorkout("Jab drill again", 1_500L, "/journals/a.journal")

        assertEquals(setOf("/journals/a.journal" to "Jab drill again"), pending())
    }
}
