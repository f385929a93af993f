/*
 * Declares two abstract operations: listing the journal files, and replaying one as a channel of
 * events. getJournalFiles and read forward to them unchanged.
 */
package journal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import java.io.File

/** Finds the journals left on disk and replays the events of one. */
interface WorkoutJournalReader {
    suspend fun listJournalFiles(): List<File>

    fun replay(file: File, scope: CoroutineScope): ReceiveChannel<JournalEvent>

    suspend fun getJournalFiles(): List<File> = listJournalFiles()

    fun read(file: File, scope: CoroutineScope): ReceiveChannel<JournalEvent> = replay(file, scope)
}
