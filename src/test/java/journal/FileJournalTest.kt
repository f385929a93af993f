/*
 * Writes journal events with FileJournalWriter into a temporary folder and reads them back with
 * FileJournalSource. The first test records four events, flushes, and expects the source to list
 * only the writer's file and replay the same events in order. The second writes, stops and waits,
 * then expects the file gone and nothing listed. The third expects other names in the folder to be
 * skipped.
 */
package journal

import app.network2.MoshiModule
import dispatch.core.IOCoroutineScope
import java.io.File
import java.nio.file.Files
import java.time.Instant
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import si.garratia.impactwrap.workout.recording.storage.JournalEvent

/**
 * The workout journal as the recording service keeps it: events written while the workout runs
 * are on disk once the journal is finished, and the upload reads them back in order; a discarded
 * workout leaves no journal behind.
 */
class FileJournalTest {
    /**
     * The writer and the source get the same Moshi instance, so what one encodes the other can
     * decode.
     */
    private val moshi = MoshiModule.createMoshi(MoshiModule.defaultAdapters(), emptySet())
    /**
     * A fresh temporary directory for each test instance, deleted after each test.
     */
    private val folder: File = Files.createTempDirectory("journals").toFile()
    /**
     * A fixed instant keeps event times deterministic; later events add seconds to it.
     */
    private val t = Instant.parse("2024-05-01T18:00:00Z")

    @After
    fun tearDown() {
        folder.deleteRecursively()
    }

    @Test
    fun aFinishedJournalIsFoundAndReplayedInOrder(): Unit = runBlocking {
        val writer = FileJournalWriter(moshi, IOCoroutineScope(), folder)
        val events = listOf(
            JournalEvent.PauseStart(t),
            JournalEvent.PauseStop(t.plusSeconds(5)),
            JournalEvent.Impact(t.plusSeconds(6), 42f),
            JournalEvent.WorkoutEnd(t.plusSeconds(7)),
        )
        events.forEach { writer.record(it) }
        // The source reads only after flush, so the check sees what reached the disk.
        writer.flush()

        val source = FileJournalSource(moshi, folder)
        assertEquals(listOf(writer.file()), source.getJournalFiles())
        // read works in the runBlocking scope, and toList drains the channel until it closes.
        assertEquals(events, source.read(writer.file(), this).toList())
    }

    @Test
    fun aStoppedJournalIsDeletedAndNoLongerListed(): Unit = runBlocking {
        val writer = FileJournalWriter(moshi, IOCoroutineScope(), folder)
        writer.write(JournalEvent.PauseStart(t))
        writer.stop()
        writer.runUntilDone()

        assertFalse(writer.file.exists())
        assertEquals(emptyList<File>(), FileJournalSource(moshi, folder).listJournalFiles())
    }

    @Test
    fun filesThatAreNotJournalsAreIgnored(): Unit = runBlocking {
        // One file has another name, and one has a journal-like name but a .txt extension; neither
        // may be listed.
        File(folder, "notes.json").writeText("{}")
        File(folder, "workout_journal_x.txt").writeText("")

        assertEquals(emptyList<File>(), FileJournalSource(moshi, folder).listJournalFiles())
    }
}
