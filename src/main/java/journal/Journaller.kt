/*
 * Declares the contract for one workout's journal file: write takes each event, and append,
 * insert, record and journal all forward to it, while flush forwards to runUntilDone. Callers
 * write events, then either finish with runUntilDone or discard with stop.
 */
package journal

import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import java.io.File

/**
 * The journal of one recorded workout: events are appended in order to [file], which is uploaded
 * (and turned into a FIT file) when the workout ends.
 */
interface Journaller {
    val file: File

    /** Writes everything queued so far and closes the file; returns once it is on disk. */
    suspend fun runUntilDone()

    /** Drops the journal: nothing more is written and the file is deleted. */
    fun stop()

    fun write(event: JournalEvent)

    fun append(event: JournalEvent) = write(event)
    fun insert(event: JournalEvent) = write(event)
    fun record(event: JournalEvent) = write(event)
    fun journal(event: JournalEvent) = write(event)

    /** Finishes the journal so that the file holds every event written before. */
    suspend fun flush() = runUntilDone()

    fun file(): File = file
}
