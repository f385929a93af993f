/*
 * Writes a heartbeat journal entry with the current instant every five seconds until cancelled.
 */
package app.workout.control

import app.datetime.TimeProvider
import app.journal.Journaller
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import si.garratia.impactwrap.workout.recording.storage.JournalEvent

internal class HeartbeatJournaller(private val journaller: Journaller, private val timeProvider: TimeProvider) : WorkoutTask {

    override suspend fun run() = coroutineScope {
        while (isActive) {
            // The delay comes first, so the first entry appears five seconds after start.
            delay(5000)
            journaller.journal(JournalEvent.Heartbeat(timeProvider.instant()))
        }
    }
}
